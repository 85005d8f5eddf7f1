package caldazo.utils.struktur;

import caldazo.Antrieb;
import caldazo.Gelenk;
import caldazo.Glied;
import caldazo.Organ;
import caldazo.UserCaldazo;
import caldazo.gelenke.AbstraktesGelenk;
import caldazo.gelenke.Drehantrieb;
import caldazo.gelenke.Drehgelenk;
import caldazo.gelenke.Gleitstein;
import caldazo.gelenke.Koppelpunkt;
import caldazo.gelenke.Organbefestigungspunkt;
import caldazo.gelenke.Schubantrieb;
import caldazo.gelenke.Schubgelenk;
import caldazo.gelenke.Schubgerade;
import caldazo.organe.Feder;
import caldazo.utils.struktur.CaldazoDTD.Elemente;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import xml.XMLNode;

/**
 * Überträgt die Struktur eines Caldazo (Glieder, Gelenke, Verbindungen, Antriebswerte,
 * Koppelpunktfarben, Federn, Getriebelage, Durchschlagen) in einen {@link XMLNode} im Format der
 * {@link CaldazoDTD} und zurück.
 */
public class CaldazoStruktur {
	private UserCaldazo caldazo;

	/** Gibt das Caldazo frei. */
	public void destroyObject() {
		caldazo = null;
	}

	/** Das gelesene oder übergebene Caldazo. */
	public UserCaldazo getCaldazo() {
		return caldazo;
	}

	/**
	 * Das Caldazo als CALDAZO-Element. Ungenutzte Glieder (außer dem Grundglied) werden nur mit
	 * saveUnused geschrieben; die geschriebenen Glieder werden neu ab 1 durchnummeriert.
	 */
	public XMLNode getStrukturAsXMLNode(boolean saveUnused) {
		CaldazoDTD dtd = new CaldazoDTD();
		XMLNode node = new XMLNode(dtd, Elemente.CALDAZO.toString());
		if (caldazo.getCaldazoName() != null)
			node.setAttribute("name", caldazo.getCaldazoName());

		// neue Nummern der geschriebenen Glieder
		HashMap<Glied, Integer> nummern = new HashMap<Glied, Integer>();
		HashMap<Organ, Integer> federn = new HashMap<Organ, Integer>();
		for (Glied gg : caldazo.getGlieder()) {
			if (!saveUnused && !gg.isGliedGenutzt() && gg != caldazo.getGrundglied())
				continue;
			nummern.put(gg, nummern.size() + 1);
			XMLNode gliedNode = new XMLNode(dtd, Elemente.GLIED.toString());
			for (Gelenk gp : gg.getGelenke())
				gliedNode.addChildNode(getGelenkAsXMLNode(dtd, gp, federn));
			node.addChildNode(gliedNode);
		}

		// Verbindungen, jede einmal (verbundene Glieder sind genutzt, also geschrieben)
		HashSet<Gelenk> verbunden = new HashSet<Gelenk>();
		for (Glied gg : caldazo.getGlieder())
			for (Gelenk gp : gg.getGelenke())
				if (nummern.containsKey(gg) && gp.isVerbindungVorhanden() && verbunden.add(gp)) {
					Gelenk partner = gp.getVerbindungsGelenk();
					verbunden.add(partner);
					XMLNode v = new XMLNode(dtd, Elemente.VERBINDUNG.toString());
					v.setAttribute("glied1", nummern.get(gg).toString());
					v.setAttribute("gelenk1", Integer.toString(gg.getGelenke().indexOf(gp) + 1));
					v.setAttribute("glied2", nummern.get(partner.getGlied()).toString());
					v.setAttribute("gelenk2", Integer.toString(partner.getGlied().getGelenke().indexOf(partner) + 1));
					node.addChildNode(v);
				}

		node.setAttribute("grundglied", nummern.get(caldazo.getGrundglied()).toString());
		node.setAttribute("getriebelage", Integer.toString(caldazo.getGetriebelage()));
		node.setAttribute("durchschlagen", Boolean.toString(caldazo.isDurchschlagenAktiv()));
		return node;
	}

