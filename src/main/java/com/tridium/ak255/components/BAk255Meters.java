/*
 * Polls the device for all meters and turns the reply into meter children of this container.
 * doPoll sends a read-meters request synchronously. decodeXElem handles a reply root: it records
 * any reply error, stamps the update time, then hands each meter element to
 * BAk255Meter.parseMeter.
 */
package com.tridium.ak255.components;

import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.comm.req.BAk255ReadMetersRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;

public class BAk255Meters extends BStatusPollableComponent {

  public static final Type TYPE = Sys.loadType(BAk255Meters.class);

  public Type getType() { return TYPE; }
  
  public void doPoll()
  {
      
      BAk255ReadMetersRequest req = new BAk255ReadMetersRequest(this);
      
      BAk255Device device = getDevice();
      // Without a device or a network there is nothing to send through, so the poll does nothing.
      if (device != null && getNetwork() != null)
      {
            DdfRequestUtil.communicateSync(device.getDdfCommunicator(), req);
      }
   }
  
  public void decodeXElem(XElem root)
  {
      decodeReplyError(root);
      setLastUpdate(BAbsTime.now());
      
      XElem[] rsp = root.elems();
      for(int i=0; i<rsp.length; i++)
      {
        // Only children named meter are parsed; any other child of the root is skipped.
        if(rsp[i].name().equals("meter"))
        {
          BAk255Meter.parseMeter(this, rsp[i]);
        }
      }
   }
}
