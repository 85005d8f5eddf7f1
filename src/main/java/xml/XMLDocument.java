package xml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * SKELETT
 */
public class XMLDocument {
	public static boolean printXMLDocument(XMLNode node, DTDefinition dtd, File file) {
		return false;
	}

	public List<String> getComments() {
		return new ArrayList<String>();
	}

	public void prepareDocumentForReading(File file) throws IOException {
		throw new IOException("fehlt");
	}

	public XMLNode readPreparedDocument(DTDefinition dtd) {
		return null;
	}
}
