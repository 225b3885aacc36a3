package com.tridium.ak255.components;

import javax.baja.sys.BComplex;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A part of an HVAC component, read by the first pollable component above it.
 */
public class BHvacChildComponent
  extends BStatusComponent
{
  public static final Type TYPE = Sys.loadType(BHvacChildComponent.class);

  public Type getType() { return TYPE; }

  /**
   * The first BStatusPollableComponent above this component, or null when there is none.
   */
  public BStatusPollableComponent getPollableParent()
  {
    for (BComplex parent = getParent(); parent != null; parent = parent.getParent())
    {
      if (parent instanceof BStatusPollableComponent) return (BStatusPollableComponent)parent;
    }
    return null;
  }
}
