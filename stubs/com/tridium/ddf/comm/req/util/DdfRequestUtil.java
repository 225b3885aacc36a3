/*
 * Stand-in of the host driver framework (com.tridium.ddf), written for this module's callers only.
 */
package com.tridium.ddf.comm.req.util;

import com.tridium.ddf.comm.IDdfCommunicator;
import com.tridium.ddf.comm.req.IDdfRequest;
import java.util.logging.Logger;

public final class DdfRequestUtil
{
  private static final Logger log = Logger.getLogger("ddf");

  /**
   * Sends the request through the communicator, blocks for the reply and hands it to the request.
   * A failure is logged; it is not thrown.
   */
  public static void communicateSync(IDdfCommunicator communicator, IDdfRequest request)
  {
    try
    {
      request.processReceive(communicator.transact(request.toByteArray()));
    }
    catch (Exception e)
    {
      log.warning(request.getClass().getSimpleName() + " failed: " + e);
    }
  }
}
