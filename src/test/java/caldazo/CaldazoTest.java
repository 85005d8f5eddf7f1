/*
 * Tests the solver on mechanisms built by CaldazoDefinator. Each test sets drive values, through
 * drehen or on single drives, calls caldazoBerechnen and then checks the pose with
 * assertGeschlossen and with hand-computed geometry. punkt reads joint positions from the
 * StrukturpolMatrix by 1-based link numbers. Covered are the connection rules, assembly modes,
 * drives on the frame and on the coupler, prismatic dyads, two independent drives, numerically
 * solved groups, and snap-through across dead positions.
 */
package caldazo;

import static org.junit.jupiter.api.Assertions.*;

import geometry.Line;
import geometry.Point;

import caldazo.gelenke.Drehantrieb;
import caldazo.gelenke.Drehgelenk;
import caldazo.gelenke.Gleitstein;
import caldazo.gelenke.Schubgerade;
import caldazo.utils.StrukturpolMatrix;

import org.junit.jupiter.api.Test;

/**
 * Der Loeser an den Getrieben des CaldazoDefinator, gegen von Hand gerechnete Geometrie.
 */
class CaldazoTest {
	/**
	 * Absolute tolerance for all geometric comparisons, loose enough for numerically solved
	 * groups.
	 */
	private static final double EPS = 1e-7;

	/** Verbundene Gelenke liegen aufeinander (Punkte gleich, Schubgeraden dieselbe Linie). */
	static void assertGeschlossen(Caldazo G) {
		// A pose that is only partly computed fails at once, before any joint is compared.
		assertTrue(G.isCaldazoVollstaendigBerechnet());
		for (Glied gg : G.getGlieder())
			for (Gelenk a : gg.getGelenke()) {
				Gelenk b = a.getVerbindungsGelenk();
				// Unconnected joints have no partner to meet; each connected pair is checked
				// twice, once from each side.
				if (b == null)
					continue;
				if (a.getPositionsFestlegung() instanceof Line) {
					Line la = (Line) a.getPositionsFestlegung(), lb = (Line) b.getPositionsFestlegung();
					// The cross product of the two directions is zero only for parallel lines; for
					// example, D=(1,0) and D=(2,0) give 1·0 − 0·2 = 0.
					assertEquals(0, la.getD().getX() * lb.getD().getY() - la.getD().getY() * lb.getD().getX(), EPS, a.toString());
					// Parallel is not enough: the support point of la must also lie on lb, that is
					// lb.D × (la.S − lb.S) = 0.
					assertEquals(0, lb.getD().getX() * (la.getS().getY() - lb.getS().getY())
							- lb.getD().getY() * (la.getS().getX() - lb.getS().getX()), EPS, a.toString());
				} else
					assertEquals(0, ((Point) a.getPositionsFestlegung()).getDistanceTo((Point) b.getPositionsFestlegung()), EPS, a.toString());
			}
	}

	/**
	 * Converts 1-based link numbers to the 0-based matrix indices, so punkt(G, 2, 3) reads entry
	 * (1, 2).
	 */
	static Point punkt(Caldazo G, int i, int j) {
		return (Point) G.getPositionsOfAllJoints().getValue(i - 1, j - 1);
	}

	/**
	 * Every drive gets the same value, so mechanisms with two drives are driven one by one in
	 * zweiAntriebe instead.
	 */
	static void drehen(Caldazo G, double grad) {
		for (Antrieb a : G.getAntriebe())
			a.setAntriebsParameter(grad);
		G.caldazoBerechnen(null);
	}

