/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

/**
 * Months with ordinals 0 (january) to 11 (december); decoding accepts a tag or ordinal.
 */
public final class BMonth
  extends BFrozenEnum
{
  public static final BMonth january = new BMonth(0, "january");
  public static final BMonth february = new BMonth(1, "february");
  public static final BMonth march = new BMonth(2, "march");
  public static final BMonth april = new BMonth(3, "april");
  public static final BMonth may = new BMonth(4, "may");
  public static final BMonth june = new BMonth(5, "june");
  public static final BMonth july = new BMonth(6, "july");
  public static final BMonth august = new BMonth(7, "august");
  public static final BMonth september = new BMonth(8, "september");
  public static final BMonth october = new BMonth(9, "october");
  public static final BMonth november = new BMonth(10, "november");
  public static final BMonth december = new BMonth(11, "december");

  private BMonth(int ordinal, String tag) { super(ordinal, tag); }
}
