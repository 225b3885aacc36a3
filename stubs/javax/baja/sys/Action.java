/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

/**
 * An action slot with its flags, parameter default (null for none) and facets.
 */
public final class Action
  extends Slot
{
  final BValue parameter;

  Action(int flags, BValue parameter, BFacets facets)
  {
    super(flags, facets);
    this.parameter = parameter;
  }
}