	@Test
	void verbindenPruefen() {
		UserCaldazo G = new UserCaldazo(null);
		Glied g1 = new Glied(G), g2 = new Glied(G);
		Drehgelenk d = new Drehgelenk(g1);
		// Rejected pairings: two joints of the same link, a revolute joint with a sliding block,
		// two guides, and two drives.
		assertThrows(IllegalArgumentException.class, () -> d.verbindeMit(new Drehgelenk(g1)));
		assertThrows(IllegalArgumentException.class, () -> d.verbindeMit(new Gleitstein(g2)));
		assertThrows(IllegalArgumentException.class, () -> new Schubgerade(g1).verbindeMit(new Schubgerade(g2)));
		assertThrows(IllegalArgumentException.class, () -> new Drehantrieb(g1).verbindeMit(new Drehantrieb(g2)));
		new Schubgerade(g1).verbindeMit(new Gleitstein(g2));
		d.verbindeMit(new Drehgelenk(g2));
		// A joint that is already connected cannot be connected a second time.
		assertThrows(IllegalArgumentException.class, () -> d.verbindeMit(new Drehgelenk(g2)));
		// Links are numbered from 1 in creation order, so the third link created gets number 3.
		assertEquals(3, new Glied(G).getNummer());
		// Without an explicit choice, the first link created becomes the ground link.
		assertSame(g1, G.getGrundglied());
		// 3(2 - 1) - 2·2 Verbindungen: ueberbestimmt
		assertFalse(G.isCaldazoZwangslaufig());
	}

	@Test
	void viergelenkMitAntriebAmGestell() {
		// From the checks below: crank A0A of length 1 about the origin, coupler AB of 3.5, and
		// rocker BB0 of 3 with B0 at (4, 0). The last argument, 21, reappears as the drive
		// information.
		UserCaldazo G = CaldazoDefinator.create4Gelenk(null, 4, 1, 3.5, 3, true, 1, 0.7, false, 21);
		assertTrue(G.isCaldazoZwangslaufig());
		assertEquals(2, G.getAnzahlGetriebelagen());
		// Mode 3 is out of range for two modes; the mechanism ends up in mode 1, the last valid
		// one.
		G.setGetriebelage(3);
		assertEquals(1, G.getGetriebelage());
		Point[] b = new Point[2];
		for (int lage = 0; lage < 2; lage++) {
			G.setGetriebelage(lage);
			drehen(G, 60);
			assertGeschlossen(G);
			Point a = punkt(G, 2, 3);
			// With crank length 1 at 60°, A is (cos 60°, sin 60°) = (0.5, 0.866).
			assertEquals(Math.cos(Math.PI / 3), a.getX(), EPS);
			assertEquals(Math.sin(Math.PI / 3), a.getY(), EPS);
			b[lage] = punkt(G, 3, 4);
			assertEquals(3.5, a.getDistanceTo(b[lage]), EPS);
			assertEquals(3, new Point(4, 0).getDistanceTo(b[lage]), EPS);
		}
		// die andere Lage spiegelt B an der Geraden A-B0
		Point a = punkt(G, 2, 3);
		// B in both modes lies at 3.5 from A and at 3 from B0. The two circle intersections are
		// mirror images across the line of centres A-B0, so their midpoint lies on that line
		// (cross product zero).
		Point mitte = new Point((b[0].getX() + b[1].getX()) / 2, (b[0].getY() + b[1].getY()) / 2);
		assertEquals(0, (mitte.getX() - 4) * (a.getY()) - (mitte.getY()) * (a.getX() - 4), EPS);
		// Guards against both modes yielding the same B, which would make the mirror check
		// trivial.
		assertFalse(b[0].getDistanceTo(b[1]) < 0.1);
		StrukturpolMatrix spm = G.getPositionsOfAllJoints();
		// The matrix holds the same kind of position for both orders of a link pair.
		assertSame(spm.getValue(1, 0).getClass(), spm.getValue(0, 1).getClass());
		assertEquals(21, G.getDrehantrieb(1).getAntriebsInformation());
		// The four-bar has a single rotary drive, so drive number 2 does not exist.
		assertNull(G.getDrehantrieb(2));
	}

	@Test
	void antriebAmKoppelglied() {
		// Antrieb 23 nicht im Ursprung: im Glied 3 zeigt der Strahl vom Gelenk zum Ursprung von Glied 2 in Antriebsrichtung
		UserCaldazo G = CaldazoDefinator.createStandardViergelenkAntriebTest(null);
		Glied g2 = G.getGlieder().get(1), g3 = G.getGlieder().get(2);
		for (double grad : new double[] { 250, 280 }) {
			drehen(G, grad);
			assertGeschlossen(G);
			Point gelenk = punkt(G, 2, 3);
			// The direction of the ray from the joint to link 2's origin, minus link 3's rotation,
			// is that ray in link 3's frame. sin 0 together with cos 1 makes it equal to the drive
			// angle modulo 360°.
			double richtung = Math.atan2(g2.getOffsetY() - gelenk.getY(), g2.getOffsetX() - gelenk.getX()) - g3.getOffsetWinkel();
			assertEquals(0, Math.sin(richtung - Math.toRadians(grad)), EPS);
			assertEquals(1, Math.cos(richtung - Math.toRadians(grad)), EPS);
		}
	}

