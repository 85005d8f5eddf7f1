/*
 * Round-trips caldazo structures through XML the way the main window saves and loads them, and
 * checks that broken input is rejected. speichern wraps one CaldazoStruktur node per UserCaldazo
 * in an EXPORT node and writes it to the temporary directory; laden reads the file back, checks
 * the version comment and rebuilds one UserCaldazo per child. The round-trip test compares the
 * written text and the solved poses of old and reloaded gears at several drive angles. The other
 * tests feed corrupted nodes and files and expect exceptions or a false write result.
 */
package caldazo.utils.struktur;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caldazo.CaldazoDefinator;
import caldazo.Glied;
import caldazo.UserCaldazo;
import caldazo.gelenke.Drehantrieb;
import caldazo.gelenke.Drehgelenk;
import caldazo.gelenke.Koppelpunkt;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xml.XMLDocument;
import xml.XMLNode;

/**
 * Speichern und Laden der Caldazo-Struktur wie im Hauptfenster (caldazoSpeichern / caldazoLaden).
 */
class CaldazoStrukturTest {
	/**
	 * JUnit supplies a fresh directory per test, so the files named in different tests never
	 * collide.
	 */
	@TempDir
	Path dir;

	/**
	 * The same DTD is used for writing and reading, so element names and the version comment
	 * written by speichern are the ones laden expects.
	 */
	private final CaldazoDTD dtd = new CaldazoDTD();

	/** wie Hauptfenster.caldazoSpeichern */
	private File speichern(String name, UserCaldazo[] caldazo, boolean saveUnused) {
		XMLNode export = new XMLNode(dtd, CaldazoDTD.Elemente.EXPORT.toString());
		for (UserCaldazo ug : caldazo) {
			// A new CaldazoStruktur is used per gear and destroyed once its node has been added to
			// the export.
			CaldazoStruktur gs = new CaldazoStruktur();
			gs.loadStrukturFromCaldazo(ug);
			// With saveUnused false, Glieder that are neither used nor the Grundglied are left
			// out; the first test gear gives 4 Glieder this way and 5 with true.
			export.addChildNode(gs.getStrukturAsXMLNode(saveUnused));
			gs.destroyObject();
		}
		File f = dir.resolve(name).toFile();
		// printXMLDocument reports success as a boolean; the last test shows it returning false
		// for a directory.
		assertTrue(XMLDocument.printXMLDocument(export, dtd, f));
		return f;
	}

	/** wie Hauptfenster.caldazoLaden */
	private UserCaldazo[] laden(File f) throws IOException {
		XMLDocument doc = new XMLDocument();
		doc.prepareDocumentForReading(f);
		// Only files that carry the DTD's version string among their comments pass; speichern
		// always writes through printXMLDocument with this DTD.
		assertTrue(doc.getComments().contains(dtd.getVersionsString()));
		XMLNode export = doc.readPreparedDocument(dtd);
		// Children are read in document order, so geladen[i] corresponds to the i-th gear that was
		// saved.
		UserCaldazo[] geladen = new UserCaldazo[export.getChildCount()];
		for (int i = 0; i < geladen.length; i++) {
			CaldazoStruktur gs = new CaldazoStruktur();
			gs.loadStrukturFromXMLNode(export.getChildNode(i));
			geladen[i] = gs.getCaldazo();
		}
		return geladen;
	}

