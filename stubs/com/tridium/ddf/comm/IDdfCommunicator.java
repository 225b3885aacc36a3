/*
 * Stand-in of the host driver framework (com.tridium.ddf), written for this module's callers only.
 */
package com.tridium.ddf.comm;

/**
 * Carries request bytes to a device and returns its reply bytes.
 */
public interface IDdfCommunicator
{
  byte[] transact(byte[] request)
    throws Exception;
}
