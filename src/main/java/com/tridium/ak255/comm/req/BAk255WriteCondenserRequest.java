package com.tridium.ak255.comm.req;

import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.components.BAk255Condenser;

import javax.baja.sys.BString;

/**
 * Writes one point of a rack's condenser; the value is the point's XML.
 */
public class BAk255WriteCondenserRequest
  extends Ak255Request
{
  public BAk255WriteCondenserRequest(BAk255Device device, BAk255Condenser condenser, String pointName, BString value)
  {
    super(WRITE_CONDENSER);
    attr("rack", condenser.getRackId());
    attr("point", pointName);
    content(value.getString());
  }
}
