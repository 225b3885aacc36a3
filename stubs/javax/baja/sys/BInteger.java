/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

public final class BInteger
  extends BSimple
{
  private final int value;

  private BInteger(int value) { this.value = value; }

  public static BInteger make(int value) { return new BInteger(value); }

  public int getInt() { return value; }

  public String encodeToString() { return String.valueOf(value); }

  public BSimple decodeFromString(String text) { return make(Integer.parseInt(text.trim())); }
}
