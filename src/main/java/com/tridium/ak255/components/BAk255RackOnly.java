/*
 * Describes one rack sub-device through read-only identity, type, address and status properties,
 * and on start makes sure its child components exist. started runs checkAddSuctionGroups and then
 * checkAddCondenser. checkAddCondenser adds a child named condenser when hasCondenser is set,
 * gives it the rack id, then calls its read method. Most address, file and value properties are
 * hidden as well as read-only, so users do not see them in the property sheet, while code still
 * reads and sets them through their accessors.
 */
package com.tridium.ak255.components;

import com.tridium.ak255.enums.BNodeTypeEnum;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAk255RackOnly extends BAk255SubDevice
{


  /**
   * READONLY stops users from editing the value; the setters still change it, so whatever fills
   * this rack uses them.
   */
  public final static Property deviceName = newProperty(Flags.READONLY, "", null);

  public String getDeviceName() {
    return getString(deviceName);
  }

  public void setDeviceName(String val) {
    setString(deviceName, val, null);
  }

  /**
   * Hidden and read-only: the value is kept with the component but not shown to users.
   */
  public final static Property deviceId = newProperty(Flags.READONLY | Flags.HIDDEN, "", null);

  public String getDeviceId() {
    return getString(deviceId);
  }

  public void setDeviceId(String val) {
    setString(deviceId, val, null);
  }

  /**
   * checkAddCondenser copies this into the condenser on each start, so the condenser holds the
   * rack id this rack has at that moment.
   */
  public final static Property rackId = newProperty(Flags.READONLY, 0, null);

  public int getRackId() {
    return getInt(rackId);
  }

  public void setRackId(int val) {
    setInt(rackId, val, null);
  }

  public final static Property numSuctionGroups = newProperty(Flags.READONLY, 0, null);

  public int getNumSuctionGroups() {
    return getInt(numSuctionGroups);
  }

  public void setNumSuctionGroups(int val) {
    setInt(numSuctionGroups, val, null);
  }

  public final static Property deviceType = newProperty(Flags.READONLY, "", null);

  public String getDeviceType() {
    return getString(deviceType);
  }

  public void setDeviceType(String val) {
    setString(deviceType, val, null);
  }

  /**
   * Number form of the node type. nodeTypeEnum below holds an enum form starting at
   * BNodeTypeEnum.emptyNode. They are separate slots, and nothing in this class keeps them in
   * step.
   */
  public final static Property nodeType = newProperty(Flags.READONLY, 0, null);

  public int getNodeType() {
    return getInt(nodeType);
  }

  public void setNodeType(int val) {
    setInt(nodeType, val, null);
  }

  public final static Property nodeTypeEnum = newProperty(Flags.READONLY, BNodeTypeEnum.emptyNode, null);

  public BNodeTypeEnum getNodeTypeEnum() {
    return (BNodeTypeEnum)get(nodeTypeEnum);
  }

  public void setNodeTypeEnum(BNodeTypeEnum val) {
    set(nodeTypeEnum, val, null);
  }

  /**
   * deviceAddr and the node, module, point, multi and section numbers after it are all hidden and
   * read-only. They default to an empty string and 0, and no code in this class reads or sets
   * them.
   */
  public final static Property deviceAddr = newProperty(Flags.READONLY | Flags.HIDDEN, "", null);

  public String getDeviceAddr() {
    return getString(deviceAddr);
  }

  public void setDeviceAddr(String val) {
    setString(deviceAddr, val, null);
  }

  public final static Property deviceNode = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);

  public int getDeviceNode() {
    return getInt(deviceNode);
  }

  public void setDeviceNode(int val) {
    setInt(deviceNode, val, null);
  }

  public final static Property deviceModule = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);

  public int getDeviceModule() {
    return getInt(deviceModule);
  }

  public void setDeviceModule(int val) {
    setInt(deviceModule, val, null);
  }

  public final static Property devicePoint = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);

  public int getDevicePoint() {
    return getInt(devicePoint);
  }

  public void setDevicePoint(int val) {
    setInt(devicePoint, val, null);
  }

  public final static Property deviceMulti = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);

  public int getDeviceMulti() {
    return getInt(deviceMulti);
  }

  public void setDeviceMulti(int val) {
    setInt(deviceMulti, val, null);
  }

  public final static Property deviceSection = newProperty(Flags.READONLY | Flags.HIDDEN, 0, null);

  public int getDeviceSection() {
    return getInt(deviceSection);
  }

  public void setDeviceSection(int val) {
    setInt(deviceSection, val, null);
  }

  public final static Property fileName = newProperty(Flags.READONLY | Flags.HIDDEN, "", null);

  public String getFileName() {
    return getString(fileName);
  }

  public void setFileName(String val) {
    setString(fileName, val, null);
  }

  public final static Property model = newProperty(Flags.READONLY | Flags.HIDDEN, "", null);

  public String getModel() {
    return getString(model);
  }

  public void setModel(String val) {
    setString(model, val, null);
  }

  /**
   * The boolean and numeric values each start as a fresh default status object. Both are hidden
   * and read-only, and this class never reads them.
   */
  public final static Property booleanValue = newProperty(Flags.READONLY | Flags.HIDDEN, new BStatusBoolean(), null);

  public BStatusBoolean getBooleanValue() {
    return (BStatusBoolean)get(booleanValue);
  }

  public void setBooleanValue(BStatusBoolean val) {
    set(booleanValue, val, null);
  }

  public final static Property numericValue = newProperty(Flags.READONLY | Flags.HIDDEN, new BStatusNumeric(), null);

  public BStatusNumeric getNumericValue() {
    return (BStatusNumeric)get(numericValue);
  }

  public void setNumericValue(BStatusNumeric val) {
    set(numericValue, val, null);
  }

  public final static Property deviceStatus = newProperty(Flags.READONLY | Flags.HIDDEN, "", null);

  public String getDeviceStatus() {
    return getString(deviceStatus);
  }

  public void setDeviceStatus(String val) {
    setString(deviceStatus, val, null);
  }

  /**
   * The only has flag users can see, and the only one this class reads: it decides whether
   * checkAddCondenser adds a condenser. The other has flags are hidden and only reachable through
   * their accessors.
   */
  public final static Property hasCondenser = newProperty(Flags.READONLY, false, null);

  public boolean getHasCondenser() {
    return getBoolean(hasCondenser);
  }

  public void setHasCondenser(boolean val) {
    setBoolean(hasCondenser, val, null);
  }

  public final static Property hasAlarm = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);

  public boolean getHasAlarm() {
    return getBoolean(hasAlarm);
  }

  public void setHasAlarm(boolean val) {
    setBoolean(hasAlarm, val, null);
  }

  public final static Property hasMainSwitch = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);

  public boolean getHasMainSwitch() {
    return getBoolean(hasMainSwitch);
  }

  public void setHasMainSwitch(boolean val) {
    setBoolean(hasMainSwitch, val, null);
  }

  public final static Property hasLights = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);

  public boolean getHasLights() {
    return getBoolean(hasLights);
  }

  public void setHasLights(boolean val) {
    setBoolean(hasLights, val, null);
  }

  public final static Property hasNight = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);

  public boolean getHasNight() {
    return getBoolean(hasNight);
  }

  public void setHasNight(boolean val) {
    setBoolean(hasNight, val, null);
  }

  public final static Property hasDefrost = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);

  public boolean getHasDefrost() {
    return getBoolean(hasDefrost);
  }

  public void setHasDefrost(boolean val) {
    setBoolean(hasDefrost, val, null);
  }

  public final static Property hasCleaning = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);

  public boolean getHasCleaning() {
    return getBoolean(hasCleaning);
  }

  public void setHasCleaning(boolean val) {
    setBoolean(hasCleaning, val, null);
  }

  public final static Property hasShutDown = newProperty(Flags.READONLY | Flags.HIDDEN, false, null);

  public boolean getHasShutDown() {
    return getBoolean(hasShutDown);
  }

  public void setHasShutDown(boolean val) {
    setBoolean(hasShutDown, val, null);
  }


  public static final Type TYPE = Sys.loadType(BAk255RackOnly.class);

  public Type getType() { return TYPE; }


  /**
   * Runs on every start. A rack whose hasCondenser became true since the last start gets its
   * condenser then. An existing condenser is found by name and reused, not added a second time.
   */
  public void started() throws Exception
  {
    checkAddSuctionGroups();
    checkAddCondenser();
  }

  public void checkAddCondenser()
  {
    if(getHasCondenser())
    {
      BAk255Condenser theCondenser = null;
      try
      {
        // A missing slot gives null. A slot holding another type makes the cast throw, and the
        // empty catch treats that the same as having no condenser.
        theCondenser = (BAk255Condenser)this.get("condenser");
      }
      catch(Exception e)
      {
      }

      if (theCondenser == null)
      {
        System.out.println("adding condenser");
        theCondenser = new BAk255Condenser();
        // add returns the new slot's Property, and get of that Property returns the component now
        // mounted under this rack, which the lines below use.
        theCondenser = (BAk255Condenser)get(add("condenser", theCondenser));
      }
      
      // Runs for a found or a newly added condenser alike, so the rack id is set before read is
      // called.
      theCondenser.setRackId(getRackId());
      theCondenser.read();
    }
  }
}
