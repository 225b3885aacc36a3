/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.status;

import javax.baja.sys.BComplex;
import javax.baja.sys.Property;

/**
 * A boolean value with a status; it changes in place.
 */
public class BStatusBoolean
  extends BComplex
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property value = newProperty(0, false, null);

  public BStatus getStatus() { return (BStatus)get(status); }

  public void setStatus(BStatus v) { set(status, v, null); }

  public boolean getValue() { return getBoolean(value); }

  public void setValue(boolean v) { setBoolean(value, v, null); }

  public String toString() { return getValue() + " {" + getStatus() + "}"; }
}
