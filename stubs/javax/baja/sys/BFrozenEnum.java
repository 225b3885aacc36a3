/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An enum with a fixed range of ordinals and tags, declared as static instances of a subclass.
 */
public abstract class BFrozenEnum
  extends BSimple
{
  private static final Map<Class<?>, List<BFrozenEnum>> ranges = new HashMap<>();

  private final int ordinal;
  private final String tag;

  protected BFrozenEnum(int ordinal, String tag)
  {
    this.ordinal = ordinal;
    this.tag = tag;
    synchronized (ranges)
    {
      ranges.computeIfAbsent(getClass(), c -> new ArrayList<>()).add(this);
    }
  }

  /** The instance of the class with that ordinal, or null when the range has none. */
  protected static BFrozenEnum make(Class<?> cls, int ordinal)
  {
    for (BFrozenEnum e : ranges.get(cls))
      if (e.ordinal == ordinal) return e;
    return null;
  }

  public int getOrdinal() { return ordinal; }

  public String getTag() { return tag; }

  public String encodeToString() { return tag; }

  /** Takes a tag, or an ordinal number. */
  public BSimple decodeFromString(String text)
    throws Exception
  {
    for (BFrozenEnum e : ranges.get(getClass()))
      if (e.tag.equals(text) || String.valueOf(e.ordinal).equals(text)) return e;
    throw new Exception("no " + getType() + " " + text);
  }
}
