/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

import java.time.Instant;

/**
 * A point in time in UTC milliseconds; NULL is no time.
 */
public final class BAbsTime
  extends BSimple
{
  public static final BAbsTime NULL = new BAbsTime(0);

  private final long millis;

  private BAbsTime(long millis) { this.millis = millis; }

  public static BAbsTime make(long millis) { return new BAbsTime(millis); }

  public static BAbsTime now() { return make(System.currentTimeMillis()); }

  public boolean isNull() { return this == NULL; }

  public long getMillis() { return millis; }

  public String encodeToString() { return isNull() ? "null" : Instant.ofEpochMilli(millis).toString(); }

  public BSimple decodeFromString(String text)
  {
    return text.equals("null") ? NULL : make(Instant.parse(text.trim()).toEpochMilli());
  }
}
