/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.log;

import java.util.logging.Logger;

/**
 * A named log, handed on to java.util.logging.
 */
public final class Log
{
  private final Logger logger;

  private Log(Logger logger) { this.logger = logger; }

  public static Log getLog(String name) { return new Log(Logger.getLogger(name)); }

  public void trace(String message) { logger.fine(message); }
}