	private static XMLNode getGelenkAsXMLNode(CaldazoDTD dtd, Gelenk gp, HashMap<Organ, Integer> federn) {
		XMLNode node = new XMLNode(dtd, getElement(gp).toString());
		if (gp instanceof AbstraktesGelenk) {
			node.setAttribute("x", Double.toString(gp.getPosition().getX()));
			node.setAttribute("y", Double.toString(gp.getPosition().getY()));
		} else {
			Schubgelenk sg = (Schubgelenk) gp;
			node.setAttribute("exzenter", Double.toString(sg.getPositionExzenter()));
			node.setAttribute("richtung", Double.toString(Math.toDegrees(sg.getPositionDirection())));
		}
		if (gp instanceof Drehantrieb)
			node.setAttribute("winkel", Double.toString(((Drehantrieb) gp).getAntriebsWinkelAsDegrees()));
		else if (gp instanceof Schubantrieb)
			node.setAttribute("schubweg", Double.toString(((Schubantrieb) gp).getSchubweg()));
		else if (gp instanceof Koppelpunkt)
			node.setAttribute("farbe", Integer.toHexString(((Koppelpunkt) gp).getKoppelkurvenFarbe().getRGB()));
		else if (gp instanceof Organbefestigungspunkt && ((Organbefestigungspunkt) gp).getOrgan() != null) {
			Organ organ = ((Organbefestigungspunkt) gp).getOrgan();
			if (!federn.containsKey(organ))
				federn.put(organ, federn.size() + 1);
			node.setAttribute("feder", federn.get(organ).toString());
		}
		return node;
	}

	/** Das Element für die Art des Gelenkes (Unterklassen zuerst). */
	private static Elemente getElement(Gelenk gp) {
		if (gp instanceof Drehantrieb)
			return Elemente.DREHANTRIEB;
		if (gp instanceof Drehgelenk)
			return Elemente.DREHGELENK;
		if (gp instanceof Schubantrieb)
			return Elemente.SCHUBANTRIEB;
		if (gp instanceof Gleitstein)
			return Elemente.GLEITSTEIN;
		if (gp instanceof Schubgerade)
			return Elemente.SCHUBGERADE;
		if (gp instanceof Koppelpunkt)
			return Elemente.KOPPELPUNKT;
		if (gp instanceof Organbefestigungspunkt)
			return Elemente.ORGANBEFESTIGUNGSPUNKT;
		throw new IllegalArgumentException("Unbekannte Gelenkart: " + gp);
	}

	/** Übernimmt ug, um es mit getStrukturAsXMLNode zu schreiben. */
	public void loadStrukturFromCaldazo(UserCaldazo ug) {
		caldazo = ug;
	}

	/**
	 * Baut aus einem CALDAZO-Element ein neues Caldazo ohne Umgebung (siehe getCaldazo()).
	 * 
	 * @throws RuntimeException wenn der Knoten kein lesbares Caldazo beschreibt
	 */
	public void loadStrukturFromXMLNode(XMLNode node) {
		pruefeElement(node, Elemente.CALDAZO);
		UserCaldazo ug = new UserCaldazo(null);
		ug.setCaldazoName(node.getAttribute("name"));

		ArrayList<Glied> glieder = new ArrayList<Glied>();
		HashMap<String, Feder> federn = new HashMap<String, Feder>();
		// Drive values are set once the structure is complete (see below).
		LinkedHashMap<Antrieb, Double> antriebsWerte = new LinkedHashMap<Antrieb, Double>();
		for (int i = 0; i < node.getChildCount(); i++) {
			XMLNode gliedNode = node.getChildNode(i);
			if (!gliedNode.getName().equals(Elemente.VERBINDUNG.toString())) {
				pruefeElement(gliedNode, Elemente.GLIED);
				Glied gg = new Glied(ug);
				glieder.add(gg);
				for (int j = 0; j < gliedNode.getChildCount(); j++)
					gelenkErzeugen(gg, gliedNode.getChildNode(j), federn, antriebsWerte);
			}
		}

		for (int i = 0; i < node.getChildCount(); i++) {
			XMLNode v = node.getChildNode(i);
			if (v.getName().equals(Elemente.VERBINDUNG.toString()))
				getGelenk(glieder, v, "glied1", "gelenk1").verbindeMit(getGelenk(glieder, v, "glied2", "gelenk2"));
		}

		ug.setGrundglied(glieder.get(ganzzahl(node, "grundglied") - 1));
		// nach der Struktur, da die Zahl der Getriebelagen von ihr abhängt
		ug.setGetriebelage(ganzzahl(node, "getriebelage"));
		// The Durchschlag analysis (run by the first drive setter once Durchschlagen is on) uses
		// the Lage and the other drives' values, so those are set first; a drive angle beyond 360°
		// only stays in the second pass, when the gear is known to be durchschlagend.
		for (Map.Entry<Antrieb, Double> a : antriebsWerte.entrySet())
			a.getKey().setAntriebsParameter(a.getValue());
		ug.setDurchschlagenAktiv(Boolean.parseBoolean(attribut(node, "durchschlagen")));
		for (Map.Entry<Antrieb, Double> a : antriebsWerte.entrySet())
			a.getKey().setAntriebsParameter(a.getValue());
		caldazo = ug;
	}

