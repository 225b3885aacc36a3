/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

/**
 * An icon, named by its path.
 */
public final class BIcon
  extends BSimple
{
  private final String path;

  private BIcon(String path) { this.path = path; }

  public static BIcon make(String path) { return new BIcon(path); }

  /** One of the host's standard icons. */
  public static BIcon std(String name) { return make("module://icons/x16/" + name); }

  public String encodeToString() { return path; }
}
