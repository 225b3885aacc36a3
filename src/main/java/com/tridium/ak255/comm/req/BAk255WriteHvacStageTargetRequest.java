/*
 * Builds a write_hvac_stage command that sets one stage's target, addressed by type, unit and the
 * stage's index; as a write, nothing from the reply is decoded.
 */
package com.tridium.ak255.comm.req;

import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.components.BAk255DehumidStage;

/**
 * Writes the target of one HVAC stage.
 */
public class BAk255WriteHvacStageTargetRequest
  extends Ak255Request
{
  public BAk255WriteHvacStageTargetRequest(BAk255Device device, BAk255DehumidStage stage, String type, int unit, float target)
  {
    super(WRITE_HVAC_STAGE);
    attr("type", type);
    attr("unit", unit);
    attr("index", stage.getIndex());
    attr("target", target);
  }
}
