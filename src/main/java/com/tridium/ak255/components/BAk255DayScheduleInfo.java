package com.tridium.ak255.components;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAk255DayScheduleInfo stores daily schedule information.
 *
 */
public class BAk255DayScheduleInfo
  extends BComponent
{
  /*-            
  class BAk255DayScheduleInfo
  {
    properties
    {
      hours     : BAk255OpenCloseHours default="new BAk255OpenCloseHours()"
    }
  }
  -*/
  
//////////////////////////////////////////////////////////////////////////
// Property "hours"
////////////////////////////////////////////////////////////////////////// 

  /**
   * Slot for the <code>hours</code> property.
   * @see BAk255DayScheduleInfo#getHours
   * @see BAk255DayScheduleInfo#setHours
   */
  public static final Property hours = newProperty(0, new BAk255OpenCloseHours(), null);
  
  /**
   * Get the <code>hours</code> property.
   * @see BAk255DayScheduleInfo#hours
   */
  public BAk255OpenCloseHours getHours() { return (BAk255OpenCloseHours)get(hours); }
  
  /**
   * Set the <code>hours</code> property.
   * @see BAk255DayScheduleInfo#hours
   */
  public void setHours(BAk255OpenCloseHours v) { set(hours, v, null); }

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Holds one day's open and close hours. Each instance gets its own BAk255OpenCloseHours through
   * the property default. TYPE registers this class with the Baja type system and is what getType
   * returns.
   */
  public static final Type TYPE = Sys.loadType(BAk255DayScheduleInfo.class);

}
