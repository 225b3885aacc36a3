/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

/**
 * A named member of a component type: a property or an action. The name is the name of the static
 * field that holds the slot (see Sys.loadType); two slots with the same name stand for the same
 * slot of a component.
 */
public abstract class Slot
{
  String name;
  final int flags;
  final BFacets facets;

  Slot(int flags, BFacets facets)
  {
    this.flags = flags;
    this.facets = facets == null ? BFacets.NULL : facets;
  }

  public String getName() { return name; }

  public boolean equals(Object o)
  {
    return o instanceof Slot && name != null && name.equals(((Slot)o).name);
  }

  public int hashCode() { return name == null ? 0 : name.hashCode(); }

  public String toString() { return name; }
}
