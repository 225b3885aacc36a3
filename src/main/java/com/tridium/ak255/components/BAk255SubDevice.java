/*
 * Represents one sub device of an AK255 device as a component whose read-only properties are
 * filled from an XML reply. doPoll builds a BAk255ReadDeviceRequest for this component and sends
 * it synchronously through the communicator of the grandparent BAk255Device. decodeXElem takes a
 * reply element and copies its text and flag fields into the properties. It then chooses, from the
 * reply's device type, whether booleanValue or numericValue receives the value, and hides the
 * other. started and changes to numSuctionGroups both run checkAddSuctionGroups, which keeps
 * "suctionN" child groups in step with that count and makes each of them read.
 */
package com.tridium.ak255.components;

import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.comm.req.BAk255ReadDeviceRequest;
import com.tridium.ak255.comm.rsp.ParseUtil;
import com.tridium.ak255.enums.BNodeTypeEnum;
import com.tridium.ak255.enums.BUnitsTypeEnum;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.xml.XElem;

/**
 * BAk255SubDevice represents one AK255 sub device
 */

public class BAk255SubDevice
  extends BStatusPollableComponent
{

/*+------------------------------------------------------------------------+
  | *** BAJA Property "deviceName" ***                                     |
  +------------------------------------------------------------------------+*/
  public static final Property deviceName = newProperty(Flags.READONLY,"",null);
  public String getDeviceName() {return getString(deviceName);}
  public void setDeviceName(String val) {setString(deviceName,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "deviceId" ***                                       |
  +------------------------------------------------------------------------+*/
  public static final Property deviceId = newProperty(Flags.READONLY,"",null);
  public String getDeviceId() {return getString(deviceId);}
  public void setDeviceId(String val) {setString(deviceId,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "rackId" ***                                         |
  +------------------------------------------------------------------------+*/
  public static final Property rackId = newProperty(Flags.READONLY | Flags.HIDDEN,0,null);
  /**
   * Hidden and never set in this class; checkAddSuctionGroups copies it into every suction group
   * it visits, so groups keep the rack id current at the time of that call.
   */
  public int getRackId() {return getInt(rackId);}
  public void setRackId(int val) {setInt(rackId,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "numSuctionGroups" ***                               |
  +------------------------------------------------------------------------+*/
  public static final Property numSuctionGroups = newProperty(Flags.READONLY | Flags.HIDDEN,0,null);
  /**
   * Drives how many "suction1".."suctionN" children checkAddSuctionGroups keeps; a change while
   * running rebuilds the set through changed().
   */
  public int getNumSuctionGroups() {return getInt(numSuctionGroups);}
  public void setNumSuctionGroups(int val) {setInt(numSuctionGroups,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "deviceType" ***                                     |
  +------------------------------------------------------------------------+*/
  public static final Property deviceType = newProperty(Flags.READONLY,"",null);
  /**
   * Set from the reply's "type" element; decodeXElem compares it with "PACK" to choose between the
   * boolean and the numeric value slot.
   */
  public String getDeviceType() {return getString(deviceType);}
  public void setDeviceType(String val) {setString(deviceType,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "nodeType" ***                                       |
  +------------------------------------------------------------------------+*/
  public static final Property nodeType = newProperty(Flags.READONLY,0,null);
  public int getNodeType() {return getInt(nodeType);}
  public void setNodeType(int val) {setInt(nodeType,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "nodeTypeEnum" ***                                   |
  +------------------------------------------------------------------------+*/
  public static final Property nodeTypeEnum = newProperty(Flags.READONLY,BNodeTypeEnum.emptyNode,null);
  public BNodeTypeEnum getNodeTypeEnum() {return (BNodeTypeEnum)get(nodeTypeEnum);}
  public void setNodeTypeEnum(BNodeTypeEnum val) {set(nodeTypeEnum,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "deviceAddr" ***                                     |
  +------------------------------------------------------------------------+*/
  public static final Property deviceAddr = newProperty(Flags.READONLY,"",null);
  public String getDeviceAddr() {return getString(deviceAddr);}
  public void setDeviceAddr(String val) {setString(deviceAddr,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "deviceNode" ***                                     |
  +------------------------------------------------------------------------+*/
  public static final Property deviceNode = newProperty(Flags.READONLY,0,null);
  public int getDeviceNode() {return getInt(deviceNode);}
  public void setDeviceNode(int val) {setInt(deviceNode,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "deviceModule" ***                                   |
  +------------------------------------------------------------------------+*/
  public static final Property deviceModule = newProperty(Flags.READONLY,0,null);
  public int getDeviceModule() {return getInt(deviceModule);}
  public void setDeviceModule(int val) {setInt(deviceModule,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "devicePoint" ***                                    |
  +------------------------------------------------------------------------+*/
  public static final Property devicePoint = newProperty(Flags.READONLY,0,null);
  public int getDevicePoint() {return getInt(devicePoint);}
  public void setDevicePoint(int val) {setInt(devicePoint,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "deviceMulti" ***                                    |
  +------------------------------------------------------------------------+*/
  public static final Property deviceMulti = newProperty(Flags.READONLY,0,null);
  public int getDeviceMulti() {return getInt(deviceMulti);}
  public void setDeviceMulti(int val) {setInt(deviceMulti,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "deviceSection" ***                                  |
  +------------------------------------------------------------------------+*/
  public static final Property deviceSection = newProperty(Flags.READONLY,0,null);
  public int getDeviceSection() {return getInt(deviceSection);}
  public void setDeviceSection(int val) {setInt(deviceSection,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "fileName" ***                                       |
  +------------------------------------------------------------------------+*/
  public static final Property fileName = newProperty(Flags.READONLY,"",null);
  public String getFileName() {return getString(fileName);}
  public void setFileName(String val) {setString(fileName,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "model" ***                                          |
  +------------------------------------------------------------------------+*/
  public static final Property model = newProperty(Flags.READONLY,"",null);
  public String getModel() {return getString(model);}
  public void setModel(String val) {setString(model,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "booleanValue" ***                                   |
  +------------------------------------------------------------------------+*/
  public static final Property booleanValue = newProperty(Flags.READONLY,new BStatusBoolean(),null);
  /**
   * Receives the parsed value only for "PACK" devices, where decodeXElem also clears its HIDDEN
   * flag.
   */
  public BStatusBoolean getBooleanValue() {return (BStatusBoolean)get(booleanValue);}
  public void setBooleanValue(BStatusBoolean val) {set(booleanValue,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "numericValue" ***                                   |
  +------------------------------------------------------------------------+*/
  public static final Property numericValue = newProperty(Flags.READONLY,new BStatusNumeric(),null);
  /**
   * Receives the parsed value for every device type other than "PACK"; shown with the units in
   * numericValueUnits through getSlotFacets.
   */
  public BStatusNumeric getNumericValue() {return (BStatusNumeric)get(numericValue);}
  public void setNumericValue(BStatusNumeric val) {set(numericValue,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "numericValueUnits" ***                              |
  +------------------------------------------------------------------------+*/
  public static final Property numericValueUnits = newProperty(Flags.READONLY | Flags.HIDDEN,BUnit.NULL,null);
  /**
   * Hidden holder of the unit that decodeXElem maps from the reply's "units_index" attribute;
   * BUnit.NULL until the first numeric reply.
   */
  public BUnit getNumericValueUnits() {return (BUnit)get(numericValueUnits);}
  public void setNumericValueUnits(BUnit val) {set(numericValueUnits,val,null);}


/*+------------------------------------------------------------------------+
  | *** BAJA Property "deviceStatus" ***                                   |
  +------------------------------------------------------------------------+*/
  public static final Property deviceStatus = newProperty(Flags.READONLY,"",null);
  public String getDeviceStatus() {return getString(deviceStatus);}
  public void setDeviceStatus(String val) {setString(deviceStatus,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "hasCondenser" ***                                   |
  +------------------------------------------------------------------------+*/
  public static final Property hasCondenser = newProperty(Flags.READONLY | Flags.HIDDEN,false,null);
  public boolean getHasCondenser() {return getBoolean(hasCondenser);}
  public void setHasCondenser(boolean val) {setBoolean(hasCondenser,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "hasAlarm" ***                                       |
  +------------------------------------------------------------------------+*/
  public static final Property hasAlarm = newProperty(Flags.READONLY,false,null);
  public boolean getHasAlarm() {return getBoolean(hasAlarm);}
  public void setHasAlarm(boolean val) {setBoolean(hasAlarm,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "hasMainSwitch" ***                                  |
  +------------------------------------------------------------------------+*/
  public static final Property hasMainSwitch = newProperty(Flags.READONLY,false,null);
  public boolean getHasMainSwitch() {return getBoolean(hasMainSwitch);}
  public void setHasMainSwitch(boolean val) {setBoolean(hasMainSwitch,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "hasLights" ***                                      |
  +------------------------------------------------------------------------+*/
  public static final Property hasLights = newProperty(Flags.READONLY,false,null);
  public boolean getHasLights() {return getBoolean(hasLights);}
  public void setHasLights(boolean val) {setBoolean(hasLights,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "hasNight" ***                                       |
  +------------------------------------------------------------------------+*/
  public static final Property hasNight = newProperty(Flags.READONLY,false,null);
  public boolean getHasNight() {return getBoolean(hasNight);}
  public void setHasNight(boolean val) {setBoolean(hasNight,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "hasDefrost" ***                                     |
  +------------------------------------------------------------------------+*/
  public static final Property hasDefrost = newProperty(Flags.READONLY,false,null);
  public boolean getHasDefrost() {return getBoolean(hasDefrost);}
  public void setHasDefrost(boolean val) {setBoolean(hasDefrost,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "hasCleaning" ***                                    |
  +------------------------------------------------------------------------+*/
  public static final Property hasCleaning = newProperty(Flags.READONLY,false,null);
  public boolean getHasCleaning() {return getBoolean(hasCleaning);}
  public void setHasCleaning(boolean val) {setBoolean(hasCleaning,val,null);}

/*+------------------------------------------------------------------------+
  | *** BAJA Property "hasShutDown" ***                                    |
  +------------------------------------------------------------------------+*/
  public static final Property hasShutDown = newProperty(Flags.READONLY,false,null);
  public boolean getHasShutDown() {return getBoolean(hasShutDown);}
  public void setHasShutDown(boolean val) {setBoolean(hasShutDown,val,null);}


/* ------------------------------------------------------------
  Type
  ------------------------------------------------------------ */

  public Type getType() { return TYPE; }
  /**
   * Registers this class with the type system; getType returns this instance for every
   * BAk255SubDevice.
   */
  public static final Type TYPE = Sys.loadType(BAk255SubDevice.class);

  /**
   * Creates any missing suction groups once the component starts, because changed() ignores
   * numSuctionGroups updates made before the component is running.
   */
  public void started() throws Exception {
    checkAddSuctionGroups();
  }

  public void changed(Property property,Context context) {
	  super.changed(property, context);

	  // The isRunning guard keeps property loads made before start from adding children; started()
	  // covers that case in a single pass instead.
	  if (isRunning() && property.equals(numSuctionGroups)) {
		  checkAddSuctionGroups();
	  }

  }

  /********************************************************************/
/*  OVERRIDE:
/*  getSlotFacets -  numericValue is shown with the units of numericValueUnits
/********************************************************************/

  public BFacets getSlotFacets(Slot slot){
	  // Builds numeric facets from the current units with 2 decimal places, so a reading decoded
	  // with a unit shows it, for example as 12.35 with that unit's symbol.
	  if (slot.equals(numericValue))  return BFacets.makeNumeric(getNumericValueUnits(), 2);

	  return super.getSlotFacets(slot);

  }

  /**
   * Each slot "suction1".."suctionN" is looked up by name and added if absent; every group, new or
   * existing, gets rackId and is told to read. Extra children are then pruned by position in
   * getChildren order, not by name.
   */
  public void checkAddSuctionGroups(){
	  	for (int i = 1; i <= getNumSuctionGroups(); i++) {
	  		BAk255SuctionGroup group = null;
	  		try{
	  			// Any exception from the lookup or the cast is swallowed and leaves group null, so
	  			// control falls through to the add branch.
	  			group = (BAk255SuctionGroup)get("suction"+i);
	  		}catch (Exception e){

	  		}
			if (group == null) {
				System.out.println("adding suctionGroup: "+i);
				// add returns the new Property, and get then fetches the mounted child, so the
				// calls below act on the instance that now sits in the component tree.
				group = (BAk255SuctionGroup)get(add("suction" + i, new BAk255SuctionGroup(i)));
			}
			group.setRackId(getRackId());
			// Runs on every call for all N groups, including ones that already existed, so each
			// numSuctionGroups change or start re-reads them.
			group.read();
	  	}

	  	//check for excess groups
	  	BAk255SuctionGroup[] groups = this.getChildren(BAk255SuctionGroup.class);
	  	// With N = 2 and three suction children, the loop runs once with i = 2 and removes
	  	// groups[2]. When N is 0, nothing is pruned because of the first test.
	  	if (getNumSuctionGroups() > 0 && groups.length > getNumSuctionGroups()) {
	  		for (int i = getNumSuctionGroups(); i < groups.length; i++) {
	  			remove(groups[i]);
	  		}
	  	}
  }

  /**
   * Sends a single synchronous read for this sub device. The request is still built when the
   * device or its network is missing, but then it is never sent.
   */
  public void doPoll() {

	    // Read this sub device
	    BAk255ReadDeviceRequest request = new BAk255ReadDeviceRequest(this);

	    BAk255Device device = getDevice();
	    if (device != null && device.getNetwork() != null)
	    {
	      // communicateSync blocks the polling thread until the communicator finishes this
	      // request.
	      DdfRequestUtil.communicateSync(device.getDdfCommunicator(), request);
	    }
	  }

  public BAk255Device getDevice() {
    // Requires the sub device to sit two levels below a BAk255Device; a different grandparent type
    // fails the cast, and a missing parent fails with a null dereference.
    return (BAk255Device)getParent().getParent();
  }

  /**
   * Applies one reply to this component. Error handling runs first, and lastUpdate is stamped
   * before any field is parsed, so the time is set even when the value element is absent.
   */
  public void decodeXElem(XElem xe) {

	  decodeReplyError(xe);
	  setLastUpdate(BAbsTime.now());

	  // The text fields read the named element with an empty-string default; this component and
	  // the target property are passed to ParseUtil along with the element name.
	  setDeviceName(ParseUtil.getElemHideProperty(xe, "name", this, deviceName, ""));
	  setDeviceType(ParseUtil.getElemHideProperty(xe, "type", this, deviceType, ""));
	  setFileName(ParseUtil.getElemHideProperty(xe, "filename", this, fileName, ""));
	  setModel(ParseUtil.getElemHideProperty(xe, "model", this, model, ""));
	  setDeviceStatus(ParseUtil.getElemHideProperty(xe, "stat", this, deviceStatus, ""));

	  // The flag fields use the same pattern through the boolean variant, with "0" as the default
	  // when the element is missing.
	  setHasAlarm(ParseUtil.getbElemHideProperty(xe, "alarm", this, hasAlarm, "0"));
	  setHasMainSwitch(ParseUtil.getbElemHideProperty(xe, "mainswitch", this, hasMainSwitch, "0"));
	  setHasLights(ParseUtil.getbElemHideProperty(xe, "lights", this, hasLights, "0"));
	  setHasNight(ParseUtil.getbElemHideProperty(xe, "night", this, hasNight, "0"));
	  setHasDefrost(ParseUtil.getbElemHideProperty(xe, "defrost", this, hasDefrost, "0"));
	  setHasCleaning(ParseUtil.getbElemHideProperty(xe, "cleaning", this, hasCleaning, "0"));
	  setHasShutDown(ParseUtil.getbElemHideProperty(xe, "shutdown", this, hasShutDown, "0"));

	  //set value; the hidden flag hides the value slot that does not apply
	  XElem v = xe.elem("val");
	  // A reply without a "val" element skips parsing, and both value slots are hidden in the else
	  // branch below.
	  if (v != null) {
		  // Only the first content node of "val" is used as the value text.
		  String text = v.content(0).toString();

		  // deviceType was already updated from this same reply above, so the current reply's type
		  // decides the branch. For example, type "PACK" with text "1" goes to parseBoolean; any
		  // other type goes to parseNumeric.
		  if( getDeviceType().equals("PACK") ){
			  setBooleanValue(ParseUtil.parseBoolean(text));
			  // Exactly one value slot is left visible: HIDDEN is cleared on the one that applies
			  // and set on the other.
			  setFlags(booleanValue, getFlags(booleanValue) & ~Flags.HIDDEN);
			  setFlags(numericValue, getFlags(numericValue) | Flags.HIDDEN);
		  }else{
			  setNumericValue(ParseUtil.parseNumeric(text));
			  // A missing "units_index" attribute defaults to 0 before it is mapped to a unit;
			  // getSlotFacets then displays numericValue with the resulting unit.
			  setNumericValueUnits(BUnitsTypeEnum.getNigaraUnit(v.geti("units_index", 0)));
			  setFlags(booleanValue, getFlags(booleanValue) | Flags.HIDDEN);
			  setFlags(numericValue, getFlags(numericValue) & ~Flags.HIDDEN);
		  }
	  }else{
		  // Both slots are hidden but keep their previous values, so a later reply that has "val"
		  // shows whatever it writes next.
		  setFlags(booleanValue, getFlags(booleanValue) | Flags.HIDDEN);
		  setFlags(numericValue, getFlags(numericValue) | Flags.HIDDEN);
	  }
  }

/**
   * Return descriptive string representation of component.
   */
  public String toString(Context cx) {
	  // Falls back to the default component text until a reply has supplied a non-empty device
	  // name, and uses that name afterwards.
	  if (getDeviceName().length() == 0)
		  return super.toString(cx);
	  else
		  return getDeviceName();

  }

}
