package com.tridium.ak255;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import com.tridium.ak255.components.BAk255Meters;
import com.tridium.ak255.components.BAk255StoreHours;
import com.tridium.ak255.components.BStatusComponent;
import com.tridium.ddf.comm.IDdfCommunicator;

import javax.baja.status.BStatus;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * One AK255 controller, reached over HTTP at its address (host:port). Its requests go through
 * this device as communicator; its actions are queued on the network above it.
 */
public class BAk255Device
  extends BStatusComponent
  implements IDdfCommunicator
{
  public static final Property address = newProperty(0, "", null);
  public String getAddress() { return getString(address); }
  public void setAddress(String v) { setString(address, v, null); }

  /**
   * Minutes east of UTC of the controller's local time.
   */
  public static final Property timeZoneOffset = newProperty(0, 0, null);
  public int getTimeZoneOffset() { return getInt(timeZoneOffset); }
  public void setTimeZoneOffset(int v) { setInt(timeZoneOffset, v, null); }

  public static final Property isDaylightSavings = newProperty(0, false, null);
  public boolean getIsDaylightSavings() { return getBoolean(isDaylightSavings); }
  public void setIsDaylightSavings(boolean v) { setBoolean(isDaylightSavings, v, null); }

  public static final Property meters = newProperty(0, new BAk255Meters(), null);
  public BAk255Meters getMeters() { return (BAk255Meters)get(meters); }

  public static final Property storeHours = newProperty(0, new BAk255StoreHours(), null);
  public BAk255StoreHours getStoreHours() { return (BAk255StoreHours)get(storeHours); }

  public static final Property alarms = newProperty(0, new BAk255AlarmDeviceExt(), null);
  public BAk255AlarmDeviceExt getAlarms() { return (BAk255AlarmDeviceExt)get(alarms); }

  public static final Property devices = newProperty(0, new BFolder(), null);
  public BFolder getDevices() { return (BFolder)get(devices); }

  public static final Type TYPE = Sys.loadType(BAk255Device.class);

  public Type getType() { return TYPE; }

  private static final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

  public IDdfCommunicator getDdfCommunicator() { return this; }

  /**
   * Posts the request to the controller and returns the reply. The device is down while the
   * controller can't be reached, and ok once it replies.
   */
  public byte[] transact(byte[] request)
    throws Exception
  {
    try
    {
      HttpRequest post = HttpRequest.newBuilder(URI.create("http://" + getAddress() + "/"))
        .timeout(Duration.ofSeconds(10))
        .POST(HttpRequest.BodyPublishers.ofByteArray(request))
        .build();
      byte[] reply = client.send(post, HttpResponse.BodyHandlers.ofByteArray()).body();
      setStatus(BStatus.ok);
      return reply;
    }
    catch (Exception e)
    {
      setStatus(BStatus.down);
      throw e;
    }
  }

  /**
   * Queues the invocation on the network.
   */
  public IFuture postAsync(Invocation invocation)
  {
    return getNetwork().postAsync(invocation);
  }
}
