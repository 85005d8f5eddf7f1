package geometry;

import geometry.exceptions.UndefinedLineException;

/**
 * Gerade durch den Stuetzpunkt S mit der Einheitsrichtung D.
 */
public class Line extends GeoObject {
	private final Point s;
	private final Vector d;

	public Line(Point s, Vector d) {
		this.s = s;
		this.d = d;
	}

	/**
	 * Stuetzpunkt s; Richtung d, oder bei d == null die Richtung von s nach p.
	 * 
	 * @throws UndefinedLineException wenn d == null und s, p gleich sind
	 */
	public Line(Point s, Point p, Vector d) {
		this.s = s;
		if (d == null) {
			if (equalRounded(s.getX(), p.getX()) && equalRounded(s.getY(), p.getY()))
				throw new UndefinedLineException("Gerade durch zwei gleiche Punkte " + s + " ist nicht definiert.");
			d = new Vector(Math.atan2(p.getY() - s.getY(), p.getX() - s.getX()));
		}
		this.d = d;
	}

	public Point getS() {
		return s;
	}

	public Vector getD() {
		return d;
	}

	/**
	 * Schnittpunkt mit l, null bei parallelen Geraden.
	 */
	public Point intersectingPoint(Line l) {
		double kreuz = d.getX() * l.d.getY() - d.getY() * l.d.getX();
		if (equalRounded(kreuz, 0))
			return null;
		// S + t·D = l.S + u·l.D, nach t aufgeloest
		double dx = l.s.getX() - s.getX();
		double dy = l.s.getY() - s.getY();
		double t = (dx * l.d.getY() - dy * l.d.getX()) / kreuz;
		return getPointAtGivenDistanceFromS(t);
	}

	/**
	 * Winkel, der diese Richtung auf die von l dreht, in [0, 2π).
	 */
	public double getAngleFromThisTo(Line l) {
		return Vector.normalize(l.d.getAngleAsDirected() - d.getAngleAsDirected());
	}

	/**
	 * Parallele im Abstand dist, positiv nach links (D um +90° gedreht).
	 */
	public Line getParallelLineInDistance(double dist) {
		return new Line(new Point(s.getX() - dist * d.getY(), s.getY() + dist * d.getX()), d);
	}

	public Point getPointAtGivenDistanceFromS(double dist) {
		return new Point(s.getX() + dist * d.getX(), s.getY() + dist * d.getY());
	}
}
