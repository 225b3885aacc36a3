/*
 * Sends read_hvac_stages for one stage type, and the reply root goes back to the stages component
 * for decoding.
 */
package com.tridium.ak255.comm.req;

import com.tridium.ak255.components.BAk255DehumidStages;

import javax.baja.xml.XElem;

/**
 * Reads the HVAC stages of one type.
 */
public class BAk255ReadHvacStagesRequest
  extends Ak255Request
{
  private final BAk255DehumidStages stages;

  public BAk255ReadHvacStagesRequest(BAk255DehumidStages stages, String type)
  {
    super(READ_HVAC_STAGES);
    this.stages = stages;
    // BAk255DehumidStages polls with type humidity.
    attr("type", type);
  }

  protected void decode(XElem root)
  {
    stages.decodeXElem(root);
  }
}
