package caldazo.utils;

import geometry.Circle;
import geometry.GeoObject;
import geometry.Line;
import geometry.Point;
import geometry.Vector;

import caldazo.Antrieb;
import caldazo.Caldazo;
import caldazo.Glied;
import caldazo.gelenke.Drehantrieb;

import java.util.ArrayList;
import java.util.List;

/**
 * Momentanpole aller Gliedpaare eines geloesten Caldazo (Satz von Aronhold-Kennedy) sowie
 * Wendekreis, Wendepol und BALLscher Punkt jedes Gliedes gegen das Grundglied.
 * <p>
 * Ein Pol ist ein Point oder, wenn er unendlich fern liegt, die Richtung (Vector) der Geraden, die
 * durch ihn gehen. Wendekreis und BALLscher Punkt folgen aus den Ableitungen der Gliedlage nach
 * dem Gliedwinkel; die kommen aus Stellungen bei benachbarten Antriebswerten, erst beim ersten
 * Abruf berechnet. Danach ist der vorige Antriebswert wieder eingestellt und geloest.
 */
public class Momentanpole {
	/** Schritt des Antriebs fuer die Ableitungen (Bogenmass bzw. Laenge) */
	private static final double H = 1e-3;
	/** Kleinste Drehung je Antriebsschritt, unter der ein Glied als verschoben gilt */
	private static final double MIN_DREHUNG = 1e-6;
	/** Kleinste Laenge (Abstand zweier Pole, Wendekreisdurchmesser, BALLscher Punkt vom Pol) */
	private static final double MIN_LAENGE = 1e-6;
	/** Steht fuer die unendlich ferne Gerade: auf ihr liegen alle unendlich fernen Pole. */
	private static final Line FERNGERADE = new Line(null, null);

	private Caldazo G;
	/** [i-1][j-1] = [j-1][i-1]: Point, Vector (unendlich fern) oder null (unbekannt) */
	private GeoObject[][] pole;
	private List<Point[]> polLinien = new ArrayList<Point[]>();
	private boolean bewegungBerechnet;
	private Circle[] wendekreise;
	private Point[] wendepole;
	private Point[] ballschePunkte;

