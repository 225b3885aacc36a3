/*
 * Runs the module end to end against Ak255Controller, an HTTP server started on a free loopback
 * port from a data file. Before each test, System.out is captured, the controller is started, and
 * a device pointed at it is built, started and read. Tests reach components through
 * slash-separated slot paths and check their decoded values. Writes are checked by searching the
 * captured output, because the controller prints one line for each command it handles. sync queues
 * one more read on the device and blocks on it, so a test can tell when earlier actions have run.
 */
package com.tridium.ak255;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import com.sun.net.httpserver.HttpServer;
import com.tridium.ak255.components.*;
import controller.Ak255Controller;
import station.Ak255Station;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.*;
import javax.baja.units.BUnit;
import javax.baja.util.BFolder;
import javax.baja.util.Invocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the module, driven as the example joins them, against the controller stand-in.
 */
public class Ak255StationTest
{
  private HttpServer controller;
  /**
   * Holds everything printed to System.out, including the controller's command lines, because it
   * runs in the same JVM.
   */
  private final ByteArrayOutputStream commands = new ByteArrayOutputStream();
  /**
   * Kept so that stop can put System.out back after each test.
   */
  private final PrintStream stdout = System.out;
  private BAk255Device device;

  @Before
  public void start()
    throws Exception
  {
    // Redirected before the controller starts, so the commands sent by startAndRead are captured
    // too. Autoflush makes each printed line visible at once.
    System.setOut(new PrintStream(commands, true));
    // Port 0 lets the server pick a free port. @Before runs for each test, so each test starts
    // from freshly loaded controller state.
    controller = Ak255Controller.start(0, "stubs/controller/ak255-data.xml");
    // Uses the port the server actually bound, which is only known after it has started.
    device = Ak255Station.build("127.0.0.1:" + controller.getAddress().getPort());
    Ak255Station.startAndRead(device);
  }

  @After
  public void stop()
  {
    // A delay of 0 stops the server at once, without waiting for exchanges still open.
    controller.stop(0);
    System.setOut(stdout);
  }

  /** Waits until the actions queued so far on the network have run. */
  private void sync()
    throws Exception
  {
    // get() blocks until this invocation has run. The invocation reads the meters folder, so each
    // sync also sends a read_meters command that appears in the captured output.
    device.postAsync(new Invocation(device.getMeters(), BStatusPollableComponent.read, null, null)).get();
  }

  private BComplex at(String path)
  {
    // Each segment is a slot name looked up from the device down. A missing name in the middle of
    // a path throws NullPointerException; a missing last name returns null.
    BComplex c = device;
    for (String name : path.split("/")) c = (BComplex)c.get(name);
    return c;
  }

  private static boolean hidden(BComponent c, Property p)
  {
    // Tests only the HIDDEN bit, whatever other flags the slot has.
    return (c.getFlags(p) & Flags.HIDDEN) != 0;
  }

  @Test
  public void metersPollKeepsOneChildPerNode()
    throws Exception
  {
    BAk255Meter meter = (BAk255Meter)at("meters/meter_2");
    assertEquals("Compressor Meter", meter.getMeterName());
    assertEquals(98210.0, meter.getConsumption().getValue(), 0);
    assertEquals(1764964800000L, meter.getPeakTime().getMillis());
    assertEquals(2, device.getMeters().getChildren(BAk255Meter.class).length);
    BFacets mwh = BFacets.makeNumeric(BUnit.getUnit("megawatt hour"), 1);
    // User-set facets are changed here so that the next poll can be checked for keeping them.
    meter.setConsumptionFacets(mwh);

    device.getMeters().read();
    sync();
    // assertSame shows the re-poll updated the existing child and did not replace it. The count
    // check below shows no duplicate child was added.
    assertSame(meter, at("meters/meter_2"));
    assertEquals(2, device.getMeters().getChildren(BAk255Meter.class).length);
    assertSame(mwh, meter.getConsumptionFacets());
  }

