package com.tridium.ak255;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * The AK255 network. Actions that talk to a device are queued on the network's own worker thread
 * and run one at a time, first in, first out.
 */
public class BAk255Network
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BAk255Network.class);

  public Type getType() { return TYPE; }

  private ExecutorService worker;

  /**
   * Queues the invocation on the worker thread and returns it as its future.
   */
  public synchronized IFuture postAsync(Invocation invocation)
  {
    if (worker == null)
    {
      worker = Executors.newSingleThreadExecutor(r ->
      {
        Thread t = new Thread(r, "Ak255Network");
        t.setDaemon(true);
        return t;
      });
    }
    worker.execute(invocation);
    return invocation;
  }
}
