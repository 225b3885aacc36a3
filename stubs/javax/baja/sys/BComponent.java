/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import javax.baja.util.IFuture;

/**
 * A complex value with actions that runs in the station: started top down, told of each change
 * while running.
 */
public class BComponent
  extends BComplex
{
  private volatile boolean running;

  public static Action newAction(int flags, BValue parameterDefault, BFacets facets)
  {
    return new Action(flags, parameterDefault, facets);
  }

  public static Action newAction(int flags, BFacets facets) { return new Action(flags, null, facets); }

  public boolean isRunning() { return running; }

  /**
   * The host's start of this tree: marks this component running, calls started(), then starts
   * each child component.
   */
  public void start()
  {
    if (running) return;
    running = true;
    try
    {
      started();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    for (BComponent child : getChildren(BComponent.class)) child.start();
  }

  public void started()
    throws Exception
  {
  }

  /** Called after each set while running. */
  public void changed(Property property, Context cx)
  {
  }

  void changedHook(Property property, Context cx)
  {
    if (running) changed(property, cx);
  }

  /** A component added to a running parent is started. */
  public Property add(String name, BValue value)
  {
    Property p = super.add(name, value);
    if (running && value instanceof BComponent) ((BComponent)value).start();
    return p;
  }

  /** An ASYNC action goes through post; any other runs at once. */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    if ((action.flags & Flags.ASYNC) != 0)
    {
      post(action, arg, cx);
      return null;
    }
    return doInvoke(action, arg, cx);
  }

  /** By default runs the action at once. */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    doInvoke(action, arg, cx);
    return null;
  }

  /** Runs the action's do method, do followed by the action's name, on this component. */
  public BValue doInvoke(Action action, BValue arg, Context cx)
  {
    String name = "do" + Character.toUpperCase(action.name.charAt(0)) + action.name.substring(1);
    for (Method m : getClass().getMethods())
    {
      if (!m.getName().equals(name)) continue;
      try
      {
        Object r = m.getParameterCount() == 0 ? m.invoke(this) : m.invoke(this, arg);
        return r instanceof BValue ? (BValue)r : null;
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause() instanceof RuntimeException ? (RuntimeException)e.getCause() : new RuntimeException(e.getCause());
      }
      catch (IllegalAccessException e)
      {
        throw new IllegalStateException(e);
      }
    }
    throw new IllegalStateException("no " + name + " in " + getType());
  }

  public BValue getActionParameterDefault(Action action)
  {
    return action.parameter == null ? null : action.parameter.newCopy();
  }

  public String getDisplayName(Slot slot, Context cx) { return slot.name; }
}
