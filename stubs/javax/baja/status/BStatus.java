/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.status;

import javax.baja.sys.BSimple;

/**
 * The status of a value or a component.
 */
public final class BStatus
  extends BSimple
{
  public static final BStatus ok = new BStatus("ok");
  public static final BStatus fault = new BStatus("fault");
  public static final BStatus down = new BStatus("down");
  public static final BStatus disabled = new BStatus("disabled");

  private final String tag;

  private BStatus(String tag) { this.tag = tag; }

  public boolean isDown() { return this == down; }

  public boolean isDisabled() { return this == disabled; }

  public String encodeToString() { return tag; }
}
