package geometry;

/**
 * Einheitsvektor in Richtung eines Winkels (Bogenmass).
 */
public class Vector extends GeoObject {
	private final double angle;
	private final double x;
	private final double y;

	public Vector(double angle) {
		this.angle = normalize(angle);
		this.x = Math.cos(this.angle);
		this.y = Math.sin(this.angle);
	}

	/**
	 * Winkel auf [0, 2π) normieren.
	 */
	static double normalize(double angle) {
		double w = angle % (2 * Math.PI);
		if (w < 0)
			w += 2 * Math.PI;
		// Kleine negative Werte runden beim Addieren auf 2π.
		return w >= 2 * Math.PI ? 0 : w;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/**
	 * Richtungswinkel in [0, 2π).
	 */
	public double getAngleAsDirected() {
		return angle;
	}

	/**
	 * Gleiche Richtung bis auf equalRounded, auch ueber die Naht 0/2π hinweg.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Vector))
			return false;
		double d = Math.abs(angle - ((Vector) o).angle);
		return equalRounded(d, 0) || equalRounded(d, 2 * Math.PI);
	}

	/**
	 * Konstant: equals vergleicht mit Toleranz, dazu passt kein feinerer Hashwert.
	 */
	@Override
	public int hashCode() {
		return 0;
	}
}
