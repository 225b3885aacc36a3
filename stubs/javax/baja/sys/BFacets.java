/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.units.BUnit;

/**
 * Display hints of a slot: named values such as units, precision, min and max.
 */
public final class BFacets
  extends BSimple
{
  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());

  private final Map<String, BValue> map;

  private BFacets(Map<String, BValue> map) { this.map = map; }

  private static BFacets of(Object... keysAndValues)
  {
    Map<String, BValue> map = new LinkedHashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2)
      map.put((String)keysAndValues[i], (BValue)keysAndValues[i + 1]);
    return new BFacets(map);
  }

  public static BFacets make(String k1, BValue v1, String k2, BValue v2) { return of(k1, v1, k2, v2); }

  public static BFacets make(String key, boolean value) { return of(key, BBoolean.make(value)); }

  public static BFacets makeInt(int min, int max) { return of("min", BInteger.make(min), "max", BInteger.make(max)); }

  public static BFacets makeInt(BUnit units) { return of("units", units); }

  public static BFacets makeNumeric(BUnit units, int precision)
  {
    return of("units", units, "precision", BInteger.make(precision));
  }

  public BValue get(String key) { return map.get(key); }

  public String encodeToString()
  {
    StringBuilder s = new StringBuilder();
    for (Map.Entry<String, BValue> e : map.entrySet())
      s.append(s.length() == 0 ? "" : ",").append(e.getKey()).append('=').append(e.getValue());
    return s.toString();
  }

  /** Decodes "key=value,..." text; a key these facets hold keeps the type of its value. */
  public BSimple decodeFromString(String text)
    throws Exception
  {
    Map<String, BValue> decoded = new LinkedHashMap<>();
    for (String pair : text.split(","))
    {
      String[] kv = pair.split("=", 2);
      BValue old = map.get(kv[0].trim());
      decoded.put(kv[0].trim(), old instanceof BSimple ? ((BSimple)old).decodeFromString(kv[1]) : BString.make(kv[1]));
    }
    return new BFacets(decoded);
  }
}
