package geometry;

/**
 * Kreis mit Mittelpunkt M und Radius r. r darf negativ sein, gerechnet wird mit |r|.
 */
public class Circle extends GeoObject {
	private final Point m;
	private final double r;

	public Circle(Point m, double r) {
		this.m = m;
		this.r = r;
	}

	public Point getM() {
		return m;
	}

	public double getR() {
		return r;
	}

	/**
	 * Vergleich mit relativer Toleranz, fuer Beruehrungsfaelle.
	 */
	private static boolean nearlyEqual(double a, double b) {
		return Math.abs(a - b) <= TOLERANZ * Math.max(1, Math.max(Math.abs(a), Math.abs(b)));
	}

	/**
	 * Schnitt mit l: TwoPoints (p1 in Richtung von l, p2 entgegen), Point bei Beruehrung, sonst
	 * null.
	 */
	public GeoObject intersect(Line l) {
		Vector d = l.getD();
		double mx = m.getX() - l.getS().getX();
		double my = m.getY() - l.getS().getY();
		Point fuss = l.getPointAtGivenDistanceFromS(mx * d.getX() + my * d.getY());
		double abstand = Math.abs(mx * d.getY() - my * d.getX());
		double radius = Math.abs(r);
		if (nearlyEqual(abstand, radius))
			return fuss;
		if (abstand > radius)
			return null;
		double h = Math.sqrt(radius * radius - abstand * abstand);
		return new TwoPoints(new Point(fuss.getX() + h * d.getX(), fuss.getY() + h * d.getY()),
				new Point(fuss.getX() - h * d.getX(), fuss.getY() - h * d.getY()));
	}

	/**
	 * Schnitt mit c: TwoPoints (p1 links, p2 rechts vom Vektor M -> c.M), Point bei Beruehrung,
	 * null wenn getrennt oder konzentrisch.
	 */
	public GeoObject intersect(Circle c) {
		double dx = c.m.getX() - m.getX();
		double dy = c.m.getY() - m.getY();
		double d = Math.hypot(dx, dy);
		if (equalRounded(d, 0))
			return null;
		double r1 = Math.abs(r);
		double r2 = Math.abs(c.r);
		double ux = dx / d;
		double uy = dy / d;
		// Abstand des Fusspunkts (auf der Zentralen) von M
		double a = (d * d + r1 * r1 - r2 * r2) / (2 * d);
		Point fuss = new Point(m.getX() + a * ux, m.getY() + a * uy);
		if (nearlyEqual(d, r1 + r2) || nearlyEqual(d, Math.abs(r1 - r2)))
			return fuss;
		if (d > r1 + r2 || d < Math.abs(r1 - r2))
			return null;
		double h = Math.sqrt(Math.max(0, r1 * r1 - a * a));
		return new TwoPoints(new Point(fuss.getX() - h * uy, fuss.getY() + h * ux),
				new Point(fuss.getX() + h * uy, fuss.getY() - h * ux));
	}

	/**
	 * Beruehrpunkte der beiden Aussentangenten mit c auf diesem Kreis, siehe
	 * getTouchingPointsOfTangentsWith.
	 */
	public GeoObject getTouchingPointsOfOuterTangentsWith(Circle c) {
		return getTouchingPointsOfTangentsWith(c, false);
	}

	/**
	 * Beruehrpunkte der beiden Innentangenten mit c auf diesem Kreis, siehe
	 * getTouchingPointsOfTangentsWith.
	 */
	public GeoObject getTouchingPointsOfInnerTangentsWith(Circle c) {
		return getTouchingPointsOfTangentsWith(c, true);
	}

	/**
	 * Beruehrpunkte auf diesem Kreis der zwei gemeinsamen Tangenten mit c. Beide Aufrufe rechnen von
	 * demselben Kreis a zum anderen b aus: bei Radien verschiedenen Vorzeichens vom negativen aus,
	 * sonst vom weiter links liegenden. p1 gehoert zur Tangente, deren Normale von a aus links der
	 * Richtung a -> b liegt; so bezeichnen die Aufrufe an beiden Kreisen dieselbe Tangente mit p1
	 * (bzw. p2), passend zur Wahl in Schubgelenk.gp_positionBerechnen. Fallen die Tangenten zusammen, weil sich
	 * die Kreise beruehren, kommt der einzelne Beruehrpunkt als Point. Bei Radius 0 ist der
	 * Beruehrpunkt der Mittelpunkt (TwoPoints mit p1 = p2). null, wenn es die Tangenten nicht
	 * gibt oder die Kreise konzentrisch sind.
	 */
	private GeoObject getTouchingPointsOfTangentsWith(Circle c, boolean innen) {
		// Beide Aufrufe rechnen in derselben Reihenfolge der Kreise, damit Normalen und Ordnung
		// bitgleich sind.
		boolean diesErst = m.getX() < c.m.getX() || (m.getX() == c.m.getX() && m.getY() < c.m.getY());
		if ((r < 0) != (c.r < 0))
			diesErst = r < 0;
		Circle a = diesErst ? this : c;
		Circle b = diesErst ? c : this;
		double dx = b.m.getX() - a.m.getX();
		double dy = b.m.getY() - a.m.getY();
		double d = Math.hypot(dx, dy);
		if (equalRounded(d, 0))
			return null;
		double ra = Math.abs(a.r);
		double rb = Math.abs(b.r);
		// Tangente mit Einheitsnormale n beruehrt a in Ma + ra·n und b in Mb ± rb·n
		// (aussen +, innen -); daraus folgt n·(Mb - Ma) = k.
		double k = innen ? ra + rb : ra - rb;
		double radius = diesErst ? ra : (innen ? -rb : rb);
		double phi = Math.atan2(dy, dx);
		if (nearlyEqual(Math.abs(k), d))
			return beruehrpunkt(new Vector(k > 0 ? phi : phi + Math.PI), radius);
		if (Math.abs(k) > d)
			return null;
		double alpha = Math.acos(k / d);
		return new TwoPoints(beruehrpunkt(new Vector(phi + alpha), radius), beruehrpunkt(new Vector(phi - alpha), radius));
	}

	private Point beruehrpunkt(Vector n, double radius) {
		return new Point(m.getX() + radius * n.getX(), m.getY() + radius * n.getY());
	}
}
