package com.tridium.ak255.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The kind of node that a controller record belongs to. The ordinals are the controller's
 * nodetype numbers; emptyNode (-1) stands for no node.
 */
public final class BNodeTypeEnum
  extends BFrozenEnum
{
  public static final BNodeTypeEnum emptyNode = new BNodeTypeEnum(-1, "emptyNode");
  public static final BNodeTypeEnum pack = new BNodeTypeEnum(0, "pack");
  public static final BNodeTypeEnum rack = new BNodeTypeEnum(1, "rack");
  public static final BNodeTypeEnum refrigCase = new BNodeTypeEnum(2, "refrigCase");
  public static final BNodeTypeEnum hvac = new BNodeTypeEnum(3, "hvac");
  public static final BNodeTypeEnum lighting = new BNodeTypeEnum(4, "lighting");
  public static final BNodeTypeEnum meter = new BNodeTypeEnum(5, "meter");
  public static final BNodeTypeEnum sensor = new BNodeTypeEnum(6, "sensor");

  public static final Type TYPE = Sys.loadType(BNodeTypeEnum.class);

  public Type getType() { return TYPE; }

  private BNodeTypeEnum(int ordinal, String tag) { super(ordinal, tag); }

  /**
   * The node type with that number; a number the controller has no node type for gives emptyNode.
   */
  public static BNodeTypeEnum make(int ordinal)
  {
    BNodeTypeEnum e = (BNodeTypeEnum)make(BNodeTypeEnum.class, ordinal);
    return e == null ? emptyNode : e;
  }
}
