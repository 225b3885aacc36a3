/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

/**
 * Weekdays with ordinals 0 (sunday) to 6 (saturday); decoding takes either form.
 */
public final class BWeekday
  extends BFrozenEnum
{
  public static final BWeekday sunday = new BWeekday(0, "sunday");
  public static final BWeekday monday = new BWeekday(1, "monday");
  public static final BWeekday tuesday = new BWeekday(2, "tuesday");
  public static final BWeekday wednesday = new BWeekday(3, "wednesday");
  public static final BWeekday thursday = new BWeekday(4, "thursday");
  public static final BWeekday friday = new BWeekday(5, "friday");
  public static final BWeekday saturday = new BWeekday(6, "saturday");

  private BWeekday(int ordinal, String tag) { super(ordinal, tag); }
}
