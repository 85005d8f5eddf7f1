package caldazo.utils.struktur;

import xml.DTDefinition;

/**
 * Das XML-Format der gespeicherten Caldazo. EXPORT enthält die Caldazo, jedes CALDAZO seine
 * Glieder (in der Reihenfolge ihrer Nummern, ab 1) mit ihren Gelenken (ebenso ab 1 gezählt) und
 * danach die Verbindungen zwischen je zwei Gelenken. Winkel stehen in Grad, Positionen in den
 * Koordinaten des Gliedes; Organbefestigungspunkte mit derselben Feder-Nummer teilen sich eine
 * Feder.
 * 
 * @see CaldazoStruktur
 */
public class CaldazoDTD implements DTDefinition {
	/** Die Elemente des Formates; toString() ist der Elementname. */
	public enum Elemente {
		EXPORT, CALDAZO, GLIED, DREHGELENK, DREHANTRIEB, GLEITSTEIN, SCHUBGERADE, SCHUBANTRIEB,
		KOPPELPUNKT, ORGANBEFESTIGUNGSPUNKT, VERBINDUNG
	}

	private static final String DTD =
			"<!ELEMENT EXPORT (CALDAZO*)>\n"
			+ "<!ELEMENT CALDAZO (GLIED+, VERBINDUNG*)>\n"
			+ "<!ATTLIST CALDAZO name CDATA #IMPLIED grundglied CDATA #REQUIRED\n"
			+ "          getriebelage CDATA #REQUIRED durchschlagen (true|false) #REQUIRED>\n"
			+ "<!ELEMENT GLIED (DREHGELENK|DREHANTRIEB|GLEITSTEIN|SCHUBGERADE|SCHUBANTRIEB|KOPPELPUNKT|ORGANBEFESTIGUNGSPUNKT)*>\n"
			+ "<!ELEMENT DREHGELENK EMPTY>\n"
			+ "<!ATTLIST DREHGELENK x CDATA #REQUIRED y CDATA #REQUIRED>\n"
			+ "<!ELEMENT DREHANTRIEB EMPTY>\n"
			+ "<!ATTLIST DREHANTRIEB x CDATA #REQUIRED y CDATA #REQUIRED winkel CDATA #REQUIRED>\n"
			+ "<!ELEMENT GLEITSTEIN EMPTY>\n"
			+ "<!ATTLIST GLEITSTEIN exzenter CDATA #REQUIRED richtung CDATA #REQUIRED>\n"
			+ "<!ELEMENT SCHUBGERADE EMPTY>\n"
			+ "<!ATTLIST SCHUBGERADE exzenter CDATA #REQUIRED richtung CDATA #REQUIRED>\n"
			+ "<!ELEMENT SCHUBANTRIEB EMPTY>\n"
			+ "<!ATTLIST SCHUBANTRIEB exzenter CDATA #REQUIRED richtung CDATA #REQUIRED schubweg CDATA #REQUIRED>\n"
			+ "<!ELEMENT KOPPELPUNKT EMPTY>\n"
			+ "<!ATTLIST KOPPELPUNKT x CDATA #REQUIRED y CDATA #REQUIRED farbe CDATA #REQUIRED>\n"
			+ "<!ELEMENT ORGANBEFESTIGUNGSPUNKT EMPTY>\n"
			+ "<!ATTLIST ORGANBEFESTIGUNGSPUNKT x CDATA #REQUIRED y CDATA #REQUIRED feder CDATA #IMPLIED>\n"
			+ "<!ELEMENT VERBINDUNG EMPTY>\n"
			+ "<!ATTLIST VERBINDUNG glied1 CDATA #REQUIRED gelenk1 CDATA #REQUIRED\n"
			+ "          glied2 CDATA #REQUIRED gelenk2 CDATA #REQUIRED>\n";

	public String getDTD() {
		return DTD;
	}

	public String getVersionsString() {
		return "CaldazoDTD Version 1.0";
	}
}
