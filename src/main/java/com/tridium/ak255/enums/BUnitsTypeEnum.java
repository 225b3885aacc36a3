package com.tridium.ak255.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The units of a controller value; the ordinals are the controller's units_index numbers, and
 * getNigaraUnit gives the station's unit for one.
 */
public final class BUnitsTypeEnum
  extends BFrozenEnum
{
  public static final BUnitsTypeEnum none = new BUnitsTypeEnum(0, "none", "null");
  public static final BUnitsTypeEnum fahrenheit = new BUnitsTypeEnum(1, "fahrenheit", "fahrenheit");
  public static final BUnitsTypeEnum celsius = new BUnitsTypeEnum(2, "celsius", "celsius");
  public static final BUnitsTypeEnum psi = new BUnitsTypeEnum(3, "psi", "pounds per square inch");
  public static final BUnitsTypeEnum bar = new BUnitsTypeEnum(4, "bar", "bar");
  public static final BUnitsTypeEnum relativeHumidity = new BUnitsTypeEnum(5, "relativeHumidity", "percent relative humidity");
  public static final BUnitsTypeEnum kilowatt = new BUnitsTypeEnum(6, "kilowatt", "kilowatt");
  public static final BUnitsTypeEnum kilowattHour = new BUnitsTypeEnum(7, "kilowattHour", "kilowatt hour");

  public static final Type TYPE = Sys.loadType(BUnitsTypeEnum.class);

  public Type getType() { return TYPE; }

  private final String unitName;

  private BUnitsTypeEnum(int ordinal, String tag, String unitName)
  {
    super(ordinal, tag);
    this.unitName = unitName;
  }

  /**
   * The station's unit for a units_index; an unknown index has no unit (BUnit.NULL).
   */
  public static BUnit getNigaraUnit(int unitsIndex)
  {
    BUnitsTypeEnum e = (BUnitsTypeEnum)make(BUnitsTypeEnum.class, unitsIndex);
    return e == null ? BUnit.NULL : BUnit.getUnit(e.unitName);
  }
}
