package com.tridium.ak255.components;

import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.BAk255Network;

import javax.baja.status.BStatus;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A component with a status, that finds the device and the network above it.
 */
public class BStatusComponent
  extends BComponent
{
  public static final Property status = newProperty(Flags.READONLY, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }

  public void setStatus(BStatus v) { set(status, v, null); }

  public static final Type TYPE = Sys.loadType(BStatusComponent.class);

  public Type getType() { return TYPE; }

  /**
   * The first BAk255Device above this component, or null when there is none.
   */
  public BAk255Device getDevice()
  {
    for (BComplex parent = getParent(); parent != null; parent = parent.getParent())
    {
      if (parent instanceof BAk255Device) return (BAk255Device)parent;
    }
    return null;
  }

  /**
   * The first BAk255Network above this component, or null when there is none.
   */
  public BAk255Network getNetwork()
  {
    for (BComplex parent = getParent(); parent != null; parent = parent.getParent())
    {
      if (parent instanceof BAk255Network) return (BAk255Network)parent;
    }
    return null;
  }
}
