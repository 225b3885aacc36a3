package com.tridium.ak255.components;

import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.BAk255Network;
import com.tridium.ak255.comm.req.BAk255WriteDlstRequest;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMonth;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * BAk255DayLightSavingsInfo stores the day light saving parameters
 * of the AK-255.
 *
 */
public class BAk255DayLightSavingsInfo
  extends BComponent
{
  /*-
  class BAk255DayLightSavingsInfo
  {
    properties
    {
                          currentState    : BStatusBoolean   default="new BStatusBoolean()"         
  
      // dlst start info
                          springMonth     : BMonth           default="BMonth.march"                      
                          springWeek      : int              default=2                  BFacets.makeInt(1, 5) 
                          springDay       : BWeekday         default="BWeekday.sunday"                   
                          springTime      : BTime            default="BTime.make(2, 0, 0)" facets="BAk255OpenCloseHours.TIME_FACETS"
      
      // dlst end info
                          fallMonth       : BMonth           default="BMonth.november"
                          fallWeek        : int              default=2                 BFacets.makeInt(1, 5)  
                          fallDay         : BWeekday         default="BWeekday.sunday"                    
                          fallTime        : BTime            default="BTime.make(2, 0, 0)" facets="BAk255OpenCloseHours.TIME_FACETS"
    } 
     
    actions
    {
      modify (arg : BComponent) 
    }
  }  
  -*/

////////////////////////////////////////////////////////////////
// currentState
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>currentState</code> property.
   * @see com.tridium.ak255.components.BAk255DayLightSavingsInfo#getCurrentState
   * @see com.tridium.ak255.components.BAk255DayLightSavingsInfo#setCurrentState
   */
  public static final Property currentState = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, new BStatusBoolean(), null);
  
  /** 
   * Get the <code>currentState</code> property.
   * @see com.tridium.ak255.components.BAk255DayLightSavingsInfo#currentState
   */
  public BStatusBoolean getCurrentState() { return (BStatusBoolean)get(currentState); }
  
  /** 
   * Set the <code>currentState</code> property.
   * @see com.tridium.ak255.components.BAk255DayLightSavingsInfo#currentState
   */
  public void setCurrentState(BStatusBoolean v) { set(currentState, v, null); }

////////////////////////////////////////////////////////////////
// Property "springMonth"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>springMonth</code> property.
   * @see BAk255DayLightSavingsInfo#getSpringMonth
   * @see BAk255DayLightSavingsInfo#setSpringMonth
   */
  public static final Property springMonth = newProperty(0, BMonth.march, null);
  
  /**
   * Get the <code>springMonth</code> property.
   * @see BAk255DayLightSavingsInfo#springMonth
   */
  public BMonth getSpringMonth() { return (BMonth)get(springMonth); }
  
  /**
   * Set the <code>springMonth</code> property.
   * @see BAk255DayLightSavingsInfo#springMonth
   */
  public void setSpringMonth(BMonth v) { set(springMonth, v, null); }

////////////////////////////////////////////////////////////////
// Property "springWeek"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>springWeek</code> property.
   * @see BAk255DayLightSavingsInfo#getSpringWeek
   * @see BAk255DayLightSavingsInfo#setSpringWeek
   */
  public static final Property springWeek = newProperty(0, 2, BFacets.makeInt(1, 5));
  
  /**
   * Get the <code>springWeek</code> property.
   * @see BAk255DayLightSavingsInfo#springWeek
   */
  public int getSpringWeek() { return getInt(springWeek); }
  
  /**
   * Set the <code>springWeek</code> property.
   * @see BAk255DayLightSavingsInfo#springWeek
   */
  public void setSpringWeek(int v) { setInt(springWeek, v, null); }

////////////////////////////////////////////////////////////////
// Property "springDay"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>springDay</code> property.
   * @see BAk255DayLightSavingsInfo#getSpringDay
   * @see BAk255DayLightSavingsInfo#setSpringDay
   */
  public static final Property springDay = newProperty(0, BWeekday.sunday, null);
  
  /**
   * Get the <code>springDay</code> property.
   * @see BAk255DayLightSavingsInfo#springDay
   */
  public BWeekday getSpringDay() { return (BWeekday)get(springDay); }
  
  /**
   * Set the <code>springDay</code> property.
   * @see BAk255DayLightSavingsInfo#springDay
   */
  public void setSpringDay(BWeekday v) { set(springDay, v, null); }

////////////////////////////////////////////////////////////////
// Property "springTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>springTime</code> property.
   * Time daylight savings starts
   * @see BAk255DayLightSavingsInfo#getSpringTime
   * @see BAk255DayLightSavingsInfo#setSpringTime
   */
  public static final Property springTime = newProperty(0, BTime.make(2,0,0), BAk255OpenCloseHours.TIME_FACETS);
  
  /**
   * Get the <code>springTime</code> property.
   * Time daylight savings starts
   * @see BAk255DayLightSavingsInfo#springTime
   */
  public BTime getSpringTime() { return (BTime)get(springTime); }
  
  /**
   * Set the <code>springTime</code> property.
   * Time daylight savings starts
   * @see BAk255DayLightSavingsInfo#springTime
   */
  public void setSpringTime(BTime v) { set(springTime, v, null); }

////////////////////////////////////////////////////////////////
// Property "fallMonth"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>fallMonth</code> property.
   * @see BAk255DayLightSavingsInfo#getFallMonth
   * @see BAk255DayLightSavingsInfo#setFallMonth
   */
  public static final Property fallMonth = newProperty(0, BMonth.november, null);
  
  /**
   * Get the <code>fallMonth</code> property.
   * @see BAk255DayLightSavingsInfo#fallMonth
   */
  public BMonth getFallMonth() { return (BMonth)get(fallMonth); }
  
  /**
   * Set the <code>fallMonth</code> property.
   * @see BAk255DayLightSavingsInfo#fallMonth
   */
  public void setFallMonth(BMonth v) { set(fallMonth, v, null); }

