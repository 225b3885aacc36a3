/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.util;

import java.util.concurrent.FutureTask;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

/**
 * An action with its argument, to be run later on its component (its do method runs).
 */
public class Invocation
  extends FutureTask<BValue>
  implements IFuture
{
  public Invocation(BComponent component, Action action, BValue arg, Context cx)
  {
    super(() -> component.doInvoke(action, arg, cx));
  }

  protected void setException(Throwable t)
  {
    t.printStackTrace();
    super.setException(t);
  }
}
