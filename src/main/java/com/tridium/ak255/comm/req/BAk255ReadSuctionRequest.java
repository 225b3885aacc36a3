/*
 * Sends read_suction addressed by the group's rack id and index within that rack, and returns the
 * reply root to that suction group to decode.
 */
package com.tridium.ak255.comm.req;

import com.tridium.ak255.components.BAk255SuctionGroup;

import javax.baja.xml.XElem;

/**
 * Reads one suction group of a rack.
 */
public class BAk255ReadSuctionRequest
  extends Ak255Request
{
  private final BAk255SuctionGroup group;

  public BAk255ReadSuctionRequest(BAk255SuctionGroup group)
  {
    super(READ_SUCTION);
    this.group = group;
    attr("rack", group.getRackId());
    attr("group", group.getIndex());
  }

  protected void decode(XElem root)
  {
    group.decodeXElem(root);
  }
}
