package caldazo.position;

import geometry.GeoObject;
import geometry.Point;
import geometry.TwoPoints;

/**
 * Waehlt aus dem Ergebnis einer Schnitt- oder Tangentenberechnung einen Punkt; ein einzelner Punkt
 * ist erster und zweiter zugleich.
 */
public class BedingungsResultat {
	public static Point getFirstPoint(GeoObject go) {
		if (go instanceof TwoPoints)
			return ((TwoPoints) go).p1;
		return (Point) go;
	}

	public static Point getSecondPoint(GeoObject go) {
		if (go instanceof TwoPoints)
			return ((TwoPoints) go).p2;
		return (Point) go;
	}
}
