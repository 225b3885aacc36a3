package com.tridium.ak255.components;

import javax.baja.sys.Action;
import javax.baja.sys.BString;
import javax.baja.sys.Property;

/**
 * The holder of BAk255AlarmLimit children, which writes their edits to the device.
 */
public interface BIAlarmLimitParent
{
  /**
   * Writes the value XML of the limit held under the property, for its modifyLimit or
   * modifyDuration action.
   */
  void doModifyAlarmLimit(Property limit, Action action, BString value);
}
