/*
 * Holds one day's open and close times and writes them to the device whenever either time changes.
 * changed finds the day number from the slot its parent fills in BAk255StoreHours, then invokes
 * writeStoreHours. post routes that action to the device's postAsync, and doWriteStoreHours builds
 * a store-schedule request with the day, open and close times and sends it synchronously. Both
 * times always go out together, so changing one also writes the other's current value.
 */
package com.tridium.ak255.components;

import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.comm.req.BAk255WriteStoreScheduleRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;

import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

public class BAk255OpenCloseHours extends BComponent {
  /**
   * Shows times as hours and minutes only, without seconds or time zone.
   */
  public static BFacets TIME_FACETS = BFacets.make("showSeconds", BBoolean.make(false), "showTimeZone", BBoolean.make(false));

  
  public static final Property open = newProperty(0, BTime.make(0, 0, 0), TIME_FACETS);
  
  public BTime getOpen() { return (BTime)get(open); }
  
  public void setOpen(BTime v) { set(open, v, null); }

  
  public static final Property close = newProperty(0, BTime.make(0, 0, 0), TIME_FACETS);
  
  public BTime getClose() { return (BTime)get(close); }
  
  public void setClose(BTime v) { set(close, v, null); }

  
  /**
   * ASYNC lets post hand the action to the device instead of running it in the caller. HIDDEN
   * keeps it out of the user's view. The argument is the day number, 1 for Monday through 7 for
   * Sunday.
   */
  public static final Action writeStoreHours = newAction(Flags.ASYNC | Flags.HIDDEN, BInteger.make(0), null);
  
  public void writeStoreHours(BInteger arg) { invoke(writeStoreHours, arg, null); }

  
  public static final Type TYPE = Sys.loadType(BAk255OpenCloseHours.class);

  public Type getType() { return TYPE; }


  public void changed(Property property, Context context)
  {
    // Ignoring changes before the component runs and while values are decoded means restoring
    // stored times does not send writes to the device.
    if (!isRunning()) return;

    if (context != null && context.equals(Context.decoding)) return;

    if (!property.equals(close) && !property.equals(open))
    {
      super.changed(property, context);
      return;
    }

    System.out.println("BAk255OpenCloseHours.changed with open or close");
    BComplex t_grandparent = null;
    BComplex t_parent = getParent();
    int t_day = 0;
    if (t_parent != null)
    {
      t_grandparent = t_parent.getParent();
    }
    
    // the day number comes from which day slot of the store hours holds this component
    if (t_grandparent != null && t_grandparent instanceof BAk255StoreHours)
    { 
      // Example: when the parent fills the tuesday slot, t_day becomes 2 and writeStoreHours(2)
      // follows. A parent in any other slot leaves t_day at 0, and nothing is sent.
      Property t_property = t_parent.getPropertyInParent();
      if (t_property.equals(BAk255StoreHours.monday)) t_day = 1;
      else if(t_property.equals(BAk255StoreHours.tuesday)) t_day = 2;
      else if(t_property.equals(BAk255StoreHours.wednesday)) t_day = 3;
      else if(t_property.equals(BAk255StoreHours.thursday)) t_day = 4;
      else if(t_property.equals(BAk255StoreHours.friday)) t_day = 5;
      else if(t_property.equals(BAk255StoreHours.saturday)) t_day = 6;
      else if(t_property.equals(BAk255StoreHours.sunday)) t_day = 7;
    }
    if (t_day != 0) 
    {
      writeStoreHours(BInteger.make(t_day));
    }
  }

  public IFuture post(Action action, BValue arg, Context context)
  {
    System.out.println("post call back with action: " + action + " and value: " + arg);
    if(action.equals(writeStoreHours))
    {
      // The Invocation is queued through the device's postAsync and later runs doWriteStoreHours,
      // so changed does not wait for the device's reply.
      return getDevice().postAsync(new Invocation(this, action, arg, context));
    }
    return super.post(action, arg, context);
  }
  
  public void doWriteStoreHours(BInteger day)
  {
    System.out.println("doWriteStoreHours called with: " + day);
    BAk255Device dev = this.getDevice();
    if(dev != null)
    {
      BAk255WriteStoreScheduleRequest req = new 
      BAk255WriteStoreScheduleRequest(dev, day.getInt(), this.getOpen(), this.getClose());
      
      // With no network, the request is built but never sent.
      if (dev.getNetwork() != null)
      {
            DdfRequestUtil.communicateSync(dev.getDdfCommunicator(), req);
      }
    }
  }

  /**
   * Walks up any number of ancestors and returns the nearest BAk255Device, or null after reaching
   * the top of the tree.
   */
  public BAk255Device getDevice()
  {
    BComplex parent = getParent();
    
    while(parent != null)
    {
      if (parent instanceof BAk255Device) return (BAk255Device) parent;
      else parent = parent.getParent();
    }
    return null;
  }
}
