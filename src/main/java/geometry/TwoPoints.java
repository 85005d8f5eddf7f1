package geometry;

/**
 * Zwei Punkte als Ergebnis von Schnitten und Tangentenberechnungen.
 */
public class TwoPoints extends GeoObject {
	public Point p1, p2;

	public TwoPoints(Point p1, Point p2) {
		this.p1 = p1;
		this.p2 = p2;
	}
}
