/*
 * Stand-in of the host station framework (javax.baja), written for this module's callers only.
 */
package javax.baja.xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An XML element: its name, attributes and content (child elements and text; white space alone is
 * no content). parse reads one from bytes through the JDK's parser.
 */
public final class XElem
{
  private final String name;
  private final Map<String, String> attrs = new LinkedHashMap<>();
  private final List<Object> content = new ArrayList<>();

  private XElem(Element e)
  {
    name = e.getTagName();
    for (int i = 0; i < e.getAttributes().getLength(); i++)
      attrs.put(e.getAttributes().item(i).getNodeName(), e.getAttributes().item(i).getNodeValue());
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element) content.add(new XElem((Element)n));
      else if (n.getNodeType() == Node.TEXT_NODE && !n.getNodeValue().isBlank()) content.add(n.getNodeValue());
    }
  }

  /** Parses a document and returns its root element. */
  public static XElem parse(byte[] xml)
    throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setCoalescing(true);
    return new XElem(f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement());
  }

  public String name() { return name; }

  /** The child elements. */
  public XElem[] elems()
  {
    List<XElem> list = new ArrayList<>();
    for (Object c : content)
      if (c instanceof XElem) list.add((XElem)c);
    return list.toArray(new XElem[0]);
  }

  /** The first child element with that name, or null. */
  public XElem elem(String name)
  {
    for (XElem e : elems())
      if (e.name.equals(name)) return e;
    return null;
  }

  /** The i-th content item: a child XElem or a text String. */
  public Object content(int i) { return content.get(i); }

  /** The i-th text of the content. */
  public String text(int i)
  {
    List<String> texts = new ArrayList<>();
    for (Object c : content)
      if (c instanceof String) texts.add((String)c);
    return texts.get(i);
  }

  public String get(String attr, String def) { return attrs.getOrDefault(attr, def); }

  public int geti(String attr, int def) { return attrs.containsKey(attr) ? Integer.parseInt(attrs.get(attr).trim()) : def; }

  public double getd(String attr, double def) { return attrs.containsKey(attr) ? Double.parseDouble(attrs.get(attr).trim()) : def; }
}
