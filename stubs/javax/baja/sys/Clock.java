/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs actions later, on one timer thread.
 */
public final class Clock
{
  private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r ->
  {
    Thread t = new Thread(r, "Clock");
    t.setDaemon(true);
    return t;
  });

  /** Invokes the action on the component once the delay has passed. */
  public static Ticket schedule(BComponent component, BRelTime delay, Action action, BValue arg)
  {
    return new Ticket(timer.schedule(() -> component.invoke(action, arg, null), delay.getMillis(), TimeUnit.MILLISECONDS));
  }

  public static final class Ticket
  {
    private final Future<?> future;

    Ticket(Future<?> future) { this.future = future; }

    public void cancel() { future.cancel(false); }
  }
}
