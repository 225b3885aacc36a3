/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.units;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import javax.baja.sys.BSimple;

/**
 * A unit of measure, known by its name.
 */
public final class BUnit
  extends BSimple
{
  private static final Map<String, BUnit> units = new ConcurrentHashMap<>();

  public static final BUnit NULL = getUnit("null");

  private final String name;

  private BUnit(String name) { this.name = name; }

  public static BUnit getUnit(String name) { return units.computeIfAbsent(name, BUnit::new); }

  public String encodeToString() { return name; }

  public BSimple decodeFromString(String text) { return getUnit(text); }
}