	@Test
	void schubgelenkDyaden() {
		UserCaldazo[] getriebe = {
				// Drehgelenk auf Kreis und Linie, Schubgelenke Kreis/Kreis und Kreis/Richtung, Klon ueber den Antrieb
				CaldazoDefinator.createCaldazo_DADDDDGS(null, 1.5, 4, 0, 0, 2, 60, true, 1, 2.7),
				CaldazoDefinator.createCaldazo_DADDSGDD(null, 2.0, 3.0, -1.0, 0.0, 1.5, 0.0, true, -0.3, -0.7),
				CaldazoDefinator.createCaldazo_DADDGSDD(null, 2.8, 1.5, 0, 0, 1, 0, true, 0.5, -0.3),
				CaldazoDefinator.createCaldazo_DASGGSDD(null, 3, 0.5, 0, 1, 45, 1, 0, 1.5, 0, true, 0, 1),
				CaldazoDefinator.createCaldazo_DADDGSGS(null, 2, 1, -10, 0, 45, 1.5, 20, 1, 20, true, 0.5, 0.3),
				CaldazoDefinator.createCaldazo_GSDADDGS(null, 3, 1, 20, 0, 0, 1, 225, 2, -45, true, 1, 1) };
		// Each dyad is closed in mode 0 at eight drive angles, 0° to 315° in 45° steps.
		for (UserCaldazo G : getriebe) {
			G.setGetriebelage(0);
			for (int grad = 0; grad < 360; grad += 45) {
				drehen(G, grad);
				assertGeschlossen(G);
			}
		}
		// die zweite Lage wechselt die Anordnung
		UserCaldazo G = getriebe[1];
		drehen(G, 30);
		// k0 keeps the old point object; the comparison works only because recomputation replaces
		// the position object rather than changing it.
		Point k0 = (Point) G.getKoppelpunkte().get(0).getPositionsFestlegung();
		G.setGetriebelage(1);
		drehen(G, 30);
		assertGeschlossen(G);
		// At the same 30° the coupler point must move by more than 0.1 when the mode changes.
		assertTrue(k0.getDistanceTo((Point) G.getKoppelpunkte().get(0).getPositionsFestlegung()) > 0.1);
	}

	@Test
	void zweiAntriebe() {
		UserCaldazo G = CaldazoDefinator.createTestMehrAntriebe(null);
		assertTrue(G.isCaldazoZwangslaufig());
		// Exactly two drives: number 2 exists and number 3 does not.
		assertNotNull(G.getAntrieb(2));
		assertNull(G.getAntrieb(3));
		Glied g3 = G.getGlieder().get(2), g4 = G.getGlieder().get(3);
		// Drive 1 stays at 80° while drive 2 is varied; drehen would set both drives to the same
		// value.
		G.getDrehantrieb(1).setAntriebsWinkelAsDegrees(80);
		for (double grad : new double[] { 100, 110 }) {
			G.getDrehantrieb(2).setAntriebsWinkelAsDegrees(grad);
			G.caldazoBerechnen(null);
			assertGeschlossen(G);
			// Antrieb 43 im Ursprung: Drehung von Glied 4 gegen Glied 3
			assertEquals(1, Math.cos(g4.getOffsetWinkel() - g3.getOffsetWinkel() - Math.toRadians(grad)), EPS);
		}
	}

