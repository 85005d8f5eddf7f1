package mechanism;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point;

import caldazo.Caldazo;
import caldazo.CaldazoDefinator;
import caldazo.UserCaldazo;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Roberts-Ersatzgetriebe der Beispiel-Viergelenke, wie sie das Menue erzeugt.
 */
class RobertsTest {
	private static Point koppelpunkt(Caldazo G, double grad) {
		G.getDrehantrieb(1).setAntriebsWinkelAsDegrees(grad);
		G.caldazoBerechnen(null);
		return G.isCaldazoVollstaendigBerechnet() ? G.getKoppelpunkte().get(0).getPositionsFestlegung() : null;
	}

	/** Abstand von p zum Streckenzug der Punkte */
	private static double abstand(List<Point> kurve, Point p) {
		double min = Double.MAX_VALUE;
		for (int i = 0; i < kurve.size(); i++) {
			Point a = kurve.get(i), b = kurve.get((i + 1) % kurve.size());
			double dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
			double t = Math.max(0, Math.min(1, ((p.getX() - a.getX()) * dx + (p.getY() - a.getY()) * dy) / (dx * dx + dy * dy + 1e-30)));
			min = Math.min(min, p.getDistanceTo(new Point(a.getX() + t * dx, a.getY() + t * dy)));
		}
		return min;
	}

	/**
	 * Ueber eine ganze Umdrehung (derselbe Winkel an beiden Antrieben) bleibt der Koppelpunkt
	 * jedes Ersatzgetriebes auf der Koppelkurve des Ausgangsgetriebes; greift der Antrieb zwei
	 * bewegte Glieder (Doppelschwinge, Antrieb 32, 1. Loesung), fallen die Koppelpunkte zusammen.
	 * Die Totalschwinge hat keine 1. Loesung, die mitlaeuft.
	 */
	@Test
	void koppelpunktBleibtAufDerKoppelkurve() {
		UserCaldazo[] beispiele = { CaldazoDefinator.create4Gelenk(null, 4, 1, 3.5, 3, true, 1, 0.7, false, 21),
				CaldazoDefinator.create4Gelenk(null, 3, 3.5, 1.5, 4.5, true, -0.5, 0.4, true, 32) };
		for (UserCaldazo G : beispiele) {
			G.setGetriebelage(1);
			List<Point> kurve = new ArrayList<Point>();
			for (int i = 0; i < 1440; i++)
				kurve.add(koppelpunkt(G, i / 4.0));
			for (boolean erste : new boolean[] { true, false }) {
				UserCaldazo E = CaldazoDefinator.createErsatzgetriebeNachRoberts(null, G, erste);
				for (int grad = 0; grad < 360; grad++) {
					Point k = koppelpunkt(E, grad);
					String fall = G.getDrehantrieb(1).getAntriebsInformation() + (erste ? " 1." : " 2.") + " Lsg " + grad + "°";
					assertTrue(k != null && abstand(kurve, k) < 1e-3, fall);
					if (erste && G == beispiele[1])
						assertEquals(0, k.getDistanceTo(koppelpunkt(G, grad)), 1e-9, fall);
				}
			}
		}
		UserCaldazo totalschwinge = CaldazoDefinator.create4Gelenk(null, 5.0, 1.0, 3.0, 2.0, true, 1.3, -0.7, true, 21);
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> CaldazoDefinator.createErsatzgetriebeNachRoberts(null, totalschwinge, true));
	}
}
