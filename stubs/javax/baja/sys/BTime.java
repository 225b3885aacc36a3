/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

/**
 * A time of day, encoded as HH:MM (or HH:MM:SS when it has seconds).
 */
public final class BTime
  extends BSimple
{
  private final int hour, minute, second;

  private BTime(int hour, int minute, int second)
  {
    this.hour = hour;
    this.minute = minute;
    this.second = second;
  }

  public static BTime make(int hour, int minute, int second) { return new BTime(hour, minute, second); }

  public int getHour() { return hour; }

  public int getMinute() { return minute; }

  public String encodeToString()
  {
    String hhmm = String.format("%02d:%02d", hour, minute);
    return second == 0 ? hhmm : hhmm + String.format(":%02d", second);
  }

  public BSimple decodeFromString(String text)
  {
    java.time.LocalTime t = java.time.LocalTime.parse(text.trim());
    return make(t.getHour(), t.getMinute(), t.getSecond());
  }
}
