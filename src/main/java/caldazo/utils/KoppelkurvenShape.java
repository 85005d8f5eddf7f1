package caldazo.utils;

import geometry.Point;

import java.awt.geom.Path2D;

/**
 * SKELETT: Koppelkurve als Shape.
 */
public class KoppelkurvenShape extends Path2D.Double {
	public KoppelkurvenShape(Point[] punkte, int anzahl, int malStufen, boolean geordnet, boolean gecached, int zoomFactor, int getriebelage) {
	}

	public boolean isGueltig(int malStufen, int zoomFactor, int getriebelage) {
		return false;
	}
}
