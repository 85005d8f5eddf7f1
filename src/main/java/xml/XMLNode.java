package xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ein XML-Element mit Attributen und Kindelementen, unabhängig vom DOM. Die Attribute behalten
 * die Reihenfolge, in der sie gesetzt wurden.
 * 
 * @see XMLDocument
 */
public class XMLNode {
	private String name;
	private LinkedHashMap<String, String> attribute = new LinkedHashMap<String, String>();
	private ArrayList<XMLNode> kinder = new ArrayList<XMLNode>();

	/**
	 * @param dtd das Format, zu dem das Element gehört
	 * @param elementName der Name des Elementes
	 */
	public XMLNode(DTDefinition dtd, String elementName) {
		name = elementName;
	}

	public void addChildNode(XMLNode node) {
		kinder.add(node);
	}

	/** Der Wert des Attributes, null wenn es fehlt. */
	public String getAttribute(String attributName) {
		return attribute.get(attributName);
	}

	/** Alle Attribute (Name → Wert) in ihrer Reihenfolge. */
	public Map<String, String> getAttributes() {
		return attribute;
	}

	public int getChildCount() {
		return kinder.size();
	}

	public XMLNode getChildNode(int i) {
		return kinder.get(i);
	}

	public String getName() {
		return name;
	}

	public void setAttribute(String attributName, String wert) {
		attribute.put(attributName, wert);
	}
}
