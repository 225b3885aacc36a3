package com.tridium.ak255.components;

import com.tridium.ak255.Ak255MessageConst;
import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.BAk255Network;
import com.tridium.ak255.comm.req.BAk255WriteHvacStageTargetRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.xml.XElem;

/**
 * BAk255DehumidStage is a dehumidification stage.
 *
 */
public class BAk255DehumidStage
  extends BHvacChildComponent
  implements Ak255MessageConst
{
  /*-
  class BAk255DehumidStage
  {
    properties
    {
      index       : int             default=0                               
      targetValue : BStatusNumeric  default="new BStatusNumeric()" 
      preDelay    : int             default=0                 units="minute" 
      postDelay   : int             default=0                 units="minute" 
    } 
    
    actions
    {
      modifyTarget(arg: BFloat default="BFloat.make(0)") 
    }
  }
  -*/

////////////////////////////////////////////////////////////////////////// 
// Property "index"
////////////////////////////////////////////////////////////////////////// 

  /**
   * Slot for the <code>index</code> property.
   * @see BAk255DehumidStage#getIndex
   * @see BAk255DehumidStage#setIndex
   */
  public static final Property index = newProperty(Flags.READONLY, 0, null);
  
  /**
   * Get the <code>index</code> property.
   * @see BAk255DehumidStage#index
   */
  public int getIndex() { return getInt(index); }
  
  /**
   * Set the <code>index</code> property.
   * @see BAk255DehumidStage#index
   */
  public void setIndex(int v) { setInt(index, v, null); }

////////////////////////////////////////////////////////////////
// Property "targetValue"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>targetValue</code> property.
   * @see BAk255DehumidStage#getTargetValue
   * @see BAk255DehumidStage#setTargetValue
   */
  public static final Property targetValue = newProperty(Flags.READONLY, new BStatusNumeric(), null);
  
  /**
   * Get the <code>targetValue</code> property.
   * @see BAk255DehumidStage#targetValue
   */
  public BStatusNumeric getTargetValue() { return (BStatusNumeric)get(targetValue); }
  
  /**
   * Set the <code>targetValue</code> property.
   * @see BAk255DehumidStage#targetValue
   */
  public void setTargetValue(BStatusNumeric v) { set(targetValue, v, null); }

////////////////////////////////////////////////////////////////
// Property "preDelay"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>preDelay</code> property.
   * @see BAk255DehumidStage#getPreDelay
   * @see BAk255DehumidStage#setPreDelay
   */
  public static final Property preDelay = newProperty(Flags.READONLY, 0, BFacets.makeInt(BUnit.getUnit("minute")));
  
  /**
   * Get the <code>preDelay</code> property.
   * @see BAk255DehumidStage#preDelay
   */
  public int getPreDelay() { return getInt(preDelay); }
  
  /**
   * Set the <code>preDelay</code> property.
   * @see BAk255DehumidStage#preDelay
   */
  public void setPreDelay(int v) { setInt(preDelay, v, null); }

////////////////////////////////////////////////////////////////
// Property "postDelay"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>postDelay</code> property.
   * @see BAk255DehumidStage#getPostDelay
   * @see BAk255DehumidStage#setPostDelay
   */
  public static final Property postDelay = newProperty(Flags.READONLY, 0, BFacets.makeInt(BUnit.getUnit("minute")));
  
  /**
   * Get the <code>postDelay</code> property.
   * @see BAk255DehumidStage#postDelay
   */
  public int getPostDelay() { return getInt(postDelay); }
  
  /**
   * Set the <code>postDelay</code> property.
   * @see BAk255DehumidStage#postDelay
   */
  public void setPostDelay(int v) { setInt(postDelay, v, null); }

////////////////////////////////////////////////////////////////
// Action "modifyTarget"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>modifyTarget</code> action.
   * @see BAk255DehumidStage#modifyTarget(BFloat arg)
   */
  public static final Action modifyTarget = newAction(Flags.ASYNC, BFloat.make(0.0F), null);

//////////////////////////////////////////////////////////////////////////
// Constructors
/////////////////////////////////////////////////////////////////////////

  /**
   * Called by the Baja type system to instantiate
   * a new BAk255DehumidStage.
   */
  public BAk255DehumidStage()
  {
  }

//////////////////////////////////////////////////////////////////////////
// Action "modifyTarget"
//////////////////////////////////////////////////////////////////////////
  
  /**
   * Invoke the <code>modifyTarget</code> action.
   * @see BAk255DehumidStage#modifyTarget
   * @param arg The argument to be sent with the invocation.
   */
  public void modifyTarget(BFloat arg) { invoke(modifyTarget, arg, null); }

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////
  
  /**
   * This method returns a BType for this object.
   * @see com.tridium.ak255.components.BAk255DehumidStage#TYPE
   */
  public Type getType() { return TYPE; }

///////////////////////////////////////////////////////////////
// Class
///////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BAk255DehumidStage.class);

  /**
   * Default the modifyTarget argument to the current target value
   * @param a - The action
   */
  public BValue getActionParameterDefault(Action a)
  {
    // Prefills with the current target, narrowed to float. A target that parseStages left as NaN
    // shows as NaN.
    if (a.equals(modifyTarget))
      return BFloat.make((float)getTargetValue().getValue());

    return super.getActionParameterDefault(a);
  }

  // Get the facets from the parent of this slot

  public BFacets getSlotFacets(Slot slot)
  {
    // The target property and the modifyTarget argument both take the targetRange facets of the
    // enclosing BAk255DehumidStages, so they display alike. Without such an ancestor, the default
    // facets apply.
    if (slot.equals(targetValue) || slot.equals(modifyTarget))
    {
      BAk255DehumidStages refStages = getDehumidStages();
      if (refStages != null)
        return refStages.getSlotFacets(BAk255DehumidStages.targetRange);
    }
    return super.getSlotFacets(slot);
  }   

  /**
   * Override so we can tell the network to invoke the action asynchronously
   * @param action - The action to be post
   * @param value - The actions parameter
   */
  public IFuture post(Action action,BValue value,Context cx)
  {
    // Only modifyTarget is queued asynchronously, and only when both device and network exist.
    // Otherwise the normal invocation path is used.
    if (action.equals(modifyTarget))
    {
      BAk255Device device = getDevice();
      if (device !=null)
      {
        BAk255Network network = device.getNetwork();
        if (network != null)
          return network.postAsync(new Invocation(this, action, value, cx));
      }
    }
    return super.post(action,value,cx);
  }

  /**
   * targetValue is never set here. The pollable parent is polled after the write, even when there
   * was no network to send it.
   */
  public void doModifyTarget(BFloat arg)
  {
    BAk255Device device = getDevice();
    if (device !=null)
    {
      BAk255Network network = device.getNetwork();
      if (network != null)
      {
        BAk255WriteHvacStageTargetRequest request = 
            new BAk255WriteHvacStageTargetRequest(device, this, "humidity", 0, arg.getFloat());
        DdfRequestUtil.communicateSync(device.getDdfCommunicator(), request);
      }

      BStatusPollableComponent parent = getPollableParent();
      if (parent != null)
        parent.doPoll();
   }
  }

  /**
   * Walks every ancestor, not just the direct parent, so the stage may sit inside nested
   * containers. Returns null when no BAk255DehumidStages encloses it.
   */
  public BAk255DehumidStages getDehumidStages()
  {
   BComplex parent = getParent();
   while(parent != null)
   {
    if (parent instanceof BAk255DehumidStages)
      return (BAk255DehumidStages)parent;
    parent = parent.getParent();
   }
   return null;
  }

  /**
   * Creates or updates one child of dehumidStages for each "stage" element directly under root.
   * Elements with other names are ignored.
   */
  public static void parseStages(BAk255DehumidStages dehumidStages, XElem root) 
  {
   XElem stage[] = root.elems(); 

   for (int i=0; i<stage.length; i++)
   {
     if (stage[i].name().equals("stage"))
     {
       int stageNum =-1;
       // A failure on one element is printed and the loop moves on. Setters already applied to
       // that stage stay applied.
       try 
       {
         stageNum = stage[i].geti("index", -1);
         // Child names come from the index attribute, so index="2" gives "stage_2". A missing
         // index gives "stage_-1", so every index-less element updates that same child.
         String stagePoint = "stage_"+stageNum;
         // An existing child of another type under this name makes the cast throw, and the element
         // is skipped.
         BAk255DehumidStage dehumidStage = (BAk255DehumidStage)dehumidStages.get(stagePoint);
         if (dehumidStage==null)
         {
           // The stage is read back through the returned Property, so the setters below act on the
           // child held by dehumidStages.
           Property prop = dehumidStages.add(stagePoint, new BAk255DehumidStage());
           dehumidStage = (BAk255DehumidStage)dehumidStages.get(prop);
         }
         dehumidStage.setIndex(stage[i].geti("index", -1));
         // A missing target becomes NaN, and missing delays become 0 minutes.
         dehumidStage.getTargetValue().setValue(stage[i].getd("target", Double.NaN));
         dehumidStage.setPreDelay(stage[i].geti("pre_delay", 0));
         dehumidStage.setPostDelay(stage[i].geti("post_delay", 0));
       }
       catch (Exception e) {e.printStackTrace();}
     }
   }
  } 

}
