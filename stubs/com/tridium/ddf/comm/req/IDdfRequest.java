/*
 * Stand-in of the host driver framework (com.tridium.ddf), written for this module's callers only.
 */
package com.tridium.ddf.comm.req;

/**
 * A request: its bytes, and the decoding of the reply.
 */
public interface IDdfRequest
{
  byte[] toByteArray();

  void processReceive(byte[] reply)
    throws Exception;
}
