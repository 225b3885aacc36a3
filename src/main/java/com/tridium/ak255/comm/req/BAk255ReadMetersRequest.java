/*
 * Sends a read_meters command that carries only its action attribute, and hands the whole reply
 * root to the meters component to decode.
 */
package com.tridium.ak255.comm.req;

import com.tridium.ak255.components.BAk255Meters;

import javax.baja.xml.XElem;

/**
 * Reads every meter.
 */
public class BAk255ReadMetersRequest
  extends Ak255Request
{
  private final BAk255Meters meters;

  public BAk255ReadMetersRequest(BAk255Meters meters)
  {
    super(READ_METERS);
    this.meters = meters;
  }

  protected void decode(XElem root)
  {
    meters.decodeXElem(root);
  }
}
