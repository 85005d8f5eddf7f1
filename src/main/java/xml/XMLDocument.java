package xml;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Schreibt und liest XML-Dateien aus {@link XMLNode}-Bäumen über den DOM-Parser und den
 * Transformer des JDK. Jede geschriebene Datei führt die DTD ihres Formates im DOCTYPE und dessen
 * Version als Kommentar.
 * 
 * @see DTDefinition
 */
public class XMLDocument {
	/** Das zuletzt mit prepareDocumentForReading gelesene Dokument */
	private Document dokument;

	/**
	 * Schreibt den Baum unter node mit der DTD und dem Versionskommentar von dtd in file.
	 * 
	 * @return false, wenn dabei irgendein Fehler auftrat
	 */
	public static boolean printXMLDocument(XMLNode node, DTDefinition dtd, File file) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(createElement(doc, node));

			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter inhalt = new StringWriter();
			t.transform(new DOMSource(doc), new StreamResult(inhalt));

			// The DOM cannot carry an internal DTD subset, so the prolog is written by hand.
			Files.writeString(file.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<!DOCTYPE " + node.getName() + " [\n" + dtd.getDTD() + "]>\n"
					+ "<!-- " + dtd.getVersionsString() + " -->\n" + inhalt,
					StandardCharsets.UTF_8);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static Element createElement(Document doc, XMLNode node) {
		Element e = doc.createElement(node.getName());
		for (Map.Entry<String, String> a : node.getAttributes().entrySet())
			e.setAttribute(a.getKey(), a.getValue());
		for (int i = 0; i < node.getChildCount(); i++)
			e.appendChild(createElement(doc, node.getChildNode(i)));
		return e;
	}

	/**
	 * Die Kommentare auf oberster Ebene des gelesenen Dokumentes, ohne umgebende Leerzeichen.
	 */
	public List<String> getComments() {
		ArrayList<String> kommentare = new ArrayList<String>();
		for (Node n = dokument.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.COMMENT_NODE)
				kommentare.add(n.getNodeValue().trim());
		return kommentare;
	}

	/**
	 * Liest file ein (ohne Validierung gegen die DTD).
	 * 
	 * @throws IOException wenn die Datei nicht gelesen oder nicht geparst werden kann
	 */
	public void prepareDocumentForReading(File file) throws IOException {
		try {
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// Throws on fatal errors only, and keeps the parser from printing to stderr.
			db.setErrorHandler(new DefaultHandler());
			dokument = db.parse(file);
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Das Wurzelelement des gelesenen Dokumentes als {@link XMLNode}-Baum (nur Elemente und ihre
	 * Attribute).
	 */
	public XMLNode readPreparedDocument(DTDefinition dtd) {
		return createNode(dtd, dokument.getDocumentElement());
	}

	private static XMLNode createNode(DTDefinition dtd, Element e) {
		XMLNode node = new XMLNode(dtd, e.getTagName());
		NamedNodeMap attribute = e.getAttributes();
		for (int i = 0; i < attribute.getLength(); i++)
			node.setAttribute(attribute.item(i).getNodeName(), attribute.item(i).getNodeValue());
		NodeList kinder = e.getChildNodes();
		for (int i = 0; i < kinder.getLength(); i++)
			if (kinder.item(i).getNodeType() == Node.ELEMENT_NODE)
				node.addChildNode(createNode(dtd, (Element) kinder.item(i)));
		return node;
	}
}
