package com.tridium.ak255.comm.req;

import com.tridium.ak255.BAk255AlarmDeviceExt;

import javax.baja.xml.XElem;

/**
 * Reads the alarms of a type (any, active or cleared), one ref or all (-1).
 */
public class BAk255ReadAlarmDetailRequest
  extends Ak255Request
{
  private final BAk255AlarmDeviceExt ext;
  private final long ref;

  public BAk255ReadAlarmDetailRequest(BAk255AlarmDeviceExt ext, String type, long ref)
  {
    super(READ_ALARMS);
    this.ext = ext;
    this.ref = ref;
    attr("type", type);
    attr("ref", ref);
  }

  protected void decode(XElem root)
  {
    ext.decodeXElem(root, ref);
  }
}