	private static void gelenkErzeugen(Glied gg, XMLNode node, HashMap<String, Feder> federn,
			LinkedHashMap<Antrieb, Double> antriebsWerte) {
		Elemente art = Elemente.valueOf(node.getName());
		switch (art) {
		case DREHGELENK:
			new Drehgelenk(gg, zahl(node, "x"), zahl(node, "y"));
			break;
		case DREHANTRIEB:
			antriebsWerte.put(new Drehantrieb(gg, zahl(node, "x"), zahl(node, "y")), zahl(node, "winkel"));
			break;
		case GLEITSTEIN:
			new Gleitstein(gg, zahl(node, "exzenter"), Math.toRadians(zahl(node, "richtung")));
			break;
		case SCHUBGERADE:
			new Schubgerade(gg, zahl(node, "exzenter"), Math.toRadians(zahl(node, "richtung")));
			break;
		case SCHUBANTRIEB:
			Schubantrieb sa = new Schubantrieb(gg);
			sa.setParameters(zahl(node, "exzenter"), Math.toRadians(zahl(node, "richtung")));
			antriebsWerte.put(sa, zahl(node, "schubweg"));
			break;
		case KOPPELPUNKT:
			new Koppelpunkt(gg, zahl(node, "x"), zahl(node, "y"))
					.setKoppelkurvenFarbe(new Color((int) Long.parseLong(attribut(node, "farbe"), 16), true));
			break;
		case ORGANBEFESTIGUNGSPUNKT:
			Organbefestigungspunkt obp = new Organbefestigungspunkt(gg, zahl(node, "x"), zahl(node, "y"));
			String feder = node.getAttribute("feder");
			if (feder != null) {
				if (!federn.containsKey(feder))
					federn.put(feder, new Feder());
				obp.setOrgan(federn.get(feder));
			}
			break;
		default:
			throw new IllegalArgumentException("Kein Gelenk: " + node.getName());
		}
	}

	/** Das Gelenk, das die Attribute glied und gelenk (ab 1) benennen. */
	private static Gelenk getGelenk(ArrayList<Glied> glieder, XMLNode node, String glied, String gelenk) {
		return glieder.get(ganzzahl(node, glied) - 1).getGelenke().get(ganzzahl(node, gelenk) - 1);
	}

	private static void pruefeElement(XMLNode node, Elemente element) {
		if (!node.getName().equals(element.toString()))
			throw new IllegalArgumentException(element + " erwartet statt " + node.getName());
	}

	private static String attribut(XMLNode node, String name) {
		String wert = node.getAttribute(name);
		if (wert == null)
			throw new IllegalArgumentException(node.getName() + ": Attribut " + name + " fehlt");
		return wert;
	}

	private static int ganzzahl(XMLNode node, String name) {
		return Integer.parseInt(attribut(node, name));
	}

	private static double zahl(XMLNode node, String name) {
		return Double.parseDouble(attribut(node, name));
	}
}
