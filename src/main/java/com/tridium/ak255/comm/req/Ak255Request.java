package com.tridium.ak255.comm.req;

import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import com.tridium.ak255.Ak255MessageConst;
import com.tridium.ddf.comm.req.IDdfRequest;

import javax.baja.sys.BTime;
import javax.baja.xml.XElem;

/**
 * One command to the AK255, <cmd action="NAME" attr="..."/> with optional content, whose reply
 * root is handed to decode.
 */
public abstract class Ak255Request
  implements IDdfRequest, Ak255MessageConst
{
  private static final Logger log = Logger.getLogger("ak255");

  private final StringBuilder cmd = new StringBuilder("<cmd");
  private String content = "";

  protected Ak255Request(String action)
  {
    attr("action", action);
  }

  protected void attr(String name, Object value)
  {
    cmd.append(' ').append(name).append("=\"").append(value).append('"');
  }

  protected void content(String xml)
  {
    content = xml;
  }

  /**
   * A time of day as HH:MM.
   */
  protected static String hhmm(BTime time)
  {
    return String.format("%02d:%02d", time.getHour(), time.getMinute());
  }

  public byte[] toByteArray()
  {
    return (cmd + ">" + content + "</cmd>").getBytes(StandardCharsets.UTF_8);
  }

  public void processReceive(byte[] reply)
    throws Exception
  {
    XElem root = XElem.parse(reply);
    if (root.get("error", "0").equals("1"))
    {
      log.warning(new String(toByteArray(), StandardCharsets.UTF_8) + " refused: " + new String(reply, StandardCharsets.UTF_8));
    }
    decode(root);
  }

  /**
   * Hands the reply to the component that it is for; a write has nothing to decode.
   */
  protected void decode(XElem root)
  {
  }
}
