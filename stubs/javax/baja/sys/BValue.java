/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

/**
 * A value that a property can hold.
 */
public abstract class BValue
  extends BObject
{
  /** Simple values are immutable and are their own copy. */
  public BValue newCopy() { return this; }
}
