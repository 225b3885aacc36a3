/*
 * Checks the decoding helpers directly on XML parsed from strings, with no controller or network
 * involved. It covers converting controller-local epoch seconds to UTC, setting and clearing a
 * property's HIDDEN flag by whether its element is present, and the fallback for text that is not
 * a number. The last two tests check how meter and stage records with missing or empty fields take
 * defaults or keep values already stored.
 */
package com.tridium.ak255;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;

import com.tridium.ak255.comm.rsp.ParseUtil;
import com.tridium.ak255.components.BAk255DehumidStage;
import com.tridium.ak255.components.BAk255DehumidStages;
import com.tridium.ak255.components.BAk255Meter;
import com.tridium.ak255.components.BAk255Meters;
import com.tridium.ak255.components.BAk255SubDevice;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Flags;
import javax.baja.xml.XElem;

import org.junit.Test;

/**
 * The rules that decoding rests on: time conversion, hide flags, and records with fields missing.
 */
public class ParseRulesTest
{
  private static XElem xml(String text)
    throws Exception
  {
    // Parses the bytes of the text as UTF-8.
    return XElem.parse(text.getBytes(StandardCharsets.UTF_8));
  }

  @Test
  public void localEpochsTurnToUtcWithOffsetAndDaylightSaving()
    throws Exception
  {
    // Worked example: 60 minutes east plus daylight saving gives 100000 − 3600 − 3600 = 92800 s,
    // or 92800000 ms. The next check uses 300 minutes west without daylight saving: 100000 + 18000
    // = 118000 s.
    XElem alarm = xml("<alarm><epoch>100000</epoch><zero>0</zero></alarm>");
    // 60 minutes east of UTC, plus an hour of daylight saving
    assertEquals((100000 - 3600 - 3600) * 1000L, ParseUtil.getEpochElemValue(alarm, "epoch", BAbsTime.NULL, 60, true).getMillis());
    assertEquals((100000 + 300 * 60) * 1000L, ParseUtil.getEpochElemValue(alarm, "epoch", BAbsTime.NULL, -300, false).getMillis());
    BAbsTime previous = BAbsTime.make(5000);
    // Both a missing element and an epoch of 0 return the given previous time itself, not a copy.
    assertSame(previous, ParseUtil.getEpochElemValue(alarm, "missing", previous, 0, false));
    assertSame(previous, ParseUtil.getEpochElemValue(alarm, "zero", previous, 0, false));
    // With no offset to apply, plain seconds are only scaled: 100000 s gives 100000000 ms.
    assertEquals(100000000L, ParseUtil.parseEpochSeconds("100000").getMillis());
  }

  @Test
  public void hidePropertyFollowsWhetherTheChildIsThere()
    throws Exception
  {
    BAk255SubDevice d = new BAk255SubDevice();
    XElem reply = xml("<resp><name>Case 1</name><night>1</night><lights>0</lights></resp>");
    // The slot starts hidden, so the next check shows a present element clears HIDDEN while
    // READONLY stays.
    d.setFlags(BAk255SubDevice.deviceName, Flags.READONLY | Flags.HIDDEN);

    assertEquals("Case 1", ParseUtil.getElemHideProperty(reply, "name", d, BAk255SubDevice.deviceName, ""));
    assertEquals(Flags.READONLY, d.getFlags(BAk255SubDevice.deviceName));
    // A missing element returns the default and sets HIDDEN on the slot.
    assertEquals("-", ParseUtil.getElemHideProperty(reply, "model", d, BAk255SubDevice.model, "-"));
    assertEquals(Flags.READONLY | Flags.HIDDEN, d.getFlags(BAk255SubDevice.model));
    // "1" reads true and "0" reads false. A missing element falls back to the default "0", so it
    // reads false.
    assertTrue(ParseUtil.getbElemHideProperty(reply, "night", d, BAk255SubDevice.hasNight, "0"));
    assertFalse(ParseUtil.getbElemHideProperty(reply, "lights", d, BAk255SubDevice.hasLights, "0"));
    assertFalse(ParseUtil.getbElemHideProperty(reply, "defrost", d, BAk255SubDevice.hasDefrost, "0"));
  }

  @Test
  public void textThatIsNoNumberFaults()
  {
    assertTrue(Double.isNaN(ParseUtil.parseNumeric("n/a").getValue()));
    assertTrue(ParseUtil.parseNumeric("n/a").getStatus().toString().equals("fault"));
    // Text that is not an integer parses as 0.
    assertEquals(0, ParseUtil.parseInteger("x"));
  }

  @Test
  public void meterWithMissingFieldsKeepsDefaultsThenStoredValues()
    throws Exception
  {
    BAk255Meters meters = new BAk255Meters();
    // An empty kwh element leaves consumption at its default of 0, and no peak element leaves the
    // peak time null.
    BAk255Meter.parseMeter(meters, xml("<meter><name>Spare</name><kwh/><kw>3.5</kw></meter>"));
    BAk255Meter meter = (BAk255Meter)meters.get("meter_0");
    assertEquals("Spare", meter.getMeterName());
    assertEquals(0.0, meter.getConsumption().getValue(), 0);
    assertEquals(3.5, meter.getCurrentRate().getValue(), 0);
    assertTrue(meter.getPeakTime().isNull());
    // Parsing the same meter again updates kwh to 7. The empty kw element keeps the stored 3.5 and
    // does not reset it.
    BAk255Meter.parseMeter(meters, xml("<meter><kwh>7</kwh><kw/></meter>"));
    assertEquals(7.0, meter.getConsumption().getValue(), 0);
    assertEquals(3.5, meter.getCurrentRate().getValue(), 0);
  }

  @Test
  public void stagesWithMissingFieldsTakeDefaults()
    throws Exception
  {
    BAk255DehumidStages stages = new BAk255DehumidStages();
    // A stage without an index attribute is stored as stage_-1, and a missing target reads as NaN.
    // The other element is not a stage, so only two children are added.
    BAk255DehumidStage.parseStages(stages, xml("<resp><stage index=\"4\" pre_delay=\"2\"/><stage target=\"50\"/><other/></resp>"));
    BAk255DehumidStage four = (BAk255DehumidStage)stages.get("stage_4");
    assertTrue(Double.isNaN(four.getTargetValue().getValue()));
    assertEquals(2, four.getPreDelay());
    assertEquals(0, four.getPostDelay());
    assertEquals(50.0, ((BAk255DehumidStage)stages.get("stage_-1")).getTargetValue().getValue(), 0);
    assertEquals(2, stages.getChildren(BAk255DehumidStage.class).length);
  }
}
