package com.tridium.ak255.components;

import com.tridium.ak255.comm.req.BAk255ReadHvacStagesRequest;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.xml.XElem;

/**
 * The dehumidification stages of the device. Each poll reads the humidity stages and keeps one
 * BAk255DehumidStage child per stage, named "stage_<index>".
 */
public class BAk255DehumidStages
  extends BStatusPollableComponent
{
  /**
   * Display facets of every stage's target (see getSlotFacets).
   */
  public static final Property targetRange = newProperty(0,
      BFacets.makeNumeric(BUnit.getUnit("percent relative humidity"), 1), null);

  public BFacets getTargetRange() { return (BFacets)get(targetRange); }

  public void setTargetRange(BFacets v) { set(targetRange, v, null); }

  public static final Type TYPE = Sys.loadType(BAk255DehumidStages.class);

  public Type getType() { return TYPE; }

  public BFacets getSlotFacets(Slot slot)
  {
    if (slot.equals(targetRange)) return getTargetRange();
    return super.getSlotFacets(slot);
  }

  public void doPoll()
  {
    communicate(new BAk255ReadHvacStagesRequest(this, "humidity"));
  }

  public void decodeXElem(XElem root)
  {
    decodeReplyError(root);
    setLastUpdate(BAbsTime.now());
    BAk255DehumidStage.parseStages(this, root);
  }
}
