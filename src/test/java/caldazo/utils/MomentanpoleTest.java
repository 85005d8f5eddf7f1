/*
 * Checks Momentanpole against constructions made directly in the test. A four-bar and a
 * slider-crank are solved at fixed drive angles. Their poles, pole lines, inflection circles,
 * inflection pole and Ball's point are then compared with line intersections and with path
 * curvatures measured by finite differences. gelenk reads joint positions by 1-based link numbers.
 */
package caldazo.utils;

import static org.junit.jupiter.api.Assertions.*;

import caldazo.Caldazo;
import caldazo.CaldazoDefinator;
import caldazo.Glied;
import caldazo.gelenke.Drehantrieb;
import geometry.Circle;
import geometry.Line;
import geometry.Point;
import geometry.Vector;

import org.junit.jupiter.api.Test;

class MomentanpoleTest {
	private static Caldazo viergelenk() {
		// Crank 1, coupler 3.5 and rocker 3 about the origin and (4, 0), solved at 60°.
		return geloest(CaldazoDefinator.create4Gelenk(null, 4, 1, 3.5, 3, true, 1, 0.7, false, 21), 60);
	}

	private static Caldazo schubkurbel() {
		// Slider-crank solved at 200°, away from dead positions.
		return geloest(CaldazoDefinator.createCaldazo_DADDDDGS(null, 1.5, 4, 0, 0, 2, 60, true, 1, 2.7), 200);
	}

	private static Caldazo geloest(Caldazo G, double grad) {
		G.getDrehantrieb(1).setAntriebsWinkelAsDegrees(grad);
		G.caldazoBerechnen(null);
		return G;
	}

	private static Point gelenk(Caldazo G, int i, int j) {
		return (Point) G.getPositionsOfAllJoints().getValue(i - 1, j - 1);
	}

	private static void gleich(Point erwartet, Point p, double toleranz) {
		assertEquals(erwartet.getX(), p.getX(), toleranz, erwartet + " / " + p);
		assertEquals(erwartet.getY(), p.getY(), toleranz, erwartet + " / " + p);
	}

	@Test
	void viergelenkPoleAusDreipolsatz() {
		Caldazo G = viergelenk();
		Momentanpole mp = new Momentanpole(G);
		Point a0 = gelenk(G, 1, 2), a = gelenk(G, 2, 3), b = gelenk(G, 3, 4), b0 = gelenk(G, 1, 4);
		// By the three-centre theorem, P13 lies on line P12-P23 (A0-A) and on line P14-P34 (B0-B).
		gleich(new Line(a0, a, null).intersectingPoint(new Line(b0, b, null)), mp.getPol(3, 1), 1e-9);
		// Likewise, P24 lies on line P12-P14 (A0-B0) and on line P23-P34 (A-B).
		gleich(new Line(a0, b0, null).intersectingPoint(new Line(a, b, null)), mp.getPol(2, 4), 1e-9);
		// The pole of two links joined by a revolute joint is the joint itself, so no tolerance is
		// needed.
		gleich(a, mp.getPol(2, 3), 0);
		// zwei Polgeraden je abgeleitetem Pol
		assertEquals(4, mp.getPolLinien().size());
	}

	@Test
	void schubkurbelPolAmSchieberFern() {
		Caldazo G = schubkurbel();
		Momentanpole mp = new Momentanpole(G);
		Point a0 = gelenk(G, 1, 2), a = gelenk(G, 2, 3), b = gelenk(G, 3, 4);
		// Entry (0, 3) is a Line: the slider's guide on the frame.
		Line schub = (Line) G.getPositionsOfAllJoints().getValue(0, 3);
		Vector normale = new Vector(schub.getD().getAngleAsDirected() + Math.PI / 2);
		// The slider only translates against the frame, so P14 lies at infinity and is reported as
		// null.
		assertNull(mp.getPol(1, 4));
		// P34 at infinity lies in the normal direction, so P13 is where line A0-A meets the normal
		// through B.
		gleich(new Line(a0, a, null).intersectingPoint(new Line(b, normale)), mp.getPol(1, 3), 1e-9);
		// P24 is where the normal through A0 (P12, towards P14) meets line A-B.
		gleich(new Line(a0, normale).intersectingPoint(new Line(a, b, null)), mp.getPol(2, 4), 1e-9);
		// der Schieber verschiebt sich nur, die Kurbel dreht um einen festen Punkt
		assertNull(mp.getWendekreis(4));
		// The crank rotates about the fixed point A0, so it has no inflection circle.
		assertNull(mp.getWendekreis(2));
	}

