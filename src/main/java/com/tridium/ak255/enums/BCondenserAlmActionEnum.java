package com.tridium.ak255.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What a condenser alarm limit does when it trips; the ordinals are the controller's
 * action_index numbers.
 */
public final class BCondenserAlmActionEnum
  extends BFrozenEnum
{
  public static final BCondenserAlmActionEnum disabled = new BCondenserAlmActionEnum(0, "disabled");
  public static final BCondenserAlmActionEnum logOnly = new BCondenserAlmActionEnum(1, "logOnly");
  public static final BCondenserAlmActionEnum alarm = new BCondenserAlmActionEnum(2, "alarm");
  public static final BCondenserAlmActionEnum critical = new BCondenserAlmActionEnum(3, "critical");

  public static final Type TYPE = Sys.loadType(BCondenserAlmActionEnum.class);

  public Type getType() { return TYPE; }

  private BCondenserAlmActionEnum(int ordinal, String tag) { super(ordinal, tag); }

  /**
   * The action with that number; an unknown number gives disabled.
   */
  public static BCondenserAlmActionEnum make(int ordinal)
  {
    BCondenserAlmActionEnum e = (BCondenserAlmActionEnum)make(BCondenserAlmActionEnum.class, ordinal);
    return e == null ? disabled : e;
  }
}
