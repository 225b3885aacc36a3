package com.tridium.ak255.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The unit of a condenser alarm limit's duration.
 */
public final class BCondenserAlmDurEnum
  extends BFrozenEnum
{
  public static final BCondenserAlmDurEnum sec = new BCondenserAlmDurEnum(0, "sec");
  public static final BCondenserAlmDurEnum min = new BCondenserAlmDurEnum(1, "min");
  public static final BCondenserAlmDurEnum hr = new BCondenserAlmDurEnum(2, "hr");

  public static final Type TYPE = Sys.loadType(BCondenserAlmDurEnum.class);

  public Type getType() { return TYPE; }

  private BCondenserAlmDurEnum(int ordinal, String tag) { super(ordinal, tag); }

  /**
   * The unit with that number; an unknown number gives sec.
   */
  public static BCondenserAlmDurEnum make(int ordinal)
  {
    BCondenserAlmDurEnum e = (BCondenserAlmDurEnum)make(BCondenserAlmDurEnum.class, ordinal);
    return e == null ? sec : e;
  }
}