	/**
	 * Kruemmung der Bahn des Punktes p (auf Glied 3) und ihre Aenderung nach dem Antrieb, aus
	 * Stellungen bei benachbarten Antriebswinkeln.
	 */
	private static double[] kruemmung(Caldazo G, Point p) {
		Glied gg = G.getGlieder().get(2);
		double c = Math.cos(gg.getOffsetWinkel()), s = Math.sin(gg.getOffsetWinkel());
		double dx = p.getX() - gg.getOffsetX(), dy = p.getY() - gg.getOffsetY();
		// (u, v) are p's coordinates in link 3's frame; the point is then followed as it moves
		// with the link.
		double u = c * dx + s * dy, v = -s * dx + c * dy;
		Drehantrieb an = G.getDrehantrieb(1);
		double w = an.getAntriebsWinkelAsRadians(), e = 1e-3;
		double[] x = new double[5], y = new double[5];
		for (int i = 0; i < 5; i++) {
			// Five poses at w − 2e … w + 2e with e = 1e-3 rad give three central differences.
			an.setAntriebsWinkelAsRadians(w + (i - 2) * e);
			G.caldazoBerechnen(null);
			c = Math.cos(gg.getOffsetWinkel());
			s = Math.sin(gg.getOffsetWinkel());
			x[i] = gg.getOffsetX() + c * u - s * v;
			y[i] = gg.getOffsetY() + s * u + c * v;
		}
		// Restores the original drive angle and pose so later checks see an unchanged mechanism.
		an.setAntriebsWinkelAsRadians(w);
		G.caldazoBerechnen(null);
		double[] k = new double[3];
		for (int i = 1; i < 4; i++) {
			double x1 = x[i + 1] - x[i - 1], y1 = y[i + 1] - y[i - 1];
			double x2 = x[i + 1] - 2 * x[i] + x[i - 1], y2 = y[i + 1] - 2 * y[i] + y[i - 1];
			// x1 ≈ 2e·x′ and x2 ≈ e²·x″, so the numerator is 2e³(x′y″ − y′x″) and the denominator
			// 8e³|r′|³. The factor 4 turns the ratio back into κ = (x′y″ − y′x″)/|r′|³.
			k[i - 1] = 4 * (x1 * y2 - y1 * x2) / Math.pow(Math.hypot(x1, y1), 3);
		}
		// Returns the curvature at w and its derivative, the central difference of k at w ± e over
		// 2e.
		return new double[] { k[1], (k[2] - k[0]) / (2 * e) };
	}

	@Test
	void wendekreisUndBallscherPunktDerKoppel() {
		for (Caldazo G : new Caldazo[] { viergelenk(), schubkurbel() }) {
			Glied koppel = G.getGlieder().get(2);
			// The pose is stored first so the check below can show that Momentanpole restored it.
			double[] pose = { koppel.getOffsetX(), koppel.getOffsetY(), koppel.getOffsetWinkel() };
			Momentanpole mp = new Momentanpole(G);
			Circle kreis = mp.getWendekreis(3);
			Point w = mp.getWendepol(3), ball = mp.getBallscherPunkt(3), m = kreis.getM();
			// der Zustand ist wiederhergestellt
			assertArrayEquals(pose, new double[] { koppel.getOffsetX(), koppel.getOffsetY(), koppel.getOffsetWinkel() }, 1e-12);
			// der Kreis geht durch den Pol P13, W liegt ihm gegenueber
			assertEquals(kreis.getR(), m.getDistanceTo(mp.getPol(1, 3)), 1e-6);
			// W is diametrically opposite P13: 2M − W = P13.
			gleich(new Point(2 * m.getX() - w.getX(), 2 * m.getY() - w.getY()), mp.getPol(1, 3), 1e-6);
			// 0.6² + 0.8² = 1, so this point lies on the inflection circle, where path curvature
			// vanishes.
			Point seitlich = new Point(m.getX() + kreis.getR() * 0.6, m.getY() + kreis.getR() * 0.8);
			assertEquals(0, kruemmung(G, seitlich)[0], 1e-6);
			// The centre of the circle is off it, so its path must be clearly curved.
			assertTrue(Math.abs(kruemmung(G, m)[0]) > 1e-2);
			double[] kw = kruemmung(G, w), kb = kruemmung(G, ball);
			assertEquals(0, kw[0], 1e-6);
			assertEquals(0, kb[0], 1e-6);
			// At Ball's point both curvature and its rate vanish: its rate must stay below 1% of
			// that at W.
			assertTrue(Math.abs(kb[1]) < 1e-2 * Math.abs(kw[1]), kb[1] + " / " + kw[1]);
		}
	}
}
