package caldazo.utils.struktur;

import caldazo.UserCaldazo;

import xml.XMLNode;

/**
 * SKELETT
 */
public class CaldazoStruktur {
	public void destroyObject() {
	}

	public UserCaldazo getCaldazo() {
		return null;
	}

	public XMLNode getStrukturAsXMLNode(boolean saveUnused) {
		return null;
	}

	public void loadStrukturFromCaldazo(UserCaldazo ug) {
	}

	public void loadStrukturFromXMLNode(XMLNode node) {
		throw new RuntimeException("fehlt");
	}
}
