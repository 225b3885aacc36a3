package com.tridium.ak255.components;

import com.tridium.ak255.comm.req.BAk255ReadCondenserRequest;
import com.tridium.ak255.comm.req.BAk255WriteCondenserRequest;
import com.tridium.ak255.comm.rsp.ParseUtil;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

/**
 * The condenser of a rack: its cut-in and cut-out pressure stages, and one BAk255AlarmLimit child
 * per alarm limit, named after the limit.
 */
public class BAk255Condenser
  extends BStatusPollableComponent
  implements BIAlarmLimitParent
{
  public static final Property rackId = newProperty(Flags.READONLY, 0, null);
  public int getRackId() { return getInt(rackId); }
  public void setRackId(int v) { setInt(rackId, v, null); }

  public static final Property CutinStages = newProperty(0, new BAk255CondenserStages(), null);
  public BAk255CondenserStages getCutinStages() { return (BAk255CondenserStages)get(CutinStages); }

  public static final Property CutoutStages = newProperty(0, new BAk255CondenserStages(), null);
  public BAk255CondenserStages getCutoutStages() { return (BAk255CondenserStages)get(CutoutStages); }

  public static final Type TYPE = Sys.loadType(BAk255Condenser.class);

  public Type getType() { return TYPE; }

  public void doPoll()
  {
    communicate(new BAk255ReadCondenserRequest(this));
  }

  /**
   * Fills the stage lists with BStatusNumeric children stage1..N, and the limits from the limit
   * and duration elements, each named by its name attribute.
   */
  public void decodeXElem(XElem root)
  {
    decodeReplyError(root);
    setLastUpdate(BAbsTime.now());

    XElem[] rsp = root.elems();
    for (int i = 0; i < rsp.length; i++)
    {
      if (rsp[i].name().equals("stage_cutin")) decodeStages(getCutinStages(), rsp[i]);
      else if (rsp[i].name().equals("stage_cutout")) decodeStages(getCutoutStages(), rsp[i]);
      else if (rsp[i].name().equals("limit")) getLimit(rsp[i]).decodeLimit(rsp[i]);
      else if (rsp[i].name().equals("duration")) getLimit(rsp[i]).decodeDuration(rsp[i]);
    }
  }

  private static void decodeStages(BAk255CondenserStages stages, XElem list)
  {
    XElem[] stage = list.elems();
    for (int i = 0; i < stage.length; i++)
    {
      String name = "stage" + stage[i].geti("num", i + 1);
      BStatusNumeric value = ParseUtil.parseNumeric(stage[i].text(0));
      if (stages.get(name) == null) stages.add(name, value);
      else ((BComplex)stages.get(name)).copyFrom(value);
    }
  }

  private BAk255AlarmLimit getLimit(XElem elem)
  {
    String name = elem.get("name", "");
    BAk255AlarmLimit limit = (BAk255AlarmLimit)get(name);
    if (limit == null)
    {
      limit = (BAk255AlarmLimit)get(add(name, new BAk255AlarmLimit()));
    }
    return limit;
  }

  /**
   * Writes the value of the limit (point named after it) or of its duration (the name followed
   * by "_duration"), then reads the condenser again.
   */
  public void doModifyAlarmLimit(Property limit, Action action, BString value)
  {
    String pointName = limit.getName();
    if (action.equals(BAk255AlarmLimit.modifyDuration)) pointName += "_duration";

    communicate(new BAk255WriteCondenserRequest(getDevice(), this, pointName, value));
    doPoll();
  }
}
