/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.status;

import javax.baja.sys.BComplex;
import javax.baja.sys.Property;

/**
 * A numeric value with a status; it changes in place.
 */
public class BStatusNumeric
  extends BComplex
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property value = newProperty(0, 0.0, null);

  public BStatus getStatus() { return (BStatus)get(status); }

  public void setStatus(BStatus v) { set(status, v, null); }

  public double getValue() { return getDouble(value); }

  public void setValue(double v) { setDouble(value, v, null); }

  public String toString() { return getValue() + " {" + getStatus() + "}"; }
}
