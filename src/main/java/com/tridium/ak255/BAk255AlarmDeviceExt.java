package com.tridium.ak255;

import com.tridium.ak255.comm.req.BAk255ReadAlarmDetailRequest;
import com.tridium.ak255.comm.rsp.ParseUtil;
import com.tridium.ak255.components.BAk255AlarmDetail;
import com.tridium.ak255.components.BStatusPollableComponent;

import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

/**
 * The alarms of a device. Each poll reads every alarm and keeps one BAk255AlarmDetail child per
 * ref, named "alarm_<ref>".
 */
public class BAk255AlarmDeviceExt
  extends BStatusPollableComponent
{
  public static final Type TYPE = Sys.loadType(BAk255AlarmDeviceExt.class);

  public Type getType() { return TYPE; }

  public static final Log alarmLog = Log.getLog("ak255.alarm");

  public BAk255Device getAk255Device()
  {
    return (BAk255Device)getParent();
  }

  public void doPoll()
  {
    communicate(new BAk255ReadAlarmDetailRequest(this, "any", -1));
  }

  /**
   * Decodes each alarm of a reply to a read of the given ref into its detail child, adding the
   * ones not yet there. After a read of all alarms (ref -1), the details that the reply no longer
   * holds are marked orphaned, unless the read failed.
   */
  public void decodeXElem(XElem root, long ref)
  {
    decodeReplyError(root);
    setLastUpdate(BAbsTime.now());

    BAk255AlarmDetail[] before = getChildren(BAk255AlarmDetail.class);
    for (XElem elem : root.elems())
    {
      if (!elem.name().equals("alarm")) continue;
      String name = "alarm_" + ParseUtil.getLongElemValue(elem, "ref", -1);
      BAk255AlarmDetail detail = (BAk255AlarmDetail)get(name);
      if (detail == null)
      {
        detail = (BAk255AlarmDetail)get(add(name, new BAk255AlarmDetail()));
      }
      detail.decodeAlarm(elem, this);
    }
    if (ref == -1 && getStatus() == BStatus.ok)
    {
      for (BAk255AlarmDetail detail : before)
      {
        if (!holds(root, detail.getRef())) detail.setIsOrphaned(true);
      }
    }
  }

  private static boolean holds(XElem root, long ref)
  {
    for (XElem elem : root.elems())
    {
      if (elem.name().equals("alarm") && ParseUtil.getLongElemValue(elem, "ref", -1) == ref) return true;
    }
    return false;
  }
}
