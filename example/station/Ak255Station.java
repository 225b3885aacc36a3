package station;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.tridium.ak255.BAk255Device;
import com.tridium.ak255.BAk255Network;
import com.tridium.ak255.components.BAk255DehumidStages;
import com.tridium.ak255.components.BAk255RackOnly;
import com.tridium.ak255.components.BAk255SubDevice;
import com.tridium.ak255.components.BStatusPollableComponent;

import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.util.BFolder;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * The host's part of a station, in short: builds the layout of one AK255 device, starts it, reads
 * every pollable once, then takes console lines from standard input:
 * print PATH, set PATH TEXT, invoke PATH [TEXT | NAME=TEXT ...], sleep SECONDS.
 * PATH is slot names joined by "/" from the device. Usage: Ak255Station HOST:PORT
 */
public class Ak255Station
{
  /**
   * The network with the device "site" at the address, and in its devices a PACK sub device, a
   * sensor, rack 1 with 2 suction groups and a condenser, and the dehumidification stages, with
   * the addresses and clock of the controller stand-in's data.
   */
  public static BAk255Device build(String address)
  {
    BAk255Network network = new BAk255Network();
    BAk255Device device = new BAk255Device();
    device.setAddress(address);
    device.setTimeZoneOffset(-300);
    device.setIsDaylightSavings(true);
    network.add("site", device);

    BFolder devices = device.getDevices();
    devices.add("pack", subDevice(new BAk255SubDevice(), 0, 1, 1, 0));
    devices.add("sensor", subDevice(new BAk255SubDevice(), 6, 5, 1, 3));
    BAk255RackOnly rack = (BAk255RackOnly)subDevice(new BAk255RackOnly(), 1, 2, 1, 0);
    rack.setRackId(1);
    rack.setNumSuctionGroups(2);
    rack.setHasCondenser(true);
    devices.add("rack1", rack);
    devices.add("dehumid", new BAk255DehumidStages());
    return device;
  }

  private static BAk255SubDevice subDevice(BAk255SubDevice d, int nodeType, int node, int module, int point)
  {
    d.setNodeType(nodeType);
    d.setDeviceNode(node);
    d.setDeviceModule(module);
    d.setDevicePoint(point);
    return d;
  }

  /**
   * Starts the station and reads every pollable once (a rack reads its suction groups and
   * condenser as it starts); returns when the reads are done.
   */
  public static void startAndRead(BAk255Device device)
    throws Exception
  {
    device.getNetwork().start();
    List<BStatusPollableComponent> pollables = new ArrayList<>(List.of(device.getMeters(), device.getAlarms()));
    pollables.addAll(List.of(device.getDevices().getChildren(BStatusPollableComponent.class)));
    List<IFuture> reads = new ArrayList<>();
    for (BStatusPollableComponent p : pollables)
    {
      reads.add(device.postAsync(new Invocation(p, BStatusPollableComponent.read, null, null)));
    }
    for (IFuture read : reads) read.get();
  }

  public static void main(String[] args)
    throws Exception
  {
    BAk255Device device = build(args[0]);
    startAndRead(device);
    System.out.println("station started; print PATH, set PATH TEXT, invoke PATH [TEXT | NAME=TEXT ...], sleep SECONDS");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null; line = in.readLine())
    {
      try
      {
        run(device, line.trim().split("\\s+", 3));
      }
      catch (Exception e)
      {
        System.out.println("can't: " + e);
      }
    }
  }

  private static void run(BAk255Device device, String[] w)
    throws Exception
  {
    if (w[0].isEmpty()) return;
    if (w.length < 2) throw new IllegalArgumentException(w[0] + " takes an argument");
    switch (w[0])
    {
      case "print":
        print(w[1].equals(".") ? device : resolve(device, w[1]));
        break;
      case "set":
        setText(parentOf(device, w[1]), nameOf(w[1]), w.length > 2 ? w[2] : "");
        break;
      case "invoke":
        BComponent target = (BComponent)parentOf(device, w[1]);
        Action action = (Action)target.getSlot(nameOf(w[1]));
        BValue arg = target.getActionParameterDefault(action);
        if (w.length > 2 && arg instanceof BSimple) arg = ((BSimple)arg).decodeFromString(w[2]);
        else if (w.length > 2)
        {
          for (String field : w[2].split("\\s+"))
          {
            String[] kv = field.split("=", 2);
            setText((BComplex)arg, kv[0], kv[1]);
          }
        }
        target.invoke(action, arg, null);
        break;
      case "sleep":
        Thread.sleep((long)(Double.parseDouble(w[1]) * 1000));
        break;
      default:
        throw new IllegalArgumentException("unknown command " + w[0]);
    }
  }

  private static void print(BComplex c)
  {
    System.out.println(c.toString(null) + " (" + c.getType() + ", icon " + c.getIcon() + ")");
    for (Slot slot : c.getSlots())
    {
      String hidden = (c.getFlags(slot) & Flags.HIDDEN) != 0 ? " hidden" : "";
      if (slot instanceof Property)
      {
        BValue v = c.get((Property)slot);
        System.out.println("  " + slot + " = " + v.toString(null) + " {" + c.getSlotFacets(slot) + "}" + hidden);
      }
      else
      {
        System.out.println("  action " + ((BComponent)c).getDisplayName(slot, null) + hidden);
      }
    }
  }

  /** Sets a property of simple value from typed text. */
  private static void setText(BComplex c, String name, String text)
    throws Exception
  {
    Property p = (Property)c.getSlot(name);
    if (p == null) throw new IllegalArgumentException("no property " + name);
    c.set(p, ((BSimple)c.get(p)).decodeFromString(text), null);
  }

  private static BComplex resolve(BComplex from, String path)
  {
    for (String name : path.split("/"))
    {
      if (!(from.get(name) instanceof BComplex)) throw new IllegalArgumentException("no component " + path);
      from = (BComplex)from.get(name);
    }
    return from;
  }

  private static BComplex parentOf(BComplex device, String path)
  {
    int i = path.lastIndexOf('/');
    return i < 0 ? device : resolve(device, path.substring(0, i));
  }

  private static String nameOf(String path)
  {
    return path.substring(path.lastIndexOf('/') + 1);
  }
}
