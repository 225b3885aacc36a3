/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

/**
 * The value of a BStatusNumeric.
 */
public final class BDouble
  extends BSimple
{
  private final double value;

  private BDouble(double value) { this.value = value; }

  public static BDouble make(double value) { return new BDouble(value); }

  public double getDouble() { return value; }

  public String encodeToString() { return String.valueOf(value); }

  public BSimple decodeFromString(String text) { return make(Double.parseDouble(text.trim())); }
}
