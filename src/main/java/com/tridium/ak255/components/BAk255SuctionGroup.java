/*
 * Reads one suction group from the controller and keeps its name, its numeric value and that
 * value's units. doPoll hands a BAk255ReadSuctionRequest built around this component to
 * communicate, which sends nothing unless a device and a network sit above it. decodeXElem takes a
 * reply root and sets, in order, the status, the update time, the name and, only when the reply
 * has a val element, the value and units. getSlotFacets then shows the value with the units of
 * that last read.
 */
package com.tridium.ak255.components;

import com.tridium.ak255.comm.req.BAk255ReadSuctionRequest;
import com.tridium.ak255.comm.rsp.ParseUtil;
import com.tridium.ak255.enums.BUnitsTypeEnum;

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

/**
 * One suction group of a rack, read by its rack id and its one-based index.
 */
public class BAk255SuctionGroup
  extends BStatusPollableComponent
{
  public static final Property index = newProperty(Flags.READONLY, 0, null);
  public int getIndex() { return getInt(index); }
  public void setIndex(int v) { setInt(index, v, null); }

  public static final Property rackId = newProperty(Flags.READONLY, 0, null);
  public int getRackId() { return getInt(rackId); }
  public void setRackId(int v) { setInt(rackId, v, null); }

  public static final Property groupName = newProperty(Flags.READONLY, "", null);
  public String getGroupName() { return getString(groupName); }
  public void setGroupName(String v) { setString(groupName, v, null); }

  public static final Property value = newProperty(Flags.READONLY, new BStatusNumeric(), null);
  public BStatusNumeric getValue() { return (BStatusNumeric)get(value); }
  public void setValue(BStatusNumeric v) { set(value, v, null); }

  /**
   * Starts as BUnit.NULL, so before the first read that carries a val element the value has no
   * units.
   */
  public static final Property valueUnits = newProperty(Flags.READONLY | Flags.HIDDEN, BUnit.NULL, null);
  public BUnit getValueUnits() { return (BUnit)get(valueUnits); }
  public void setValueUnits(BUnit v) { set(valueUnits, v, null); }

  public static final Type TYPE = Sys.loadType(BAk255SuctionGroup.class);

  public Type getType() { return TYPE; }

  public BAk255SuctionGroup()
  {
  }

  public BAk255SuctionGroup(int index)
  {
    setIndex(index);
  }

  /**
   * The value is shown with the units of its last read.
   */
  public BFacets getSlotFacets(Slot slot)
  {
    // For example, units_index 2 gives celsius, and the value shows as celsius with two decimals.
    if (slot.equals(value)) return BFacets.makeNumeric(getValueUnits(), 2);
    return super.getSlotFacets(slot);
  }

  public void doPoll()
  {
    communicate(new BAk255ReadSuctionRequest(this));
  }

  public void decodeXElem(XElem root)
  {
    // An error reply only sets fault here; decoding goes on, so lastUpdate is still stamped and
    // fields are still read.
    decodeReplyError(root);
    setLastUpdate(BAbsTime.now());
    // A reply without a name element overwrites the stored name with "".
    setGroupName(ParseUtil.getStringElemValue(root, "name", ""));
    XElem v = root.elem("val");
    // Without a val element, the value and units from the last read stay as they were.
    if (v != null)
    {
      // Text that is not a number gives NaN with fault status, as ParseRulesTest shows for "n/a".
      setValue(ParseUtil.parseNumeric(v.text(0)));
      // A missing units_index attribute reads as 0, the none entry; an index with no enum entry
      // gives BUnit.NULL.
      setValueUnits(BUnitsTypeEnum.getNigaraUnit(v.geti("units_index", 0)));
    }
  }
}
