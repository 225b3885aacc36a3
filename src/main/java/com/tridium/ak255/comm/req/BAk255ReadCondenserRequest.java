package com.tridium.ak255.comm.req;

import com.tridium.ak255.components.BAk255Condenser;

import javax.baja.xml.XElem;

/**
 * Reads the stages and alarm limits of a rack's condenser.
 */
public class BAk255ReadCondenserRequest
  extends Ak255Request
{
  private final BAk255Condenser condenser;

  public BAk255ReadCondenserRequest(BAk255Condenser condenser)
  {
    super(READ_CONDENSER);
    this.condenser = condenser;
    attr("rack", condenser.getRackId());
  }

  protected void decode(XElem root)
  {
    condenser.decodeXElem(root);
  }
}
