/*
 * Holds one meter's readings as read-only status values, and turns one meter element of a device
 * reply into such a component. parseMeter reads each child element by name into a working copy. It
 * then either attaches that copy under the meters container as meter_<node>, or copies it onto the
 * meter already stored under that name. getSlotFacets shows consumption and accumulation values
 * with the kWh facets and rate and peak values with the kW facets. Because the working copy starts
 * from the stored meter, facets a user has edited are kept through each parse.
 */
package com.tridium.ak255.components;

import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.comm.rsp.ParseUtil;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.xml.XElem;

public class BAk255Meter extends BStatusComponent {

  /**
   * Facets for consumption, hourlyAccumulation and dailyAccumulation: kilowatt hours with two
   * decimal places. Unlike the reading slots it carries no READONLY flag, so units or precision
   * can be changed per meter.
   */
  public final static Property consumptionFacets = newProperty(0,
      BFacets.makeNumeric(BUnit.getUnit("kilowatt hour"), 2),
      null
      );

  public BFacets getConsumptionFacets() {
    return (BFacets) get(consumptionFacets);
  }

  public void setConsumptionFacets(BFacets val) {
    set(consumptionFacets, val, null);
  }

  /**
   * Facets for currentRate and peak, in kilowatts with two decimal places. It is editable like
   * consumptionFacets.
   */
  public final static Property rateFacets = newProperty(0,
      BFacets.makeNumeric(BUnit.getUnit("kilowatt"), 2),
      null
      );

  public BFacets getRateFacets() {
    return (BFacets) get(rateFacets);
  }

  public void setRateFacets(BFacets val) {
    set(rateFacets, val, null);
  }

  /**
   * READONLY only stops users from editing the value; parseMeter still sets it from the name
   * element.
   */
  public final static Property meterName = newProperty(Flags.READONLY, "", null);

  public String getMeterName() {
    return getString(meterName);
  }

  public void setMeterName(String val) {
    setString(meterName, val, null);
  }
  
  public final static Property nodeType = newProperty(Flags.READONLY, 0, null);

  public int getNodeType() {
    return getInt(nodeType);
  }

  public void setNodeType(int val) {
    setInt(nodeType, val, null);
  }

  /**
   * Node number from the reply. With the prefix meter_ it forms the slot name, so node 3 is stored
   * as meter_3.
   */
  public final static Property node = newProperty(Flags.READONLY, 0, null);

  public int getNode() {
    return getInt(node);
  }

  public void setNode(int val) {
    setInt(node, val, null);
  }

  public final static Property consumption = newProperty(Flags.READONLY, new BStatusNumeric(), null);

  public BStatusNumeric getConsumption() {
    return (BStatusNumeric) get(consumption);
  }

  public void setConsumption(BStatusNumeric val) {
    set(consumption, val, null);
  }
  
  public final static Property currentRate = newProperty(Flags.READONLY, new BStatusNumeric(), null);

  public BStatusNumeric getCurrentRate() {
    return (BStatusNumeric) get(currentRate);
  }

  public void setCurrentRate(BStatusNumeric val) {
    set(currentRate, val, null);
  }
  
  public final static Property hourlyAccumulation = newProperty(Flags.READONLY, new BStatusNumeric(), null);

  public BStatusNumeric getHourlyAccumulation() {
    return (BStatusNumeric) get(hourlyAccumulation);
  }

  public void setHourlyAccumulation(BStatusNumeric val) {
    set(hourlyAccumulation, val, null);
  }
  
  public final static Property dailyAccumulation = newProperty(Flags.READONLY, new BStatusNumeric(), null);

  public BStatusNumeric getDailyAccumulation() {
    return (BStatusNumeric) get(dailyAccumulation);
  }

  public void setDailyAccumulation(BStatusNumeric val) {
    set(dailyAccumulation, val, null);
  }
  
  public final static Property peak = newProperty(Flags.READONLY, new BStatusNumeric(), null);

  public BStatusNumeric getPeak() {
    return (BStatusNumeric) get(peak);
  }

  public void setPeak(BStatusNumeric val) {
    set(peak, val, null);
  }
  
