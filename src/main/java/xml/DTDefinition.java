package xml;

/**
 * Beschreibt ein XML-Format: die DTD, die jede Datei in ihrem DOCTYPE mitführt, und die Version,
 * die als Kommentar in die Datei geschrieben wird.
 * 
 * @see XMLDocument#printXMLDocument(XMLNode, DTDefinition, java.io.File)
 */
public interface DTDefinition {
	/**
	 * Die Deklarationen der DTD (der Text zwischen den eckigen Klammern des DOCTYPE).
	 */
	public String getDTD();

	/**
	 * Die Version des Formates, als Kommentar in jede Datei geschrieben.
	 */
	public String getVersionsString();
}
