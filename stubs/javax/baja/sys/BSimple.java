/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

/**
 * An immutable value that is encoded as text, and decoded from typed text.
 */
public abstract class BSimple
  extends BValue
{
  public abstract String encodeToString();

  /** Returns a value of the same type decoded from the text. */
  public BSimple decodeFromString(String text)
    throws Exception
  {
    throw new Exception(getType() + " can't be decoded from text");
  }

  public String toString() { return encodeToString(); }
}
