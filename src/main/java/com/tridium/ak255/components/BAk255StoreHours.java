/*
 * Groups the store's weekly hours as seven day records plus one daylight saving record;
 * BAk255WriteDlstRequest takes its months, weeks, days and times from that record.
 */
package com.tridium.ak255.components;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The store's open and close hours for each day of the week, and its daylight saving settings.
 */
public class BAk255StoreHours
  extends BComponent
{
  /**
   * write_store_schedule numbers days 1 Monday to 7 Sunday, the same order as these properties
   * from monday.
   */
  public static final Property monday = newProperty(0, new BAk255DayScheduleInfo(), null);
  public static final Property tuesday = newProperty(0, new BAk255DayScheduleInfo(), null);
  public static final Property wednesday = newProperty(0, new BAk255DayScheduleInfo(), null);
  public static final Property thursday = newProperty(0, new BAk255DayScheduleInfo(), null);
  public static final Property friday = newProperty(0, new BAk255DayScheduleInfo(), null);
  public static final Property saturday = newProperty(0, new BAk255DayScheduleInfo(), null);
  public static final Property sunday = newProperty(0, new BAk255DayScheduleInfo(), null);

  public static final Property daylightSavings = newProperty(0, new BAk255DayLightSavingsInfo(), null);

  /**
   * Only daylight saving has a getter; the days are reached through their Property constants.
   */
  public BAk255DayLightSavingsInfo getDaylightSavings() { return (BAk255DayLightSavingsInfo)get(daylightSavings); }

  public static final Type TYPE = Sys.loadType(BAk255StoreHours.class);

  public Type getType() { return TYPE; }
}
