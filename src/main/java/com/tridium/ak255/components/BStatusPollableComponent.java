package com.tridium.ak255.components;

import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.BAk255Network;
import com.tridium.ddf.comm.req.IDdfRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;

import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.xml.XElem;

/**
 * A component that reads itself from the device. The read action is queued on the network, and
 * runs doPoll there.
 */
public abstract class BStatusPollableComponent
  extends BStatusComponent
{
  public static final Property lastUpdate = newProperty(Flags.READONLY, BAbsTime.NULL, null);

  public BAbsTime getLastUpdate() { return (BAbsTime)get(lastUpdate); }

  public void setLastUpdate(BAbsTime v) { set(lastUpdate, v, null); }

  public static final Action read = newAction(Flags.ASYNC, null);

  public void read() { invoke(read, null, null); }

  public static final Type TYPE = Sys.loadType(BStatusPollableComponent.class);

  public Type getType() { return TYPE; }

  /**
   * Sends this component's read request and decodes the reply; runs on the network's queue.
   */
  public abstract void doPoll();

  /**
   * Sends a request through the device above, and decodes its reply; nothing is sent without a
   * device and a network.
   */
  protected void communicate(IDdfRequest request)
  {
    BAk255Device device = getDevice();
    if (device != null && getNetwork() != null)
    {
      DdfRequestUtil.communicateSync(device.getDdfCommunicator(), request);
    }
  }

  public void doRead()
  {
    doPoll();
  }

  public IFuture post(Action action, BValue value, Context cx)
  {
    BAk255Network network = getNetwork();
    if (network != null && action.equals(read))
    {
      return network.postAsync(new Invocation(this, action, value, cx));
    }
    return super.post(action, value, cx);
  }

  /**
   * A reply with error="1" puts this component in fault; any other makes it ok.
   */
  public void decodeReplyError(XElem root)
  {
    setStatus(root.get("error", "0").equals("1") ? BStatus.fault : BStatus.ok);
  }
}
