/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

public final class BFloat
  extends BSimple
{
  private final float value;

  private BFloat(float value) { this.value = value; }

  public static BFloat make(float value) { return new BFloat(value); }

  public float getFloat() { return value; }

  public String encodeToString() { return String.valueOf(value); }

  public BSimple decodeFromString(String text) { return make(Float.parseFloat(text.trim())); }
}
