/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

/**
 * A property slot with its default flags, default value and facets.
 */
public final class Property
  extends Slot
{
  final BValue defaultValue;

  Property(String name, int flags, BValue defaultValue, BFacets facets)
  {
    super(flags, facets);
    this.name = name;
    this.defaultValue = defaultValue;
  }
}
