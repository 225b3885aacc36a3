/*
 * Mirrors one alarm record from an AK255 device: decodeAlarm fills the read-only properties from
 * an XML element, and the three async actions readDetail, ackAlarm and clearAlarm send requests
 * about that record to the device. post routes these actions onto the device's async queue only
 * while this component is running and the device is neither disabled nor down. post and
 * decodeAlarm both cache the parent extension and its device, and the do-methods use those cached
 * fields, so one of them must run first. After an ack or clear, a 15-second timer invokes
 * readDetail again so the properties can catch up with the device's new state. getIcon derives the
 * icon from the decoded status and ack time.
 */
package com.tridium.ak255.components;

import com.tridium.ak255.BAk255AlarmDeviceExt;
import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.comm.req.BAk255ReadAlarmDetailRequest;
import com.tridium.ak255.comm.req.BAk255WriteAlarmAckRequest;
import com.tridium.ak255.comm.rsp.ParseUtil;
import com.tridium.ak255.enums.BNodeTypeEnum;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;

import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.xml.XElem;

public class BAk255AlarmDetail
    extends BComponent
{



  /**
   * Identifier of the alarm on the device; every ack, clear and read request is built from it.
   * decodeAlarm stores -1 when the element has no "ref".
   */
  public static final Property ref = newProperty(Flags.READONLY, 0L, null);
  
  public long getRef() { return getLong(ref); }
  
  public void setRef(long v) { setLong(ref, v, null); }



  public static final Property status = newProperty(Flags.READONLY, "", null);
  
  public String getStatus() { return getString(status); }
  
  public void setStatus(String v) { setString(status, v, null); }



  public static final Property occurTime = newProperty(Flags.READONLY, BAbsTime.NULL, BFacets.make("showTimeZone", true));
  
  public BAbsTime getOccurTime() { return (BAbsTime)get(occurTime); }
  
  public void setOccurTime(BAbsTime v) { set(occurTime, v, null); }



  public static final Property ackTime = newProperty(Flags.READONLY, BAbsTime.NULL, BFacets.make("showTimeZone", true));
  
  public BAbsTime getAckTime() { return (BAbsTime)get(ackTime); }
  
  public void setAckTime(BAbsTime v) { set(ackTime, v, null); }



  public static final Property normalTime = newProperty(Flags.READONLY, BAbsTime.NULL, BFacets.make("showTimeZone", true));
  
  public BAbsTime getNormalTime() { return (BAbsTime)get(normalTime); }
  
  public void setNormalTime(BAbsTime v) { set(normalTime, v, null); }



  public static final Property alarmName = newProperty(Flags.READONLY, "", null);
  
  public String getAlarmName() { return getString(alarmName); }
  
  public void setAlarmName(String v) { setString(alarmName, v, null); }



  public static final Property tripValue = newProperty(Flags.READONLY, "", null);
  
  public String getTripValue() { return getString(tripValue); }
  
  public void setTripValue(String v) { setString(tripValue, v, null); }



  public static final Property currentValue = newProperty(Flags.READONLY, "", null);
  
  public String getCurrentValue() { return getString(currentValue); }
  
  public void setCurrentValue(String v) { setString(currentValue, v, null); }



  public static final Property storeName = newProperty(Flags.READONLY, "", null);
  
  public String getStoreName() { return getString(storeName); }
  
  public void setStoreName(String v) { setString(storeName, v, null); }



  public static final Property unitNumber = newProperty(Flags.READONLY, 0, null);
  
  public int getUnitNumber() { return getInt(unitNumber); }
  
  public void setUnitNumber(int v) { setInt(unitNumber, v, null); }



  public static final Property unitName = newProperty(Flags.READONLY, "", null);
  
  public String getUnitName() { return getString(unitName); }
  
  public void setUnitName(String v) { setString(unitName, v, null); }



  public static final Property deviceName = newProperty(Flags.READONLY, "", null);
  
  public String getDeviceName() { return getString(deviceName); }
  
  public void setDeviceName(String v) { setString(deviceName, v, null); }



  public static final Property deviceModel = newProperty(Flags.READONLY, "", null);
  
  public String getDeviceModel() { return getString(deviceModel); }
  
  public void setDeviceModel(String v) { setString(deviceModel, v, null); }



  /**
   * Decoded from the integer "nodetype" element; -1 is passed to BNodeTypeEnum.make when it is
   * absent.
   */
  public static final Property nodeType = newProperty(Flags.READONLY, BNodeTypeEnum.emptyNode, null);
  
  public BNodeTypeEnum getNodeType() { return (BNodeTypeEnum)get(nodeType); }
  
  public void setNodeType(BNodeTypeEnum v) { set(nodeType, v, null); }



  public static final Property addr = newProperty(Flags.READONLY, "", null);
  
  public String getAddr() { return getString(addr); }
  
  public void setAddr(String v) { setString(addr, v, null); }



  public static final Property alarmClass = newProperty(Flags.READONLY, "", null);
  
  public String getAlarmClass() { return getString(alarmClass); }
  
  public void setAlarmClass(String v) { setString(alarmClass, v, null); }



  public static final Property action = newProperty(Flags.READONLY, "", null);
  
  public String getAction() { return getString(action); }
  
  public void setAction(String v) { setString(action, v, null); }



  public static final Property clearable = newProperty(Flags.READONLY, false, null);
  
  public boolean getClearable() { return getBoolean(clearable); }
  
  public void setClearable(boolean v) { setBoolean(clearable, v, null); }



  public static final Property setting = newProperty(Flags.READONLY, "", null);
  
  public String getSetting() { return getString(setting); }
  
  public void setSetting(String v) { setString(setting, v, null); }



  /**
   * Holds "ackPending" or "clearPending" while a write is outstanding. doReadDetail blanks it and
   * decodeAlarm overwrites it with the device's value.
   */
  public static final Property acknowledgement = newProperty(Flags.READONLY, "", null);
  
  public String getAcknowledgement() { return getString(acknowledgement); }
  
  public void setAcknowledgement(String v) { setString(acknowledgement, v, null); }



  /**
   * Hidden flag that decodeAlarm always resets to false when a record is decoded into this
   * component.
   */
  public static final Property isOrphaned = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);
  
  public boolean getIsOrphaned() { return getBoolean(isOrphaned); }
  
  public void setIsOrphaned(boolean v) { setBoolean(isOrphaned, v, null); }



  /**
   * Besides manual use, this action is the target of the read-back timer scheduled after an ack or
   * clear.
   */
  public static final Action readDetail = newAction(Flags.ASYNC, null);
  
  public void readDetail() { invoke(readDetail, null, null); }



  public static final Action ackAlarm = newAction(Flags.ASYNC, null);
  
  public void ackAlarm() { invoke(ackAlarm, null, null); }



  public static final Action clearAlarm = newAction(Flags.ASYNC, null);
  
  public void clearAlarm() { invoke(clearAlarm, null, null); }



  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAk255AlarmDetail.class);



  /**
   * Passed to BAk255WriteAlarmAckRequest to choose between acknowledging (true) and clearing
   * (false) the alarm.
   */
  private static boolean ACK = true;
  private static boolean CLEAR = false;
  
  /**
   * getIcon picks among the white, red and yellow icons.
   */
  private static BIcon yellowAlarmIcon = BIcon.make("module://icons/x16/alarm.png");
  private static BIcon redAlarmIcon = BIcon.make("module://alarm/com/tridium/alarm/icons/alarmRed.png");
  private static BIcon greenAlarmIcon = BIcon.make("module://alarm/com/tridium/alarm/icons/alarmGreen.png");
  private static BIcon orangeAlarmIcon = BIcon.make("module://alarm/com/tridium/alarm/icons/alarmOrange.png");
  private static BIcon whiteAlarmIcon = BIcon.make("module://alarm/com/tridium/alarm/icons/alarmWhite.png");
  
  private static final BIcon ackedIcon = BIcon.std("alarm/alarmAck.png");
  private static final BIcon almIcon = BIcon.std("alarm/alarm.png");
  private static final BIcon icon = BIcon.std("alarm/alarmClassExtension.png");
  
  /**
   * Pending read-back timer. It is replaced on each ack or clear, so at most one such timer is
   * scheduled by this component at a time.
   */
  Clock.Ticket readBackTicket;
  /**
   * Cached by post and decodeAlarm and read by the do-methods, which do not look them up
   * themselves.
   */
  private BAk255AlarmDeviceExt alarmDeviceExt;
  private BAk255Device device;

  @Override
  public IFuture post(final Action action, final BValue value, final Context context) 
  {
    // Only these three actions get the device checks; every other action goes straight to
    // super.post.
    if ( action.equals(readDetail) || action.equals(ackAlarm) || action.equals(clearAlarm) )
    {
      // Assumes the parent is a BAk255AlarmDeviceExt; any other parent makes this cast throw.
      alarmDeviceExt = (BAk255AlarmDeviceExt) getParent();
      device = alarmDeviceExt.getAk255Device();

      final BStatus status = device.getStatus(); 
      // When this fails the action is dropped and null is returned instead of a future, so nothing
      // is sent.
      if(isRunning() && !status.isDisabled() && !status.isDown())
      {
        // Queues the call on the device, which later invokes the matching doReadDetail, doAckAlarm
        // or doClearAlarm.
        return device.postAsync(new Invocation(this, action, value, context));
      }
      else
      {
        return null;
      }
    }
    
    return super.post(action, value, context);
  }

  public void doAckAlarm()
  {
    BAk255AlarmDeviceExt.alarmLog.trace("ack alarm ref: " + getRef());
    
    BAk255WriteAlarmAckRequest ack = new BAk255WriteAlarmAckRequest(alarmDeviceExt, ACK, getRef());
    
    // The request goes out only when a device with a network is cached. Otherwise acknowledgement
    // stays unchanged, but the read-back below is still scheduled.
    if(device != null && device.getNetwork() != null)
    {
      // The marker is set before the call, so isAckPending is true while the request is in flight.
      setAcknowledgement("ackPending");
      DdfRequestUtil.communicateSync(device.getDdfCommunicator(), ack);
        
    }
    
    // Scheduled whether or not a request was sent, so the detail is refreshed 15 seconds after
    // every ack.
    initReadBackTicket();
  }
  
  public void doClearAlarm()
  {
    BAk255AlarmDeviceExt.alarmLog.trace("clear alarm ref: " + getRef());
    
    BAk255WriteAlarmAckRequest clear = new BAk255WriteAlarmAckRequest(alarmDeviceExt, CLEAR, getRef());
    
    if(device != null && device.getNetwork() != null)
    {
      // Same order as in doAckAlarm, with the clearPending marker.
      setAcknowledgement("clearPending");
      DdfRequestUtil.communicateSync(device.getDdfCommunicator(), clear);
        
    }
    
    initReadBackTicket();
  }
  
  public void doReadDetail()
  {
    // Drops any pending marker first, so a completed read no longer reports an ack or clear as
    // pending.
    setAcknowledgement("");
    
    BAk255ReadAlarmDetailRequest read = 
      new BAk255ReadAlarmDetailRequest(alarmDeviceExt, "any", getRef());
    
    // Without a network the read is skipped, and the blanked acknowledgement is all that changes.
    if(device != null && device.getNetwork() != null)
    {
      DdfRequestUtil.communicateSync(device.getDdfCommunicator(), read);
    }
  }

  @Override
  public BIcon getIcon()
  {
    // Cleared wins over everything else. Otherwise a missing ack time gives red, and an ack time
    // gives yellow.
    if (isCleared()) return whiteAlarmIcon;
    return !isAcked() ? redAlarmIcon : yellowAlarmIcon;
  }
  
  public boolean isActive()
  {
    // Exact, case-sensitive match against the status text decoded from the "status" element.
    return getStatus().equals("active");
  }
  
  public boolean isNowNormal()
  {
    // Normal once a clear time has been decoded.
    return !getNormalTime().isNull();
  }
  
  public boolean isCleared()
  {
    return getStatus().equals("cleared");
  }
  
  public boolean isAcked()
  {
    // Acked means an ack time is present; the acknowledgement string is not consulted.
    return !getAckTime().isNull();
  }
  
  public boolean isClearPending()
  {
    return getAcknowledgement().equals("clearPending");
  }
  
  public boolean isAckPending()
  {
    return getAcknowledgement().equals("ackPending");
  }
  
  /**
   * Also caches the extension and its device, so actions can run on a freshly decoded record
   * before post has set them.
   */
  public void decodeAlarm(XElem elem, BAk255AlarmDeviceExt alarmDeviceExt)
  {
    this.alarmDeviceExt = alarmDeviceExt;
    this.device = this.alarmDeviceExt.getAk255Device();
    
    // The device's time-zone offset and daylight-saving flag are passed to every epoch conversion
    // below.
    final int timezoneOffset = device.getTimeZoneOffset();
    final boolean isDaylightSavings = device.getIsDaylightSavings();
    
    setIsOrphaned(false);
    
    // Missing elements fall back to defaults: -1 for ref and unitNumber, "" for the text fields
    // and false for clearable.
    setRef(ParseUtil.getLongElemValue(elem, "ref", -1));
    setStoreName(ParseUtil.getStringElemValue(elem, "storeName", ""));
    setUnitNumber(ParseUtil.getIntElemValue(elem, "unitNumber", -1));
    setUnitName(ParseUtil.getStringElemValue(elem, "unitName", ""));
    setDeviceName(ParseUtil.getStringElemValue(elem, "deviceName", ""));
    setDeviceModel(ParseUtil.getStringElemValue(elem, "deviceModel", ""));
    setAddr(ParseUtil.getStringElemValue(elem, "addr", ""));
    setAlarmClass(ParseUtil.getStringElemValue(elem, "class", ""));
    setAlarmName(ParseUtil.getStringElemValue(elem, "name", ""));
    setStatus(ParseUtil.getStringElemValue(elem, "status", ""));
    setAction(ParseUtil.getStringElemValue(elem, "action", ""));
    setClearable(ParseUtil.getBooleanElemValue(elem, "clearable", false));
    setTripValue(ParseUtil.getStringElemValue(elem, "value", ""));
    setCurrentValue(ParseUtil.getStringElemValue(elem, "current_value", ""));
    setSetting(ParseUtil.getStringElemValue(elem, "setting", ""));
    setAcknowledgement(ParseUtil.getStringElemValue(elem, "acknowledgement", ""));
    // Occur and ack times default to NULL when their elements are missing. A record without
    // "epoch_acked" therefore reads as unacked and shows the red icon.
    setOccurTime(ParseUtil.getEpochElemValue(elem, "epoch", BAbsTime.NULL, 
        timezoneOffset, isDaylightSavings));
    // The default here is the current normal time, so a clear time decoded earlier survives a
    // later element that lacks "epoch_cleared".
    setNormalTime(ParseUtil.getEpochElemValue(elem, "epoch_cleared", getNormalTime(), 
        timezoneOffset, isDaylightSavings));
    setAckTime(ParseUtil.getEpochElemValue(elem, "epoch_acked", BAbsTime.NULL, 
        timezoneOffset, isDaylightSavings));
    
    setNodeType(BNodeTypeEnum.make(ParseUtil.getIntElemValue(elem, "nodetype", -1)));
  }
   
  // Schedules a re-read of the alarm detail 15 seconds after an ack or clear.
  private final void initReadBackTicket()
  {
    // Cancelling the earlier ticket means an ack followed by a clear yields a single read 15
    // seconds after the clear.
    if (readBackTicket != null)
      readBackTicket.cancel();
    
    readBackTicket = Clock.schedule(this, 
        BRelTime.makeSeconds(15), readDetail, null);
  }

}
