/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

/**
 * The context of a set or an invoke; decoding marks values that are being loaded.
 */
public class Context
{
  public static final Context decoding = new Context();
}
