/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

public final class BLong
  extends BSimple
{
  private final long value;

  private BLong(long value) { this.value = value; }

  public static BLong make(long value) { return new BLong(value); }

  public long getLong() { return value; }

  public String encodeToString() { return String.valueOf(value); }

  public BSimple decodeFromString(String text) { return make(Long.parseLong(text.trim())); }
}