	/** Durchschlagendes Viergelenk (Glieder 2 bis 5, Grundglied 2) hinter einem ungenutzten Glied 1 */
	private static UserCaldazo viergelenkHinterLeeremGlied() {
		UserCaldazo G = new UserCaldazo(null);
		// This joint is connected to nothing, so the first Glied stays unused and disappears when
		// unused Glieder are not saved.
		new Drehgelenk(new Glied(G), 7, 7);
		Glied gg1 = new Glied(G), gg2 = new Glied(G), gg3 = new Glied(G), gg4 = new Glied(G);
		// The drive sits between the ground link gg1 and gg2, which makes it drive number 1 used
		// by the angle loop below.
		new Drehgelenk(gg1).verbindeMit(new Drehantrieb(gg2));
		new Drehgelenk(gg2, 1, 0).verbindeMit(new Drehgelenk(gg3));
		new Drehgelenk(gg3, 2, 0).verbindeMit(new Drehgelenk(gg4));
		new Drehgelenk(gg4, 2, 0).verbindeMit(new Drehgelenk(gg1, 3, 0));
		new Koppelpunkt(gg3, 1, 1);
		G.setGrundglied(gg1);
		return G;
	}

	@Test
	void rundreiseViergelenkSchubFederUndZweiAntriebe() throws IOException {
		UserCaldazo[] alt = { viergelenkHinterLeeremGlied(),
				CaldazoDefinator.createCaldazo_DADDDDGS(null, 1, 4, 0.5, 10, 1, 20, true, 1, 1),
				CaldazoDefinator.createOrganTestCaldazo(null), CaldazoDefinator.createTestMehrAntriebe(null) };
		alt[0].setCaldazoName("Vier <&> Gelenk");
		alt[0].setDurchschlagenAktiv(true);
		alt[0].setGetriebelage(1);
		assertTrue(alt[0].isCaldazoDurchschlagend());
		// 500° lies beyond one turn, so the save must keep the full angle, not just 140°.
		alt[0].getDrehantrieb(1).setAntriebsWinkelAsDegrees(500); // second turn
		alt[1].getKoppelpunkte().get(0).setKoppelkurvenFarbe(Color.green);
		// durchschlagend with drive 2 at 0°, not at 77°
		alt[3].getDrehantrieb(2).setAntriebsWinkelAsDegrees(77);
		alt[3].setDurchschlagenAktiv(true);
		// Confirms the precondition for the drive-angle case: at 77° this gear is not
		// durchschlagend, even with durchschlagen switched on.
		assertFalse(alt[3].isCaldazoDurchschlagend());

		File a = speichern("a.xml", alt, false);
		UserCaldazo[] neu = laden(a);
		// Everything written comes back: saved again (now with unused Glieder) the file is the same.
		assertEquals(Files.readString(a.toPath()), Files.readString(speichern("b.xml", neu, true).toPath()));
		assertEquals(4, neu[0].getGlieder().size());
		assertEquals(5, laden(speichern("c.xml", alt, true))[0].getGlieder().size());

		// Same poses of the saved Glieder after solving, at several drive angles
		for (int k = 0; k < alt.length; k++) {
			// Rebuilds the list of Glieder that were actually written, in their original order, so
			// index i pairs with the i-th Glied of the reloaded gear.
			List<Glied> gespeichert = new ArrayList<Glied>();
			for (Glied gg : alt[k].getGlieder())
				if (gg.isGliedGenutzt() || gg == alt[k].getGrundglied())
					gespeichert.add(gg);
			// Angles 10, 80, … 710: eleven positions spread over two turns.
			for (double winkel = 10; winkel < 720; winkel += 70) {
				alt[k].getDrehantrieb(1).setAntriebsWinkelAsDegrees(winkel);
				neu[k].getDrehantrieb(1).setAntriebsWinkelAsDegrees(winkel);
				alt[k].caldazoBerechnen(null);
				neu[k].caldazoBerechnen(null);
				// Both gears must solve fully, otherwise the offsets compared below would be
				// meaningless.
				assertTrue(alt[k].isCaldazoVollstaendigBerechnet() && neu[k].isCaldazoVollstaendigBerechnet(), k + " bei " + winkel);
				for (int i = 0; i < gespeichert.size(); i++) {
					Glied g1 = gespeichert.get(i), g2 = neu[k].getGlieder().get(i);
					String text = k + ", " + g2 + " bei " + winkel;
					assertEquals(g1.getOffsetX(), g2.getOffsetX(), 1e-9, text);
					assertEquals(g1.getOffsetY(), g2.getOffsetY(), 1e-9, text);
					assertEquals(g1.getOffsetWinkel(), g2.getOffsetWinkel(), 1e-9, text);
				}
			}
		}
	}

