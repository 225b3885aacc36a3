/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value made of properties: the frozen ones of its type, each instance with its own copy of a
 * complex default, and dynamic ones added by name. A complex value knows its parent and its
 * property there.
 */
public abstract class BComplex
  extends BValue
{
  private static final class Entry
  {
    final Property property;
    final boolean dynamic;
    volatile BValue value;
    volatile int flags;

    Entry(Property property, boolean dynamic)
    {
      this.property = property;
      this.dynamic = dynamic;
      this.flags = property.flags;
    }
  }

  private List<Entry> entries;
  private volatile BComplex parent;
  private volatile Property propertyInParent;

  /** The default may be a value, or an int, long, float, double, boolean or String. */
  public static Property newProperty(int flags, Object defaultValue, BFacets facets)
  {
    return new Property(null, flags, wrap(defaultValue), facets);
  }

  private static BValue wrap(Object v)
  {
    if (v instanceof Integer) return BInteger.make((Integer)v);
    if (v instanceof Long) return BLong.make((Long)v);
    if (v instanceof Float) return BFloat.make((Float)v);
    if (v instanceof Double) return BDouble.make((Double)v);
    if (v instanceof Boolean) return BBoolean.make((Boolean)v);
    if (v instanceof String) return BString.make((String)v);
    return (BValue)v;
  }

  private synchronized List<Entry> entries()
  {
    if (entries == null)
    {
      entries = new CopyOnWriteArrayList<>();
      for (Slot slot : Sys.loadType(getClass()).slots)
      {
        if (!(slot instanceof Property)) continue;
        Entry e = new Entry((Property)slot, false);
        adopt(e, ((Property)slot).defaultValue.newCopy());
        entries.add(e);
      }
    }
    return entries;
  }

  private Entry find(String name)
  {
    for (Entry e : entries())
      if (e.property.name.equals(name)) return e;
    return null;
  }

  private void adopt(Entry e, BValue value)
  {
    if (value instanceof BComplex)
    {
      ((BComplex)value).parent = this;
      ((BComplex)value).propertyInParent = e.property;
    }
    e.value = value;
  }

  public BComplex getParent() { return parent; }

  public Property getPropertyInParent() { return propertyInParent; }

  public String getName() { return propertyInParent == null ? null : propertyInParent.name; }

  public BValue get(Property property) { return get(property.name); }

  /** The value of the property with that name, or null when there is none. */
  public BValue get(String name)
  {
    Entry e = find(name);
    return e == null ? null : e.value;
  }

  public void set(Property property, BValue value, Context cx)
  {
    Entry e = find(property.name);
    if (e == null) throw new IllegalArgumentException("no property " + property + " in " + getType());
    adopt(e, value);
    changedHook(e.property, cx);
  }

  void changedHook(Property property, Context cx) { }

  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public long getLong(Property p) { return ((BLong)get(p)).getLong(); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public float getFloat(Property p) { return ((BFloat)get(p)).getFloat(); }
  public void setFloat(Property p, float v, Context cx) { set(p, BFloat.make(v), cx); }
  public double getDouble(Property p) { return ((BDouble)get(p)).getDouble(); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public String getString(Property p) { return ((BString)get(p)).getString(); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

  /** Adds a dynamic property; the name must be new. */
  public Property add(String name, BValue value)
  {
    if (find(name) != null) throw new IllegalArgumentException(name + " is already in " + getType());
    Entry e = new Entry(new Property(name, 0, value, null), true);
    adopt(e, value);
    entries().add(e);
    return e.property;
  }

  /** Removes the dynamic property that holds the value. */
  public void remove(BValue value)
  {
    for (Entry e : entries())
      if (e.dynamic && e.value == value)
      {
        entries().remove(e);
        if (value instanceof BComplex) ((BComplex)value).parent = null;
      }
  }

  /** The values of every property, frozen and dynamic, that are of the class, in slot order. */
  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    List<T> list = new ArrayList<>();
    for (Entry e : entries())
      if (cls.isInstance(e.value)) list.add((T)e.value);
    return list.toArray((T[])Array.newInstance(cls, list.size()));
  }

  public int getFlags(Slot slot)
  {
    Entry e = find(slot.name);
    return e == null ? slot.flags : e.flags;
  }

  public void setFlags(Property property, int flags) { find(property.name).flags = flags; }

  public BFacets getSlotFacets(Slot slot) { return slot.facets; }

  /** The properties in order, then the actions of the type. */
  public Slot[] getSlots()
  {
    List<Slot> slots = new ArrayList<>();
    for (Entry e : entries()) slots.add(e.property);
    for (Slot s : Sys.loadType(getClass()).slots)
      if (s instanceof Action) slots.add(s);
    return slots.toArray(new Slot[0]);
  }

  /** The property or action with that name, or null. */
  public Slot getSlot(String name)
  {
    for (Slot s : getSlots())
      if (s.name.equals(name)) return s;
    return null;
  }

  /** Sets every property of the source here (adding those this lacks), with copies of its values. */
  public void copyFrom(BComplex source)
  {
    for (Entry e : source.entries())
    {
      BValue value = e.value.newCopy();
      Entry mine = find(e.property.name);
      if (mine == null) add(e.property.name, value);
      else set(mine.property, value, null);
      find(e.property.name).flags = e.flags;
    }
  }

  public BValue newCopy()
  {
    try
    {
      BComplex copy = getClass().getDeclaredConstructor().newInstance();
      copy.copyFrom(this);
      return copy;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public String toString() { return getType().toString(); }
}