////////////////////////////////////////////////////////////////
// Property "fallWeek"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>fallWeek</code> property.
   * @see BAk255DayLightSavingsInfo#getFallWeek
   * @see BAk255DayLightSavingsInfo#setFallWeek
   */
  public static final Property fallWeek = newProperty(0, 2, BFacets.makeInt(1, 5));
  
  /**
   * Get the <code>fallWeek</code> property.
   * @see BAk255DayLightSavingsInfo#fallWeek
   */
  public int getFallWeek() { return getInt(fallWeek); }
  
  /**
   * Set the <code>fallWeek</code> property.
   * @see BAk255DayLightSavingsInfo#fallWeek
   */
  public void setFallWeek(int v) { setInt(fallWeek, v, null); }

////////////////////////////////////////////////////////////////
// Property "fallDay"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>fallDay</code> property.
   * @see BAk255DayLightSavingsInfo#getFallDay
   * @see BAk255DayLightSavingsInfo#setFallDay
   */
  public static final Property fallDay = newProperty(0, BWeekday.sunday, null);
  
  /**
   * Get the <code>fallDay</code> property.
   * @see BAk255DayLightSavingsInfo#fallDay
   */
  public BWeekday getFallDay() { return (BWeekday)get(fallDay); }
  
  /**
   * Set the <code>fallDay</code> property.
   * @see BAk255DayLightSavingsInfo#fallDay
   */
  public void setFallDay(BWeekday v) { set(fallDay, v, null); }

////////////////////////////////////////////////////////////////
// Property "fallTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>fallTime</code> property.
   * Time daylight savings ends
   * @see BAk255DayLightSavingsInfo#getFallTime
   * @see BAk255DayLightSavingsInfo#setFallTime
   */
  public static final Property fallTime = newProperty(0, BTime.make(2,0,0), BAk255OpenCloseHours.TIME_FACETS);
  
  /**
   * Get the <code>fallTime</code> property.
   * Time daylight savings ends
   * @see BAk255DayLightSavingsInfo#fallTime
   */
  public BTime getFallTime() { return (BTime)get(fallTime); }
  
  /**
   * Set the <code>fallTime</code> property.
   * Time daylight savings ends
   * @see BAk255DayLightSavingsInfo#fallTime
   */
  public void setFallTime(BTime v) { set(fallTime, v, null); }

////////////////////////////////////////////////////////////////
// Action "modify"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>modify</code> action.
   * @see BAk255DayLightSavingsInfo#modify(BComponent arg)
   */
  public static final Action modify = newAction(Flags.ASYNC, new BComponent(), null);
  
  /**
   * Invoke the <code>modify</code> action.
   * @see BAk255DayLightSavingsInfo#modify
   */
  public void modify(BComponent arg) { invoke(modify, arg, null); }

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

/**
 * This method returns a BType for this object.
 * @see com.tridium.ak255.components.BAk255DayLightSavingsInfo#TYPE
 */
  public Type getType() { return TYPE; }


///////////////////////////////////////////////////////////////
// Class
///////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BAk255DayLightSavingsInfo.class);
  
  /**
   * The modify dialog is prefilled with a copy of this component, so it shows every current spring
   * and fall setting. Edits made to the copy do not change this component's properties.
   */
  public BValue getActionParameterDefault(Action action)
  {
    // Other actions keep the superclass default.
    if (action.equals(modify))
    {
      return this.newCopy();
    }
    return super.getActionParameterDefault(action);
  }


    /**
    * Override so we can tell the network to invoke the action asynchronously.
    * @param action - The action to be post
    * @param value - The actions parameter
    */
  public IFuture post(Action action,BValue value,Context cx)
  {
    // Only modify is handed to the network's asynchronous queue, which runs the synchronous write
    // in doModify. Other actions take the normal invocation path. So does modify when either the
    // device or the network is missing.
    if (action.equals(modify))
    {
      // The device is taken from the grandparent, so this component must sit exactly one container
      // below a BAk255Device. A grandparent of any other type makes the cast throw
      // ClassCastException. A component with no parent fails on the second getParent call.
      BAk255Device device = (BAk255Device) getParent().getParent();
      // The device is null only when the parent itself has no parent.
      if (device !=null)
      {
        BAk255Network network = device.getNetwork();
        // The Invocation carries the original action, argument and context, so doModify later
        // receives the same argument.
        if (network != null)
          return network.postAsync(new Invocation(this, action, value, cx));
      }
    }
    // This fallback also covers modify when the device or network is missing.
    return super.post(action,value,cx);
  }

  /**
   * The values written come from the argument, not from this component. The argument must be a
   * BAk255DayLightSavingsInfo, normally the copy built by getActionParameterDefault. This method
   * never updates this component's own properties.
   */
  public void doModify(BComponent arg)
  {
    System.out.println("doModify with: "+arg);
    // The device lookup repeats the one in post and carries the same grandparent precondition.
    BAk255Device device = (BAk255Device) getParent().getParent();
    // With no device nothing happens. With a device but no network, the request is built but never
    // sent.
    if (device != null)
    {
    // The cast of arg throws if the argument is a plain BComponent, as with the action's declared
    // default.
    BAk255WriteDlstRequest request = new BAk255WriteDlstRequest(device, (BAk255DayLightSavingsInfo)arg);
    BAk255Network network = device.getNetwork();
    // The write runs through communicateSync on the device's communicator. For modify this
    // normally happens on the network's queue, not on the caller's thread.
    if (network != null)
      DdfRequestUtil.communicateSync(device.getDdfCommunicator(), request);
    }
  }
}
