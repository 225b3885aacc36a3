/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type registry.
 */
public final class Sys
{
  private static final Map<Class<?>, Type> types = new HashMap<>();

  /**
   * Collects the class's static Property and Action fields, superclass first, and names each slot
   * after its field. A field that repeats a superclass slot's name takes that slot's place.
   */
  public static synchronized Type loadType(Class<?> cls)
  {
    Type type = types.get(cls);
    if (type != null) return type;
    List<Slot> slots = new ArrayList<>();
    if (BObject.class.isAssignableFrom(cls.getSuperclass()))
      slots.addAll(loadType(cls.getSuperclass()).slots);
    try
    {
      for (Field f : cls.getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
        Slot slot = (Slot)f.get(null);
        slot.name = f.getName();
        int i = slots.indexOf(slot);
        if (i >= 0) slots.set(i, slot);
        else slots.add(slot);
      }
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
    type = new Type(cls, slots);
    types.put(cls, type);
    return type;
  }
}
