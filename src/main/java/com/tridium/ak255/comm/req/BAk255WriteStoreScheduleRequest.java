package com.tridium.ak255.comm.req;

import com.tridium.ak255.BAk255Device;

import javax.baja.sys.BTime;

/**
 * Writes the open and close times of one day, 1 Monday to 7 Sunday.
 */
public class BAk255WriteStoreScheduleRequest
  extends Ak255Request
{
  public BAk255WriteStoreScheduleRequest(BAk255Device device, int day, BTime open, BTime close)
  {
    super(WRITE_STORE_SCHEDULE);
    attr("day", day);
    attr("open", hhmm(open));
    attr("close", hhmm(close));
  }
}
