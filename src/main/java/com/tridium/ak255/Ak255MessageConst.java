package com.tridium.ak255;

/**
 * The command names of the XML exchanged with the AK255 (see protocol.md).
 */
public interface Ak255MessageConst
{
  String READ_METERS = "read_meters";
  String READ_DEVICE = "read_device";
  String READ_SUCTION = "read_suction";
  String READ_CONDENSER = "read_condenser";
  String WRITE_CONDENSER = "write_condenser";
  String READ_HVAC_STAGES = "read_hvac_stages";
  String WRITE_HVAC_STAGE = "write_hvac_stage";
  String WRITE_STORE_SCHEDULE = "write_store_schedule";
  String WRITE_DLST = "write_dlst";
  String READ_ALARMS = "read_alarms";
  String ALARM_ACK = "alarm_ack";
  String ALARM_CLEAR = "alarm_clear";
}
