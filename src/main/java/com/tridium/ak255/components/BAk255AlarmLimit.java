/*
 * Holds one alarm limit from an AK255 device: a value with engineering units and a duration with
 * time units, filled from XML by decodeLimit and decodeDuration. Edits go through the async
 * actions modifyLimit and modifyDuration. post queues them on the network taken from the parent
 * BStatusComponent, provided that network is not null. The do-methods wrap the parameter in value
 * tags and pass it, with this component's slot in its parent, to the parent cast to
 * BIAlarmLimitParent, which does the actual write. Facets for the value and duration slots are
 * built from the decoded units.
 */
package com.tridium.ak255.components;

import com.tridium.ak255.BAk255Network;
import com.tridium.ak255.enums.BCondenserAlmActionEnum;
import com.tridium.ak255.enums.BCondenserAlmDurEnum;
import com.tridium.ak255.enums.BUnitsTypeEnum;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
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

public class BAk255AlarmLimit
  extends BComponent
{


  public static final Property action = newProperty(Flags.HIDDEN | Flags.READONLY, BCondenserAlmActionEnum.disabled, null);
  
  public BCondenserAlmActionEnum getAction() { return (BCondenserAlmActionEnum)get(action); }
  
  public void setAction(BCondenserAlmActionEnum v) { set(action, v, null); }



  /**
   * Facets bound the value to 1 through 15. decodeLimit stores the "routingAction" attribute, or 0
   * when it is absent.
   */
  public static final Property routingAction = newProperty(Flags.HIDDEN | Flags.READONLY, 1, BFacets.makeInt(1, 15));
  
  public int getRoutingAction() { return getInt(routingAction); }
  
  public void setRoutingAction(int v) { setInt(routingAction, v, null); }



  public static final Property units = newProperty(Flags.HIDDEN | Flags.READONLY, BUnit.NULL, null);
  
  public BUnit getUnits() { return (BUnit)get(units); }
  
  public void setUnits(BUnit v) { set(units, v, null); }



  /**
   * Parsed from the element's first text child by decodeLimit.
   */
  public static final Property value = newProperty(Flags.READONLY, 0.f, null);
  
  public float getValue() { return getFloat(value); }
  
  public void setValue(float v) { setFloat(value, v, null); }



  public static final Property duration = newProperty(Flags.READONLY, 0, null);
  
  public int getDuration() { return getInt(duration); }
  
  public void setDuration(int v) { setInt(duration, v, null); }



  /**
   * Its ordinal (0, 1 or 2) picks second, minute or hour as the unit in getSlotFacets.
   */
  public static final Property durationUnits = newProperty(Flags.HIDDEN | Flags.READONLY, BCondenserAlmDurEnum.sec, null);
  
  public BCondenserAlmDurEnum getDurationUnits() { return (BCondenserAlmDurEnum)get(durationUnits); }
  
  public void setDurationUnits(BCondenserAlmDurEnum v) { set(durationUnits, v, null); }



  public static final Action modifyLimit = newAction(Flags.ASYNC, BFloat.make(0), null);
  
  public void modifyLimit(BFloat parameter) { invoke(modifyLimit, parameter, null); }



  public static final Action modifyDuration = newAction(Flags.ASYNC, BInteger.make(0), null);
  
  public void modifyDuration(BInteger parameter) { invoke(modifyDuration, parameter, null); }



  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAk255AlarmLimit.class);



  @Override
  public BFacets getSlotFacets(Slot slot) 
  {
    // The action shares the property's facets, so the edit dialog shows the same units, with 2
    // decimal places.
    if ( slot.equals(value) ||
        slot.equals(modifyLimit) )
    {
      return BFacets.makeNumeric(getUnits(), 2);
    }
    else if ( slot.equals(duration) ||
        slot.equals(modifyDuration) )
    {
      // Ordinals other than 0 to 2 fall out of the switch and get the inherited facets.
      switch ( getDurationUnits().getOrdinal() )
      {
      case 0:
        return BFacets.makeInt(BUnit.getUnit("second"));
      case 1:
        return BFacets.makeInt(BUnit.getUnit("minute"));
      case 2:
        return BFacets.makeInt(BUnit.getUnit("hour"));
      }
    }

    return super.getSlotFacets( slot );
  }
  
  @Override
  public IFuture post(final Action action, final BValue value, final Context context) 
  {
    // Assumes the parent is a BStatusComponent. The network is looked up on every post, including
    // posts of other actions.
    BAk255Network ntwrk = ((BStatusComponent)getParent()).getNetwork();
    
    // With no network, even the modify actions fall through to super.post instead of being queued.
    if ( ntwrk != null && ( action.equals(modifyDuration) ||
        action.equals(modifyLimit) ) )
    {
      return ntwrk.postAsync(new Invocation(this, action, value, context));
    }
    
    return super.post(action, value, context);
  }
  
  /**
   * Sends the parameter's string form wrapped in value tags. An exception from the parent is
   * thrown on, so the action reports the failure.
   */
  public void doModifyLimit(final BFloat value)
  {
    
    // The slot this limit occupies in its parent tells the parent which limit is being changed.
    Property limitProp = getPropertyInParent();
    // The parameter's string form becomes the tag body.
    BString valueXml = BString.make("<value>" + value + "</value>");
    try
    {
      ((BIAlarmLimitParent)getParent()).doModifyAlarmLimit(limitProp, modifyLimit, 
          valueXml);
    }
    catch ( Exception x )
    {
      throw x;
    }
    
  }
  
  public void doModifyDuration(final BInteger value)
  {

    Property limitProp = getPropertyInParent();
    BString valueXml = BString.make("<value>" + value + "</value>");
    try
    {
      ((BIAlarmLimitParent)getParent()).doModifyAlarmLimit(limitProp, modifyDuration, 
          valueXml);
    }
    catch ( Exception x )
    {
      throw x;
    }
    
  }
  
  @Override
  public BValue getActionParameterDefault(Action action)
  {
    // Prefills the action dialogs with the current limit value and duration.
    if ( action.equals(modifyLimit) )
    {
      return BFloat.make(getValue());
    }
    else if ( action.equals(modifyDuration) )
    {
      return BInteger.make(getDuration());
    }

    return super.getActionParameterDefault( action );
  }
  
  public void decodeLimit(final XElem elem)
  {
    // A missing "action_index" gives ordinal 1. A missing "units_index" gives 0, which
    // getNigaraUnit maps to a unit.
    setAction(BCondenserAlmActionEnum.make(elem.geti("action_index", 1)));
    setRoutingAction(elem.geti("routingAction", 0));
    // Needs a numeric first text child. Non-numeric text makes Float.parseFloat throw, and the
    // properties set above stay as decoded.
    setValue(Float.parseFloat(elem.text(0).toString()));
    setUnits(BUnitsTypeEnum
        .getNigaraUnit(elem.geti("units_index", 0)));
  }
  
  public void decodeDuration(final XElem elem)
  {
    // Integer.parseInt throws on non-integer text before durationUnits is set.
    setDuration(Integer.parseInt(elem.text(0).toString()));
    setDurationUnits(BCondenserAlmDurEnum
        .make(elem.geti("units_index", 0)));
  }
}
