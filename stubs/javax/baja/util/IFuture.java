/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.util;

import java.util.concurrent.Future;
import javax.baja.sys.BValue;

/**
 * The result of an action that runs later.
 */
public interface IFuture
  extends Future<BValue>
{
}
