/*
 * Builds a write_dlst command from the daylight saving settings; as a write, it decodes nothing
 * from the reply.
 */
package com.tridium.ak255.comm.req;

import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.components.BAk255DayLightSavingsInfo;

/**
 * Writes the daylight saving start (spring) and end (fall): months 1-12, days 0 Sunday to 6 Saturday.
 */
public class BAk255WriteDlstRequest
  extends Ak255Request
{
  public BAk255WriteDlstRequest(BAk255Device device, BAk255DayLightSavingsInfo dlst)
  {
    super(WRITE_DLST);
    // Month ordinals are shifted by one, so ordinal 0 is sent as month 1; day ordinals are sent
    // unchanged.
    attr("spring_month", dlst.getSpringMonth().getOrdinal() + 1);
    attr("spring_week", dlst.getSpringWeek());
    attr("spring_day", dlst.getSpringDay().getOrdinal());
    // Times go as zero-padded HH:MM, so 2:05 is sent as 02:05 and seconds are dropped.
    attr("spring_time", hhmm(dlst.getSpringTime()));
    attr("fall_month", dlst.getFallMonth().getOrdinal() + 1);
    attr("fall_week", dlst.getFallWeek());
    attr("fall_day", dlst.getFallDay().getOrdinal());
    attr("fall_time", hhmm(dlst.getFallTime()));
  }
}
