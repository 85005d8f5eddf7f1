package mechanism;

import geometry.GeoObject;
import geometry.Point;

/**
 * Syntheseaufgaben an Viergelenken.
 */
public class SynthesisProblems {
	/**
	 * Roberts-Ersatzgetriebe (Satz von Roberts-Tschebyschow) des Viergelenkes A0-A-B-B0 mit dem
	 * Koppelpunkt K. Der dritte Gestellpunkt C0 bildet mit A0 und B0 ein Dreieck A0 C0 B0, das dem
	 * Dreieck A K B aehnlich ist; jedes Ersatzgetriebe hat K auf seiner Koppel und beschreibt
	 * dieselbe Koppelkurve.
	 * <p>
	 * 1. Loesung (an A0): C0-E-D-A0 mit dem Parallelogramm A0 A K D; C0 E dreht sich mit der
	 * Schwinge B0 B, die Koppel E D mit der Kurbel A0 A, D A0 mit der Koppel AB.
	 * <br>
	 * 2. Loesung (an B0): B0-F-G-C0 mit dem Parallelogramm B0 B K F; B0 F dreht sich mit der
	 * Koppel AB, die Koppel F G mit der Schwinge B0 B, G C0 mit der Kurbel A0 A.
	 * <p>
	 * Jedes Glied des Ersatzgetriebes ist ein Glied des Ausgangsgetriebes, um denselben festen
	 * Winkel gedreht; die Reihenfolge ist so gewaehlt, dass ein Antrieb in D (bzw. F) denselben
	 * Winkel misst wie einer in A (bzw. B) des Ausgangsgetriebes (siehe RobertsAntriebszuordnung).
	 * @param firstSolution true: das Ersatzgetriebe an A0, false: das an B0
	 * @return {Gestellpunkt, Gelenk, Gelenk, Gestellpunkt} in der Reihenfolge A0, A, B, B0 von
	 *         create4Gelenk; null, wenn Punkte zusammenfallen
	 */
	public static Point[] calculateEquivalentMechanism(Point A0, Point A, Point B, Point B0, Point K, boolean firstSolution) {
		if (gleich(A, B))
			return null;
		// q = (K - A) / (B - A) als komplexe Zahl: Drehstreckung von AB auf AK
		double bx = B.getX() - A.getX(), by = B.getY() - A.getY();
		double kx = K.getX() - A.getX(), ky = K.getY() - A.getY();
		double nenner = bx * bx + by * by;
		double qx = (kx * bx + ky * by) / nenner;
		double qy = (ky * bx - kx * by) / nenner;
		// C0 = A0 + q (B0 - A0)
		Point C0 = plus(A0, qx, qy, B0.getX() - A0.getX(), B0.getY() - A0.getY());
		Point[] ergebnis;
		if (firstSolution) {
			// D = A0 + (K - A), E = D + q (K - D)
			Point D = new Point(A0.getX() + kx, A0.getY() + ky);
			Point E = plus(D, qx, qy, K.getX() - D.getX(), K.getY() - D.getY());
			ergebnis = new Point[] { C0, E, D, A0 };
		} else {
			// F = B0 + (K - B), G = F + (1 - q) (K - F)
			Point F = new Point(B0.getX() + K.getX() - B.getX(), B0.getY() + K.getY() - B.getY());
			Point G = plus(F, 1 - qx, -qy, K.getX() - F.getX(), K.getY() - F.getY());
			ergebnis = new Point[] { B0, F, G, C0 };
		}
		// Kein Glied darf die Laenge 0 haben
		for (int i = 0; i < 4; i++)
			if (gleich(ergebnis[i], ergebnis[(i + 1) % 4]))
				return null;
		return ergebnis;
	}

	/** p + (qx + i qy)(vx + i vy) */
	private static Point plus(Point p, double qx, double qy, double vx, double vy) {
		return new Point(p.getX() + qx * vx - qy * vy, p.getY() + qx * vy + qy * vx);
	}

	private static boolean gleich(Point p1, Point p2) {
		return GeoObject.equalRounded(p1.getX(), p2.getX()) && GeoObject.equalRounded(p1.getY(), p2.getY());
	}
}