	@Test
	void unlesbarerKnotenWirftRuntimeException() {
		CaldazoStruktur gs = new CaldazoStruktur();
		// Six identical copies of a valid node are made, and each gets a different defect.
		gs.loadStrukturFromCaldazo(viergelenkHinterLeeremGlied());
		List<XMLNode> kaputt = new ArrayList<XMLNode>();
		for (int i = 0; i < 6; i++)
			kaputt.add(gs.getStrukturAsXMLNode(false));
		// a readable gear under another element name
		XMLNode fremd = new XMLNode(dtd, "FREMD");
		// The foreign node takes attributes and children from copy 0 before that copy loses its
		// grundglied, so its only defect is the element name.
		fremd.getAttributes().putAll(kaputt.get(0).getAttributes());
		for (int i = 0; i < kaputt.get(0).getChildCount(); i++)
			fremd.addChildNode(kaputt.get(0).getChildNode(i));
		kaputt.add(fremd);
		// Missing grundglied attribute.
		kaputt.get(0).getAttributes().remove("grundglied");
		// A getriebelage that is not a number.
		kaputt.get(1).setAttribute("getriebelage", "eins");
		// A grundglied index beyond the Glieder present.
		kaputt.get(2).setAttribute("grundglied", "9");
		// An element the reader does not accept inside the first child.
		kaputt.get(3).getChildNode(0).addChildNode(new XMLNode(dtd, "FEDER"));
		// the last VERBINDUNG once more: the joints are already connected
		kaputt.get(4).addChildNode(kaputt.get(4).getChildNode(kaputt.get(4).getChildCount() - 1));
		XMLNode v = new XMLNode(dtd, CaldazoDTD.Elemente.VERBINDUNG.toString());
		for (String a : new String[] { "glied1", "gelenk1", "glied2", "gelenk2" })
			v.setAttribute(a, "1");
		kaputt.get(5).addChildNode(v); // ein Gelenk mit sich selbst
		for (XMLNode node : kaputt)
			assertThrows(RuntimeException.class, () -> new CaldazoStruktur().loadStrukturFromXMLNode(node));
	}

	@Test
	void versionskommentarUndFehlerhafteDateien() throws IOException {
		UserCaldazo[] keins = {};
		// An empty array still writes an EXPORT element, which reads back as zero gears.
		File a = speichern("leer.xml", keins, false);
		assertEquals(0, laden(a).length);

		// ohne Versionskommentar: lesbar, aber ohne die Version
		File ohne = dir.resolve("ohne.xml").toFile();
		// The file has a comment but no version string, so only preparation is checked here;
		// laden's version assertion would fail.
		Files.writeString(ohne.toPath(), "<!-- alt --><EXPORT/>");
		XMLDocument doc = new XMLDocument();
		doc.prepareDocumentForReading(ohne);
		// The comment text comes back without the surrounding spaces.
		assertEquals(List.of("alt"), doc.getComments());

		File kaputt = dir.resolve("kaputt.xml").toFile();
		// CALDAZO is never closed, so the XML is not well formed.
		Files.writeString(kaputt.toPath(), "<EXPORT><CALDAZO></EXPORT>");
		assertThrows(IOException.class, () -> new XMLDocument().prepareDocumentForReading(kaputt));
		assertThrows(IOException.class, () -> new XMLDocument().prepareDocumentForReading(dir.resolve("fehlt.xml").toFile()));
		// The target is a directory, and the write reports false instead of throwing.
		assertFalse(XMLDocument.printXMLDocument(new XMLNode(dtd, "EXPORT"), dtd, dir.toFile()));
	}
}