  @Test
  public void subDevicePollDecodesValueAndHidesMissingFields()
  {
    BAk255SubDevice pack = (BAk255SubDevice)at("devices/pack");
    assertTrue(pack.getBooleanValue().getValue());
    assertFalse(hidden(pack, BAk255SubDevice.booleanValue));
    // The pack record carries a boolean value, so the numeric slot is hidden. The sensor below is
    // the opposite case.
    assertTrue(hidden(pack, BAk255SubDevice.numericValue));
    assertEquals("Pack A", pack.toString(null));

    BAk255SubDevice sensor = (BAk255SubDevice)at("devices/sensor");
    assertEquals(-12.5, sensor.getNumericValue().getValue(), 0);
    assertSame(BUnit.getUnit("fahrenheit"), sensor.getSlotFacets(BAk255SubDevice.numericValue).get("units"));
    assertTrue(hidden(sensor, BAk255SubDevice.booleanValue));
    assertTrue(hidden(sensor, BAk255SubDevice.fileName));
    assertFalse(hidden(sensor, BAk255SubDevice.model));
  }

  @Test
  public void rackStartAddsReadsAndTrimsSuctionGroups()
  {
    BAk255RackOnly rack = (BAk255RackOnly)at("devices/rack1");
    assertEquals("Suction A", ((BAk255SuctionGroup)rack.get("suction1")).getGroupName());
    assertEquals(18.0, ((BAk255SuctionGroup)rack.get("suction2")).getValue().getValue(), 0);
    BAk255Condenser condenser = (BAk255Condenser)rack.get("condenser");
    assertEquals(1, condenser.getRackId());
    assertEquals(3, condenser.getCutinStages().getChildren(BStatusNumeric.class).length);

    // Lowering the count removes the higher-indexed group at once, without a queued action, so no
    // sync is needed.
    rack.setNumSuctionGroups(1);
    assertNotNull(rack.get("suction1"));
    assertNull(rack.get("suction2"));
  }

  @Test
  public void condenserStagesWriteFromTheCurrentStages()
    throws Exception
  {
    BAk255CondenserStages cutout = (BAk255CondenserStages)at("devices/rack1/condenser/CutoutStages");
    // The default argument is a folder of BFloat copies of the current stage values.
    BFolder arg = (BFolder)cutout.getActionParameterDefault(BAk255CondenserStages.modifyPressureSetpoints);
    assertEquals(175.0f, ((BFloat)arg.get("stage2")).getFloat(), 0);
    // Only stage3 is edited. stage1 still comes back as 170, showing the write sends the current
    // values of the unedited stages.
    arg.set((Property)arg.getSlot("stage3"), BFloat.make(185.5f), null);

    cutout.modifyPressureSetpoints(arg);
    sync();
    assertTrue(commands.toString().contains("write_condenser rack=1 point=stage_cutout"));
    assertEquals(185.5, ((BStatusNumeric)cutout.get("stage3")).getValue(), 0);
    assertEquals(170.0, ((BStatusNumeric)cutout.get("stage1")).getValue(), 0);
    // The display name of the shared action depends on which stage list it belongs to.
    assertEquals("modifyCutoutStages", cutout.getDisplayName(BAk255CondenserStages.modifyPressureSetpoints, null));
  }

  @Test
  public void condenserAlarmLimitWritesValueAndDuration()
    throws Exception
  {
    BAk255AlarmLimit limit = (BAk255AlarmLimit)at("devices/rack1/condenser/highPressure");
    assertEquals(300.0f, limit.getValue(), 0);
    assertSame(BUnit.getUnit("minute"), limit.getSlotFacets(BAk255AlarmLimit.duration).get("units"));

    limit.modifyLimit(BFloat.make(310.5f));
    limit.modifyDuration(BInteger.make(9));
    sync();
    // The trailing newline keeps this check from also matching the highPressure_duration line.
    assertTrue(commands.toString().contains("write_condenser rack=1 point=highPressure\n"));
    assertTrue(commands.toString().contains("write_condenser rack=1 point=highPressure_duration"));
    assertEquals(310.5f, limit.getValue(), 0);
    assertEquals(9, limit.getDuration());
  }

  @Test
  public void storeHoursWriteTheChangedDay()
    throws Exception
  {
    BAk255OpenCloseHours hours = (BAk255OpenCloseHours)at("storeHours/wednesday/hours");
    // Setting a property sends the write, with no action call. Wednesday goes out as day=3, and
    // the unchanged close time goes out as 00:00.
    hours.setOpen(BTime.make(8, 30, 0));
    sync();
    assertTrue(commands.toString().contains("write_store_schedule day=3 open=08:30 close=00:00"));
  }

