package com.tridium.ak255.comm.req;

import com.tridium.ak255.BAk255AlarmDeviceExt;

/**
 * Acknowledges (ack true) or clears one alarm.
 */
public class BAk255WriteAlarmAckRequest
  extends Ak255Request
{
  public BAk255WriteAlarmAckRequest(BAk255AlarmDeviceExt ext, boolean ack, long ref)
  {
    super(ack ? ALARM_ACK : ALARM_CLEAR);
    attr("ref", ref);
  }
}
