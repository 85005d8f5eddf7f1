package geometry;

/**
 * Basisklasse aller geometrischen Objekte der Ebene.
 */
public abstract class GeoObject {
	/** Feste Toleranz fuer gerundete Vergleiche. */
	static final double TOLERANZ = 1e-9;

	/**
	 * Vergleich mit fester Toleranz: true, wenn |a-b| < TOLERANZ.
	 */
	public static boolean equalRounded(double a, double b) {
		return Math.abs(a - b) < TOLERANZ;
	}
}