	@Test
	void numerischeGruppen() {
		UserCaldazo[] getriebe = { CaldazoDefinator.createTestDreiecksproblemKreise(null),
				CaldazoDefinator.createTestDreiecksproblemLinien(null), CaldazoDefinator.createTest8Gelenk(null),
				CaldazoDefinator.createTestVielGelenk(null) };
		for (UserCaldazo G : getriebe) {
			assertTrue(G.isCaldazoZwangslaufig());
			drehen(G, 30);
			assertGeschlossen(G);
			// The last link's origin serves as a probe for continuity between neighbouring drive
			// angles.
			Glied letztes = G.getGlieder().get(G.getGlieder().size() - 1);
			Point p = new Point(letztes.getOffsetX(), letztes.getOffsetY());
			// vom letzten Ergebnis aus stetig weiter
			drehen(G, 31);
			assertGeschlossen(G);
			// A 1° step may move the probe by less than 0.2; a jump to another solution branch
			// would exceed this.
			assertTrue(p.getDistanceTo(new Point(letztes.getOffsetX(), letztes.getOffsetY())) < 0.2);
		}
		// im Achtglied haengen Glied 4 und Glied 8 an Glied 7
		assertSame(getriebe[2].getGlieder().get(6), getriebe[2].getGlieder().get(3).getGelenke().get(2).getVerbindungsGelenk().getGlied());
		// ohne gesetztes Grundglied liegt Glied 1
		assertSame(getriebe[1].getGlieder().get(0), getriebe[1].getGrundglied());
		UserCaldazo G = getriebe[0];
		// The first numerically solved mechanism must also close in its second mode.
		G.setGetriebelage(1);
		drehen(G, 30);
		assertGeschlossen(G);
	}

	@Test
	void durchschlagen() {
		// Durchschlagend (3, 1, 2, 2): gestreckte Lage bei 180 Grad
		UserCaldazo G = CaldazoDefinator.create4Gelenk(null, 3.0, 1.0, 2.0, 2.0, true, 0.3, -0.7, true, 21);
		// Without snap-through, 400° is reduced to 40°, within one turn.
		drehen(G, 400);
		assertEquals(40, G.getDrehantrieb(1).getAntriebsWinkelAsDegrees(), EPS);
		// Snap-through is only reported after setDurchschlagenAktiv(true) below.
		assertFalse(G.isCaldazoDurchschlagend());
		Point[] b = new Point[2];
		// References for both modes at 270°, taken without snap-through.
		for (int lage = 0; lage < 2; lage++) {
			G.setGetriebelage(lage);
			drehen(G, 270);
			b[lage] = punkt(G, 3, 4);
		}
		G.setGetriebelage(0);
		G.setDurchschlagenAktiv(true);
		assertTrue(G.isCaldazoDurchschlagend());
		// nach der Totlage stetig in der anderen Lage, nach zwei Umdrehungen wieder in der ersten
		drehen(G, 270);
		assertEquals(0, punkt(G, 3, 4).getDistanceTo(b[1]), EPS);
		// With snap-through the angle is not reduced; 630° = 270° + 360° is a second turn and
		// brings the first mode back.
		drehen(G, 630);
		assertEquals(630, G.getDrehantrieb(1).getAntriebsWinkelAsDegrees(), EPS);
		assertEquals(0, punkt(G, 3, 4).getDistanceTo(b[0]), EPS);

		// Totalschwinge: ohne Durchschlagen keine Lage bei 180 Grad, mit kommt sie in der anderen Lage zurueck
		G = CaldazoDefinator.create4Gelenk(null, 5.0, 1.0, 3.0, 2.0, true, 1.3, -0.7, true, 21);
		G.setGetriebelage(1);
		drehen(G, 40);
		Point andere = punkt(G, 3, 4);
		G.setGetriebelage(0);
		drehen(G, 180);
		// Without snap-through, 180° cannot be reached by this total rocker, so the solve stays
		// incomplete.
		assertFalse(G.isCaldazoVollstaendigBerechnet());
		G.setDurchschlagenAktiv(true);
		// 400° is 40° after one turn with snap-through, and B must match mode 1 at 40°.
		drehen(G, 400);
		assertGeschlossen(G);
		assertEquals(0, punkt(G, 3, 4).getDistanceTo(andere), EPS);

		G = CaldazoDefinator.createDurchschlagsBeispiel(null);
		assertTrue(G.isCaldazoDurchschlagend());
		// Fifteen angles from 5° to 705° cover two full turns, and every pose must close.
		for (int grad = 5; grad < 720; grad += 50) {
			drehen(G, grad);
			assertGeschlossen(G);
		}
	}
}
