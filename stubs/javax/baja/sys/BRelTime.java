/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

/**
 * A duration in milliseconds.
 */
public final class BRelTime
  extends BSimple
{
  private final long millis;

  private BRelTime(long millis) { this.millis = millis; }

  public static BRelTime makeSeconds(int seconds) { return new BRelTime(seconds * 1000L); }

  public long getMillis() { return millis; }

  public String encodeToString() { return millis + "ms"; }
}
