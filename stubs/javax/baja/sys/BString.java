/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

public final class BString
  extends BSimple
{
  private final String value;

  private BString(String value) { this.value = value; }

  public static BString make(String value) { return new BString(value); }

  public String getString() { return value; }

  public String encodeToString() { return value; }

  public BSimple decodeFromString(String text) { return make(text); }
}
