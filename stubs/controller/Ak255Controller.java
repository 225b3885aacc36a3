/*
 * Stand-in of the AK255 controller (the device can't be had here); see the class comment.
 */
package controller;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in of the AK255 controller (the device can't be had here): a small HTTP server on loopback
 * that answers the XML of protocol.md from state loaded from an XML data file, applies writes to
 * that state, and prints each command it takes.
 */
public final class Ak255Controller
{
  /** A command the controller refuses; the message is the reply text. */
  private static final class Refused extends RuntimeException
  {
    Refused(String why)
    {
      super(why);
    }
  }

  private final Element root;

  private Ak255Controller(Element root)
  {
    this.root = root;
  }

  /** Starts the stand-in on loopback; port 0 picks a free port. */
  public static HttpServer start(int port, String dataFile) throws Exception
  {
    Ak255Controller c = new Ak255Controller(parse(Files.readAllBytes(Path.of(dataFile))));
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", c::handle);
    server.start();
    return server;
  }

  /** Runs the stand-in: args are the port and the data file. */
  public static void main(String[] args) throws Exception
  {
    HttpServer server = start(Integer.parseInt(args[0]), args[1]);
    System.out.println("AK255 controller stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
  }

  /** Answers one POST, one command at a time. */
  private synchronized void handle(HttpExchange ex) throws IOException
  {
    String action = "";
    List<Node> content = null;
    String why = null;
    try
    {
      byte[] body = ex.getRequestBody().readAllBytes();
      Element cmd = parse(body);
      action = cmd.getAttribute("action");
      System.out.println(line(new String(body, StandardCharsets.UTF_8)));
      content = run(action, cmd);
    }
    catch (Exception e)
    {
      why = e instanceof Refused ? e.getMessage() : "malformed command: " + e.getMessage();
    }
    byte[] out = reply(action, content, why).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "text/xml");
    ex.sendResponseHeaders(200, out.length);
    ex.getResponseBody().write(out);
    ex.close();
  }

  /** Applies one command to the state; returns the nodes to copy into the reply. */
  private List<Node> run(String action, Element cmd)
  {
    List<Node> out = new ArrayList<>();
    switch (action)
    {
      case "read_meters" -> out.addAll(kids(one(root, "meters"), "meter"));
      case "read_device" -> out.addAll(kids(device(cmd), null));
      case "read_suction" -> out.addAll(kids(find(rack(cmd), "suction", "group", cmd.getAttribute("group")), null));
      case "read_condenser" -> out.addAll(kids(one(rack(cmd), "condenser"), null));
      case "write_condenser" -> writeCondenser(one(rack(cmd), "condenser"), cmd);
      case "read_hvac_stages" -> out.addAll(kids(hvac(cmd), "stage"));
      case "write_hvac_stage" -> copy(cmd, find(hvac(cmd), "stage", "index", cmd.getAttribute("index")), "target");
      case "write_store_schedule" ->
        copy(cmd, find(one(root, "schedule"), "day", "num", cmd.getAttribute("day")), "open", "close");
      case "write_dlst" -> copy(cmd, one(root, "dlst"), "spring_month", "spring_week", "spring_day", "spring_time",
        "fall_month", "fall_week", "fall_day", "fall_time");
      case "read_alarms" -> out.addAll(alarms(cmd));
      case "alarm_ack" -> set(alarm(cmd.getAttribute("ref")), "epoch_acked", now());
      case "alarm_clear" ->
      {
        Element a = alarm(cmd.getAttribute("ref"));
        if (!"1".equals(text(a, "clearable")))
        {
          throw new Refused("alarm " + cmd.getAttribute("ref") + " is not clearable");
        }
        set(a, "status", "cleared");
        set(a, "epoch_cleared", now());
      }
      default -> throw new Refused("unknown action " + action);
    }
    return out;
  }

  /** The device with the command's nodetype, node, mod and point. */
  private Element device(Element cmd)
  {
    for (Element d : kids(one(root, "devices"), "device"))
    {
      if (key(d).equals(key(cmd)))
      {
        return d;
      }
    }
    throw new Refused("unknown device");
  }

  private static String key(Element e)
  {
    return e.getAttribute("nodetype") + "/" + e.getAttribute("node") + "/" + e.getAttribute("mod") + "/"
      + e.getAttribute("point");
  }

  private Element rack(Element cmd)
  {
    return find(one(root, "racks"), "rack", "id", cmd.getAttribute("rack"));
  }

  private Element hvac(Element cmd)
  {
    return find(root, "hvac", "type", cmd.getAttribute("type"));
  }

  /** Sets a stage list, or a limit's (point X) or duration's (point X_duration) value. */
  private void writeCondenser(Element cond, Element cmd)
  {
    String point = cmd.getAttribute("point");
    if (point.equals("stage_cutin") || point.equals("stage_cutout"))
    {
      Element list = one(cond, point);
      list.setTextContent("");
      for (Element s : kids(cmd, "stage"))
      {
        list.appendChild(root.getOwnerDocument().importNode(s, true));
      }
      return;
    }
    Element target = point.endsWith("_duration")
      ? find(cond, "duration", "name", point.substring(0, point.length() - "_duration".length()))
      : find(cond, "limit", "name", point);
    Element value = one(cmd, "value");
    if (value == null)
    {
      throw new Refused("no value");
    }
    target.setTextContent(value.getTextContent().trim());
  }

  /** The alarms whose status matches the type and whose ref matches (ref -1 for all). */
  private List<Element> alarms(Element cmd)
  {
    String type = cmd.getAttribute("type");
    String ref = cmd.getAttribute("ref");
    List<Element> out = new ArrayList<>();
    for (Element a : ref.equals("-1") ? kids(one(root, "alarms"), "alarm") : List.of(alarm(ref)))
    {
      if (type.equals("any") || type.equals(text(a, "status")))
      {
        out.add(a);
      }
    }
    return out;
  }

  private Element alarm(String ref)
  {
    for (Element a : kids(one(root, "alarms"), "alarm"))
    {
      if (text(a, "ref").equals(ref))
      {
        return a;
      }
    }
    throw new Refused("unknown alarm ref=" + ref);
  }

  /** Controller-local now in seconds. */
  private String now()
  {
    long offset = Long.parseLong(root.getAttribute("timeZoneOffset")) * 60;
    long dst = "1".equals(root.getAttribute("isDaylightSavings")) ? 3600 : 0;
    return Long.toString(Instant.now().getEpochSecond() + offset + dst);
  }

  /** Copies the named attributes the command has onto the target. */
  private static void copy(Element cmd, Element target, String... names)
  {
    for (String n : names)
    {
      if (cmd.hasAttribute(n))
      {
        target.setAttribute(n, cmd.getAttribute(n));
      }
    }
  }

  /** Sets the text of a child, adding the child if missing. */
  private static void set(Element parent, String tag, String text)
  {
    Element e = one(parent, tag);
    if (e == null)
    {
      e = parent.getOwnerDocument().createElement(tag);
      parent.appendChild(e);
    }
    e.setTextContent(text);
  }

  /** Child elements, all of them or only those named tag. */
  private static List<Element> kids(Element parent, String tag)
  {
    List<Element> out = new ArrayList<>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element e && (tag == null || e.getTagName().equals(tag)))
      {
        out.add(e);
      }
    }
    return out;
  }

  private static Element one(Element parent, String tag)
  {
    List<Element> all = kids(parent, tag);
    return all.isEmpty() ? null : all.get(0);
  }

  private static String text(Element parent, String tag)
  {
    return one(parent, tag).getTextContent().trim();
  }

  /** The child named tag whose attr is value; refused if none. */
  private static Element find(Element parent, String tag, String attr, String value)
  {
    for (Element e : kids(parent, tag))
    {
      if (e.getAttribute(attr).equals(value))
      {
        return e;
      }
    }
    throw new Refused("unknown " + tag + " " + attr + "=" + value);
  }

  /** Parses XML and drops whitespace-only text, so copies serialize without indentation. */
  private static Element parse(byte[] xml) throws Exception
  {
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(xml)).getDocumentElement();
    strip(root);
    return root;
  }

  private static void strip(Node n)
  {
    for (Node c = n.getFirstChild(), next; c != null; c = next)
    {
      next = c.getNextSibling();
      if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank())
      {
        n.removeChild(c);
      }
      strip(c);
    }
  }

  /** The printed line: action, then each other attribute of the command as name=value, in order. */
  private static String line(String body)
  {
    StringBuilder sb = new StringBuilder();
    Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(body.substring(0, body.indexOf('>')));
    while (m.find())
    {
      sb.append(m.group(1).equals("action") ? m.group(2) : " " + m.group(1) + "=" + m.group(2));
    }
    return sb.toString();
  }

  /** Serializes the reply: copies of the content nodes, or the reason text when refused. */
  private String reply(String action, List<Node> content, String why) throws IOException
  {
    Element resp = root.getOwnerDocument().createElement("resp");
    resp.setAttribute("action", action);
    resp.setAttribute("error", why == null ? "0" : "1");
    if (why != null)
    {
      resp.setTextContent(why);
    }
    else
    {
      content.forEach(n -> resp.appendChild(n.cloneNode(true)));
    }
    try
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter w = new StringWriter();
      t.transform(new DOMSource(resp), new StreamResult(w));
      return w.toString();
    }
    catch (TransformerException e)
    {
      throw new IOException(e);
    }
  }
}
