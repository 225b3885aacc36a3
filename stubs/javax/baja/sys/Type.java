/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

import java.util.List;

/**
 * The type of a class: its frozen slots, superclass slots first.
 */
public final class Type
{
  final Class<?> cls;
  final List<Slot> slots;

  Type(Class<?> cls, List<Slot> slots)
  {
    this.cls = cls;
    this.slots = slots;
  }

  public String toString() { return cls.getSimpleName(); }
}
