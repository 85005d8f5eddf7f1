/*
 * Immutable point of the plane; the distance methods use Math.hypot to another point or to the
 * origin, and toString prints it as "(x, y)".
 */
package geometry;

/**
 * Punkt der Ebene.
 */
public class Point extends GeoObject {
	private final double x;
	private final double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getDistanceTo(Point p) {
		return Math.hypot(p.x - x, p.y - y);
	}

	public double getDistanceToPoint00() {
		return Math.hypot(x, y);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