  /**
   * The peak and reset times stay BAbsTime.NULL until a reply carries their epoch element with
   * content.
   */
  public final static Property peakTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);

  public BAbsTime getPeakTime() {
    return (BAbsTime) get(peakTime);
  }

  public void setPeakTime(BAbsTime val) {
    set(peakTime, val, null);
  }
  
  public final static Property lastPeakReset = newProperty(Flags.READONLY, BAbsTime.NULL, null);

  public BAbsTime getLastPeakReset() {
    return (BAbsTime) get(lastPeakReset);
  }

  public void setLastPeakReset(BAbsTime val) {
    set(lastPeakReset, val, null);
  }
  
  public final static Property lastConsumptionReset = newProperty(Flags.READONLY, BAbsTime.NULL, null);

  public BAbsTime getLastConsumptionReset() {
    return (BAbsTime) get(lastConsumptionReset);
  }

  public void setLastConsumptionReset(BAbsTime val) {
    set(lastConsumptionReset, val, null);
  }
  

  public static final Type TYPE = Sys.loadType(BAk255Meter.class);

  public Type getType() { return TYPE; }

  public BAk255Device getDevice()
  {
    // Assumes the meter sits exactly two levels under the device: device, then a meters container,
    // then this meter. Placed anywhere else, the cast throws, and with no parent the second
    // getParent call has nothing to run on.
    return (BAk255Device)getParent().getParent();
  }
  
  /**
   * Returns the current facet property values rather than fixed facets, so an edit to
   * consumptionFacets or rateFacets is used on the next call for every slot that shares it. Any
   * other slot falls through to the facets from its own declaration.
   */
  public BFacets getSlotFacets(Slot slot)
  {
    if (slot.equals(consumption))
    {
      return getConsumptionFacets();
    }
    else if (slot.equals(hourlyAccumulation))
    {
      return getConsumptionFacets();
    }
    else if (slot.equals(dailyAccumulation))
    {
      return getConsumptionFacets();
    }
    else if (slot.equals(currentRate))
    {
      return getRateFacets();
    }
    else if (slot.equals(peak))
    {
      return getRateFacets();
    }
    
    else return super.getSlotFacets(slot);
  }
  
  /**
   * Expects resp to be one meter element whose children carry values by tag name, each as text
   * content. Children with unknown names are ignored. A tag that appears twice leaves the value
   * from its last occurrence.
   */
  public static void parseMeter(BAk255Meters theMeters, XElem resp)
  {
    XElem[] rsp = resp.elems();
    // A new instance is made on every call, starting as a copy of the stored meter of the same node
    // when there is one, so that its facets and what the reply leaves empty are kept. It is only
    // attached when no meter with the same name exists yet.
    BAk255Meter stored = (BAk255Meter)theMeters.get("meter_" + ParseUtil.getIntElemValue(resp, "node", 0));
    // newCopy gives an instance that is not in the tree, so the setters below change nothing
    // visible until the final add or copyFrom.
    BAk255Meter newMeter = stored == null ? new BAk255Meter() : (BAk255Meter)stored.newCopy();
    
    for(int i=0; i<rsp.length; i++)
    {
      String tVal = "";
      try
      {
        // An element with no content throws here and is skipped, so that property keeps its
        // stored value, or its default on a new meter.
        tVal = rsp[i].content(0).toString();
      }
      catch (Exception e)
      {
        continue;
      }
      if(rsp[i].name().equals("name"))
      {
        newMeter.setMeterName(tVal);
      }
      else if(rsp[i].name().equals("nodetype"))
      {
        newMeter.setNodeType(ParseUtil.parseInteger(tVal));
      }
      else if(rsp[i].name().equals("node"))
      {
        newMeter.setNode(ParseUtil.parseInteger(tVal));
      }
      else if(rsp[i].name().equals("kwh"))
      {
        newMeter.setConsumption(ParseUtil.parseNumeric(tVal));
      }
      else if(rsp[i].name().equals("kw"))
      {
        newMeter.setCurrentRate(ParseUtil.parseNumeric(tVal));
      }
      else if(rsp[i].name().equals("pk"))
      {
        newMeter.setPeak(ParseUtil.parseNumeric(tVal));
      }
      else if(rsp[i].name().equals("acc_kwh_hourly"))
      {
        newMeter.setHourlyAccumulation(ParseUtil.parseNumeric(tVal));
      }
      else if(rsp[i].name().equals("acc_kwh_daily"))
      {
        newMeter.setDailyAccumulation(ParseUtil.parseNumeric(tVal));
      }
      else if(rsp[i].name().equals("pk_epoch"))
      {
        newMeter.setPeakTime(ParseUtil.parseEpochSeconds(tVal));
      }
      else if(rsp[i].name().equals("pk_reset_epoch"))
      {
        newMeter.setLastPeakReset(ParseUtil.parseEpochSeconds(tVal));
      }
      else if(rsp[i].name().equals("kwh_reset_epoch"))
      {
        newMeter.setLastConsumptionReset(ParseUtil.parseEpochSeconds(tVal));
      }
    }
    // The slot name is computed again from the parsed node instead of reusing the lookup key.
    // Example: a reply with node 3 looks up meter_3; after the loop getNode() is 3, so meter_3 is
    // updated. On a new meter whose node element has no content, node stays at its default 0 and
    // the meter is filed as meter_0.
    String mName = "meter_" + newMeter.getNode();
    BAk255Meter mFind = (BAk255Meter)theMeters.get(mName);
    if(mFind == null)
    {
      // First reply for this node, so the working copy itself becomes the child.
      theMeters.add(mName, newMeter);
    }
    else
    {
      // The same component object stays in the tree and only its values are overwritten by the
      // working copy's. The working copy is then dropped.
      mFind.copyFrom(newMeter);
    }
  }
}