	/**
	 * Alle Pole aus dem gerade geloesten Zustand von G (nach G.caldazoBerechnen(null)).
	 */
	public Momentanpole(Caldazo G) {
		this.G = G;
		int n = G.getGlieder().size();
		pole = new GeoObject[n][n];
		// Gelenkpole: Drehgelenk = Punkt, Schubgelenk = fern senkrecht zur Schubgeraden
		StrukturpolMatrix pmat = G.getPositionsOfAllJoints();
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++) {
				GeoObject wert = pmat.getValue(i, j);
				if (wert instanceof Line)
					wert = new Vector(((Line) wert).getD().getAngleAsDirected() + Math.PI / 2);
				if (wert != null && genutzt(i) && genutzt(j)) {
					pole[i][j] = wert;
					pole[j][i] = wert;
				}
			}
		// Dreipolsatz: P_ij auf den Geraden P_ik-P_kj und P_il-P_lj, bis nichts Neues kommt
		boolean neu = true;
		while (neu) {
			neu = false;
			for (int i = 0; i < n; i++)
				for (int j = i + 1; j < n; j++)
					if (pole[i][j] == null && genutzt(i) && genutzt(j) && polSuchen(i, j))
						neu = true;
		}
	}

	private boolean genutzt(int i) {
		return G.getGlieder().get(i).isGliedGenutzt();
	}

	/**
	 * Sucht P_ij ueber das Paar von Polgeraden, die sich am steilsten schneiden.
	 */
	private boolean polSuchen(int i, int j) {
		int n = pole.length;
		GeoObject bester = null;
		int bestK = 0, bestL = 0;
		double besterSinus = -1;
		for (int k = 0; k < n; k++) {
			Line g1 = polGerade(i, j, k);
			if (g1 == null)
				continue;
			for (int l = k + 1; l < n; l++) {
				Line g2 = polGerade(i, j, l);
				if (g2 == null || (g1 == FERNGERADE && g2 == FERNGERADE))
					continue;
				double sinus = g1 == FERNGERADE || g2 == FERNGERADE ? 1 : Math.abs(kreuz(g1.getD(), g2.getD()));
				GeoObject p = schnitt(g1, g2);
				if (p != null && sinus > besterSinus) {
					bester = p;
					bestK = k;
					bestL = l;
					besterSinus = sinus;
				}
			}
		}
		if (bester == null)
			return false;
		pole[i][j] = bester;
		pole[j][i] = bester;
		linieMerken(i, j, bestK);
		linieMerken(i, j, bestL);
		return true;
	}

	/**
	 * Gerade durch P_ik und P_kj: FERNGERADE, wenn beide fern sind, null wenn sie nicht
	 * feststeht.
	 */
	private Line polGerade(int i, int j, int k) {
		if (k == i || k == j)
			return null;
		GeoObject a = pole[i][k], b = pole[k][j];
		if (a == null || b == null)
			return null;
		if (a instanceof Point && b instanceof Point) {
			if (((Point) a).getDistanceTo((Point) b) < MIN_LAENGE)
				return null;
			return new Line((Point) a, (Point) b, null);
		}
		if (a instanceof Point)
			return new Line((Point) a, (Vector) b);
		if (b instanceof Point)
			return new Line((Point) b, (Vector) a);
		// Zwei ferne Pole verschiedener Richtung spannen die Ferngerade auf
		return GeoObject.equalRounded(kreuz((Vector) a, (Vector) b), 0) ? null : FERNGERADE;
	}

	/**
	 * Schnitt zweier Polgeraden: Point, Vector (fern) oder null, wenn sie zusammenfallen.
	 */
	private static GeoObject schnitt(Line g1, Line g2) {
		if (g1 == FERNGERADE)
			return g2.getD();
		if (g2 == FERNGERADE)
			return g1.getD();
		Point p = g1.intersectingPoint(g2);
		if (p != null)
			return p;
		// parallel: fern in ihrer Richtung, wenn sie nicht dieselbe Gerade sind
		double dx = g2.getS().getX() - g1.getS().getX(), dy = g2.getS().getY() - g1.getS().getY();
		if (Math.abs(dx * g1.getD().getY() - dy * g1.getD().getX()) < MIN_LAENGE)
			return null;
		return g1.getD();
	}

	private static double kreuz(Vector a, Vector b) {
		return a.getX() * b.getY() - a.getY() * b.getX();
	}

	/** Merkt {P_ik, P_kj, P_ij} zum Zeichnen, wenn mindestens zwei davon endlich sind. */
	private void linieMerken(int i, int j, int k) {
		Point[] linie = { endlich(pole[i][k]), endlich(pole[k][j]), endlich(pole[i][j]) };
		int anzahl = 0;
		for (Point p : linie)
			if (p != null)
				anzahl++;
		if (anzahl >= 2)
			polLinien.add(linie);
	}

	private static Point endlich(GeoObject pol) {
		return pol instanceof Point ? (Point) pol : null;
	}

	/**
	 * Der Pol der Glieder i und j (ab 1, beliebige Reihenfolge); null, wenn er unendlich fern
	 * liegt oder unbekannt ist.
	 */
	public Point getPol(int i, int j) {
		return endlich(pole[i - 1][j - 1]);
	}

	/**
	 * Je Eintrag die drei Pole {P_ik, P_kj, P_ij} einer benutzten Polgeraden; ein unendlich ferner
	 * ist null, mindestens zwei sind endlich.
	 */
	public List<Point[]> getPolLinien() {
		return polLinien;
	}

	/** Wendekreis des Gliedes gegen das Grundglied, null wenn nicht berechenbar. */
	public Circle getWendekreis(int glied) {
		bewegungBerechnen();
		return wendekreise[glied - 1];
	}

	/** Der Wendepol W, dem Pol gegenueber auf dem Wendekreis. */
	public Point getWendepol(int glied) {
		bewegungBerechnen();
		return wendepole[glied - 1];
	}

	/** Der BALLsche Punkt des Gliedes, null wenn es keinen gibt. */
	public Point getBallscherPunkt(int glied) {
		bewegungBerechnen();
		return ballschePunkte[glied - 1];
	}

	/**
	 * Loest das Caldazo bei Antrieb + (-2..2)·H, stellt den Antrieb zurueck und berechnet je Glied
	 * Wendekreis, Wendepol und BALLschen Punkt.
	 */
	private void bewegungBerechnen() {
		if (bewegungBerechnet)
			return;
		bewegungBerechnet = true;
		List<Glied> glieder = G.getGlieder();
		int n = glieder.size();
		wendekreise = new Circle[n];
		wendepole = new Point[n];
		ballschePunkte = new Point[n];
		Antrieb a = G.getAntrieb(1);
		if (a == null)
			return;
		// posen[g][s] = {x, y, Winkel} bei Antrieb + (s-2)·H, null wenn nicht platziert
		double[][][] posen = new double[n][5][];
		double wert = antriebswert(a);
		// erst die gegebene Stellung (s = 2), dann die Nachbarn
		for (int s : new int[] { 2, 0, 1, 3, 4 }) {
			if (s != 2) {
				antriebSetzen(a, wert + (s - 2) * H);
				G.caldazoBerechnen(null);
			}
			for (int g = 0; g < n; g++) {
				Glied gg = glieder.get(g);
				if (gg.isPositioniert())
					posen[g][s] = new double[] { gg.getOffsetX(), gg.getOffsetY(), gg.getOffsetWinkel() };
			}
		}
		antriebSetzen(a, wert);
		G.caldazoBerechnen(null);
		// Ein Glied mit Drehgelenk am Grundglied dreht um einen festen Punkt: kein Wendekreis.
		int grund = G.getGrundglied().getNummer() - 1;
		StrukturpolMatrix pmat = G.getPositionsOfAllJoints();
		for (int g = 0; g < n; g++)
			if (g != grund && genutzt(g) && !(pmat.getValue(g, grund) instanceof Point))
				gliedBerechnen(g, posen[g]);
	}

	private static double antriebswert(Antrieb a) {
		return a instanceof Drehantrieb ? ((Drehantrieb) a).getAntriebsWinkelAsRadians() : a.getAntriebsParameter();
	}

	private static void antriebSetzen(Antrieb a, double wert) {
		if (a instanceof Drehantrieb)
			((Drehantrieb) a).setAntriebsWinkelAsRadians(wert);
		else
			a.setAntriebsParameter(wert);
	}

	/**
	 * Mit c = (x, y) als Funktion des Gliedwinkels φ hat ein Gliedpunkt X die Ableitungen
	 * X' = J(X - P), X'' = -(X - c) + c'', X''' = -J(X - c) + c''' (J: Drehung um 90°), mit dem Pol
	 * P = c + Jc'. Mit Y = X - P und w = c'' - Jc' ist X' × X'' = |Y|² - Y·w: null auf dem Kreis
	 * mit dem Durchmesser P..W, W = P + w (Wendekreis). Dort verschwindet die Aenderung der
	 * Kruemmung, wenn X' × X''' = -Y·(c' + c''') null ist, also fuer Y senkrecht zu c' + c'''.
	 */
	private void gliedBerechnen(int g, double[][] pose) {
		for (double[] p : pose)
			if (p == null)
				return;
		double[] x = ableitungen(pose, 0), y = ableitungen(pose, 1), w = ableitungen(pose, 2);
		if (Math.abs(w[1]) < MIN_DREHUNG)
			return;
		// Ableitungen der Umkehrfunktion Antrieb(φ)
		double t1 = 1 / w[1];
		double t2 = -w[2] * t1 * t1 * t1;
		double t3 = (3 * w[2] * w[2] - w[1] * w[3]) * Math.pow(t1, 5);
		double x1 = x[1] * t1, y1 = y[1] * t1;
		double x2 = x[2] * t1 * t1 + x[1] * t2, y2 = y[2] * t1 * t1 + y[1] * t2;
		double x3 = x[3] * t1 * t1 * t1 + 3 * x[2] * t1 * t2 + x[1] * t3;
		double y3 = y[3] * t1 * t1 * t1 + 3 * y[2] * t1 * t2 + y[1] * t3;
		double px = x[0] - y1, py = y[0] + x1;
		double wx = x2 + y1, wy = y2 - x1;
		if (Math.hypot(wx, wy) < MIN_LAENGE)
			return;
		wendepole[g] = new Point(px + wx, py + wy);
		wendekreise[g] = new Circle(new Point(px + wx / 2, py + wy / 2), Math.hypot(wx, wy) / 2);
		// e = J(c' + c''') normiert; BALLscher Punkt B = P + (e·w)·e
		double qx = x1 + x3, qy = y1 + y3, q = Math.hypot(qx, qy);
		if (q < MIN_LAENGE)
			return;
		double ex = -qy / q, ey = qx / q, b = ex * wx + ey * wy;
		if (Math.abs(b) >= MIN_LAENGE)
			ballschePunkte[g] = new Point(px + b * ex, py + b * ey);
	}

	/**
	 * Wert und erste bis dritte Ableitung nach dem Antrieb (zentrale Differenzen ueber fuenf
	 * Stellungen) der Komponente k; Winkel werden um die Mitte entrollt.
	 */
	private static double[] ableitungen(double[][] pose, int k) {
		double[] f = new double[5];
		for (int s = 0; s < 5; s++) {
			f[s] = pose[s][k];
			if (k == 2)
				f[s] = pose[2][k] + Math.IEEEremainder(f[s] - pose[2][k], 2 * Math.PI);
		}
		return new double[] { f[2], (f[0] - 8 * f[1] + 8 * f[3] - f[4]) / (12 * H),
				(-f[0] + 16 * f[1] - 30 * f[2] + 16 * f[3] - f[4]) / (12 * H * H),
				(-f[0] + 2 * f[1] - 2 * f[3] + f[4]) / (2 * H * H * H) };
	}
}