  @Test
  public void daylightSavingModifyWritesTheEditedCopy()
    throws Exception
  {
    BAk255DayLightSavingsInfo dlst = (BAk255DayLightSavingsInfo)at("storeHours/daylightSavings");
    BAk255DayLightSavingsInfo edit = (BAk255DayLightSavingsInfo)dlst.getActionParameterDefault(BAk255DayLightSavingsInfo.modify);
    edit.setSpringMonth(BMonth.april);
    edit.setFallDay(BWeekday.saturday);
    edit.setFallTime(BTime.make(3, 0, 0));

    // Only the edited copy carries april and the fall changes. The spring month asserted
    // afterwards shows the component itself is not changed by the write.
    dlst.modify(edit);
    sync();
    assertTrue(commands.toString().contains("write_dlst spring_month=4 spring_week=2 spring_day=0 spring_time=02:00 "
      + "fall_month=11 fall_week=2 fall_day=6 fall_time=03:00"));
    assertSame(BMonth.march, dlst.getSpringMonth());
  }

  @Test
  public void alarmsPollAckAndClear()
    throws Exception
  {
    assertEquals(3, device.getAlarms().getChildren(BAk255AlarmDetail.class).length);
    BAk255AlarmDetail acked = (BAk255AlarmDetail)at("alarms/alarm_102");
    // controller-local seconds, 300 minutes west of UTC and in daylight saving
    assertEquals((1764980600L + 300 * 60 - 3600) * 1000, acked.getOccurTime().getMillis());
    assertTrue(acked.isAcked());
    assertTrue(((BAk255AlarmDetail)at("alarms/alarm_103")).isNowNormal());

    BAk255AlarmDetail active = (BAk255AlarmDetail)at("alarms/alarm_101");
    assertFalse(active.isAcked());
    // Acking only marks the alarm pending. It reads as acked only after readDetail fetches the
    // controller's updated record.
    active.ackAlarm();
    sync();
    assertTrue(active.isAckPending());
    active.readDetail();
    sync();
    assertTrue(active.isAcked());

    active.clearAlarm();
    sync();
    assertTrue(active.isClearPending());
    active.readDetail();
    sync();
    assertTrue(active.isCleared());
    assertTrue(commands.toString().contains("alarm_ack ref=101"));
    assertTrue(commands.toString().contains("alarm_clear ref=101"));
  }

  @Test
  public void alarmActionsAreDroppedWhileTheDeviceIsDown()
    throws Exception
  {
    BAk255AlarmDetail active = (BAk255AlarmDetail)at("alarms/alarm_101");
    // With the device down, the ack is dropped: no pending mark is set and no alarm_ack line is
    // printed.
    device.setStatus(BStatus.down);
    active.ackAlarm();
    sync();
    assertFalse(active.isAckPending());
    assertFalse(commands.toString().contains("alarm_ack"));
  }

  @Test
  public void dehumidStagesPollAndModifyTarget()
    throws Exception
  {
    BAk255DehumidStage stage = (BAk255DehumidStage)at("devices/dehumid/stage_2");
    assertEquals(60.0, stage.getTargetValue().getValue(), 0);
    assertEquals(4, stage.getPreDelay());
    // The stage's units come from the reply, here percent relative humidity.
    assertSame(BUnit.getUnit("percent relative humidity"), stage.getSlotFacets(BAk255DehumidStage.targetValue).get("units"));

    stage.modifyTarget(BFloat.make(62.5f));
    sync();
    // The stage index and the new target both appear in the printed write.
    assertTrue(commands.toString().contains("write_hvac_stage type=humidity unit=0 index=2 target=62.5"));
    assertEquals(62.5, stage.getTargetValue().getValue(), 0);
  }

  @Test
  public void errorReplyFaultsTheComponentAndUnreachableControllerDownsTheDevice()
    throws Exception
  {
    // The controller has no device with node 99, so it answers with error="1". That faults only
    // this component; the device stays ok because a reply did arrive.
    BAk255SubDevice unknown = new BAk255SubDevice();
    unknown.setDeviceNode(99);
    device.getDevices().add("unknown", unknown);
    unknown.read();
    sync();
    assertSame(BStatus.fault, unknown.getStatus());
    assertSame(BStatus.ok, device.getStatus());

    int freePort;
    // Binding port 0 and closing the socket at once gives a port with nothing listening on it.
    try (ServerSocket s = new ServerSocket(0))
    {
      freePort = s.getLocalPort();
    }
    device.setAddress("127.0.0.1:" + freePort);
    // The read queued by sync cannot connect to the new address, and that failure marks the device
    // down.
    sync();
    assertTrue(device.getStatus().isDown());
  }
}
