package xml;

/**
 * SKELETT
 */
public class XMLNode {
	public XMLNode(DTDefinition dtd, String elementName) {
	}

	public void addChildNode(XMLNode node) {
	}

	public int getChildCount() {
		return 0;
	}

	public XMLNode getChildNode(int i) {
		return null;
	}
}
