package com.tridium.ak255.comm.rsp;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.xml.XElem;

/**
 * Turns the text of controller replies into station values.
 */
public final class ParseUtil
{
  /**
   * Text that is no whole number gives 0.
   */
  public static int parseInteger(String text)
  {
    try
    {
      return Integer.parseInt(text.trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  /**
   * Text that is no number gives NaN in fault.
   */
  public static BStatusNumeric parseNumeric(String text)
  {
    BStatusNumeric result = new BStatusNumeric();
    try
    {
      result.setValue(Double.parseDouble(text.trim()));
    }
    catch (NumberFormatException e)
    {
      result.setValue(Double.NaN);
      result.setStatus(BStatus.fault);
    }
    return result;
  }

  /**
   * "1" and "true" are true.
   */
  public static BStatusBoolean parseBoolean(String text)
  {
    BStatusBoolean result = new BStatusBoolean();
    result.setValue(text.trim().equals("1") || text.trim().equalsIgnoreCase("true"));
    return result;
  }

  /**
   * UTC seconds since 1970; 0, or text that is no number, gives BAbsTime.NULL.
   */
  public static BAbsTime parseEpochSeconds(String text)
  {
    try
    {
      long seconds = Long.parseLong(text.trim());
      return seconds == 0 ? BAbsTime.NULL : BAbsTime.make(seconds * 1000);
    }
    catch (NumberFormatException e)
    {
      return BAbsTime.NULL;
    }
  }

  /**
   * The text of the named child element ("" when it is empty), or null when there is none.
   */
  private static String getText(XElem elem, String childName)
  {
    XElem child = elem.elem(childName);
    if (child == null) return null;
    try
    {
      return child.text(0).trim();
    }
    catch (IndexOutOfBoundsException e)
    {
      return "";
    }
  }

  public static String getStringElemValue(XElem elem, String childName, String def)
  {
    String text = getText(elem, childName);
    return text == null ? def : text;
  }

  public static long getLongElemValue(XElem elem, String childName, long def)
  {
    String text = getText(elem, childName);
    try
    {
      return text == null ? def : Long.parseLong(text);
    }
    catch (NumberFormatException e)
    {
      return def;
    }
  }

  public static int getIntElemValue(XElem elem, String childName, int def)
  {
    return (int)getLongElemValue(elem, childName, def);
  }

  /**
   * "1" and "true" are true.
   */
  public static boolean getBooleanElemValue(XElem elem, String childName, boolean def)
  {
    String text = getText(elem, childName);
    return text == null ? def : text.equals("1") || text.equalsIgnoreCase("true");
  }

  /**
   * The child's seconds in the controller's local time, turned to UTC with the controller's offset
   * (minutes east of UTC) and daylight saving flag (one hour more); def when it is missing, 0 or
   * no number.
   */
  public static BAbsTime getEpochElemValue(XElem elem, String childName, BAbsTime def,
      int timeZoneOffset, boolean isDaylightSavings)
  {
    long local = getLongElemValue(elem, childName, 0);
    if (local == 0) return def;
    long utc = local - timeZoneOffset * 60L - (isDaylightSavings ? 3600 : 0);
    return BAbsTime.make(utc * 1000);
  }

  /**
   * The child's text, or def when there is none. The property is shown when the child is there and
   * hidden when it is not.
   */
  public static String getElemHideProperty(XElem elem, String childName, BComponent component,
      Property property, String def)
  {
    String text = getText(elem, childName);
    int flags = component.getFlags(property);
    component.setFlags(property, text == null ? flags | Flags.HIDDEN : flags & ~Flags.HIDDEN);
    return text == null ? def : text;
  }

  /**
   * As getElemHideProperty; "1" is true.
   */
  public static boolean getbElemHideProperty(XElem elem, String childName, BComponent component,
      Property property, String def)
  {
    return getElemHideProperty(elem, childName, component, property, def).equals("1");
  }
}
