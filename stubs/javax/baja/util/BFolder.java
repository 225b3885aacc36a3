/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.util;

import javax.baja.sys.BComponent;

/**
 * A plain container of components and values.
 */
public class BFolder
  extends BComponent
{
}
