package com.tridium.ak255.components;

import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.BAk255Network;
import com.tridium.ak255.comm.req.BAk255WriteCondenserRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFloat;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * BAk255CondenserStages
 *
 */
public class BAk255CondenserStages
  extends BStatusComponent
{
  /*-
  class BAk255CondenserStages
  {
    properties
    {
    }
    
    actions
    {
      modifyPressureSetpoints(arg: BFolder)  
    }                                              
  }
  -*/

//////////////////////////////////////////////////////////////////////////
// Constructors
/////////////////////////////////////////////////////////////////////////

  /**
   * Called by the Baja type system to instantiate
   * a new BAk255CondenserStages.
   */
  public BAk255CondenserStages()
  {
  }

//////////////////////////////////////////////////////////////////////////
// Action "modifyPressureSetpoints"
//////////////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>modifyPressureSetpoints</code> action.
   * @see BAk255CondenserStages#modifyPressureSetpoints(BFolder arg)
   */
  public static final Action modifyPressureSetpoints = newAction(Flags.ASYNC, new BFolder(), null);

  /**
   * Invoke the <code>modifyPressureSetpoints</code> action.
   * @see BAk255CondenserStages#modifyPressureSetpoints
   * @param arg The argument to be sent with the invocation.
   */
  public void modifyPressureSetpoints(BFolder arg) { invoke(modifyPressureSetpoints, arg, null); }

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////
  
  /**
   * This method returns a BType for this object.
   * @see com.tridium.ak255.components.BAk255CondenserStages#TYPE
   */
  public Type getType() { return TYPE; }

///////////////////////////////////////////////////////////////
// Class
///////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BAk255CondenserStages.class);

  /**
   * Prefills the modifyPressureSetpoints dialog with the current stage values. Other actions fall
   * through to the superclass default.
   */
  public BValue getActionParameterDefault(Action action)
  {
    if (action.equals(modifyPressureSetpoints))
    {
      BFolder defaultFolder = new BFolder();
      BStatusNumeric[] stages = getChildren(BStatusNumeric.class);
      // Only BStatusNumeric children whose names begin with "stage" are copied, each as a BFloat
      // under the same name. If no child matches, the folder is empty.
      for (int i = 0; i < stages.length; ++i)
        if (stages[i].getName().startsWith("stage"))
          defaultFolder.add(stages[i].getName(), BFloat.make((float) stages[i].getValue()));

      return defaultFolder;
    }

    return super.getActionParameterDefault(action);
  }
  
  /**
   * Override to name the action "modify" followed by the name of this component in its parent
   */
  public String getDisplayName(Slot slot, Context context)
  {
    if(slot.equals(modifyPressureSetpoints))
    {
      // The label comes from this component's slot name in its parent. A slot "CutinStages" gives
      // "modifyCutinStages".
      return "modify"+getPropertyInParent().getName();
    }
    return super.getDisplayName(slot,context);
  }

    /**
    * Override so we can tell the network to invoke the action asynchronously
    * @param action - The action to be post
    * @param value - The actions parameter
    */
  public IFuture post(Action action,BValue value,Context cx)
  {
    // The network is reached through the parent. Without a network, or for any other action, the
    // normal invocation path is used.
    BAk255Network network = ((BStatusComponent)getParent()).getNetwork();

    if (network != null)
    {
      if (action.equals(modifyPressureSetpoints))
        return network.postAsync(new Invocation(this, action, value, cx));
    }

    return super.post(action,value,cx);
  }


  public void doModifyPressureSetpoints(BFolder arg)
  {
    System.out.println("doModifyPressureSetpoints");
    // Writes go to the cut-out point by default. Only a component held in its parent under
    // "CutinStages" writes the cut-in point.
    String pointName = "stage_cutout";
    if (getPropertyInParent().getName().equals("CutinStages"))
      pointName = "stage_cutin";

    System.out.println("stage1="+arg.get("stage1"));

    // Stages are numbered by their order among the folder's BFloat children, not by their names.
    // Values 40.5 and 42.0 give <stage num="1">40.5</stage><stage num="2">42.0</stage>. An empty
    // folder yields an empty string.
    BFloat[] stages = arg.getChildren(BFloat.class);
    System.out.println("stages.length = "+stages.length);
    StringBuffer sb = new StringBuffer();
    for(int i=0; i<stages.length; ++i)
    {
      sb.append("<stage num=\"");
      sb.append(i+1);
      sb.append("\">");
      sb.append(stages[i].getFloat());
      sb.append("</stage>");
    }
    BString value = BString.make(sb.toString());
    BAk255Device device = getDevice();
    BAk255Network network = device.getNetwork();
  
    BAk255Condenser parent = (BAk255Condenser)getParent();

    // Without a network no request is sent, but the parent is still polled below.
    if (network != null)
    {
      BAk255WriteCondenserRequest request = new BAk255WriteCondenserRequest(device, parent, pointName, value);
      DdfRequestUtil.communicateSync(device.getDdfCommunicator(), request);
    }
    
    // The parent condenser is polled after every attempt, so its stage points are read again once
    // the write has run.
    parent.doPoll();
    
  }
}
