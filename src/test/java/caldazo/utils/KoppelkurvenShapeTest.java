package caldazo.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point;

import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class KoppelkurvenShapeTest {

	/** Segmentarten, bei Linien mit ihrem Endpunkt */
	private static List<String> segmente(KoppelkurvenShape s) {
		ArrayList<String> l = new ArrayList<String>();
		double[] k = new double[6];
		for (PathIterator it = s.getPathIterator(null); !it.isDone(); it.next()) {
			int typ = it.currentSegment(k);
			l.add(typ == PathIterator.SEG_CLOSE ? "Z" : (typ == PathIterator.SEG_MOVETO ? "M" : "L") + (int) k[0] + "," + (int) k[1]);
		}
		return l;
	}

	@Test
	void jederNteGespeichertePunktGebrochenNurInVollstaendigenKurven() {
		Point[] p = new Point[10];
		for (int i = 0; i < 10; i++)
			p[i] = new Point(i, -i);
		// jeder 2. Punkt, mit 10 skaliert, in Modell-Ausrichtung; vollstaendig geschlossen
		assertEquals(List.of("M0,0", "L20,-20", "L40,-40", "L60,-60", "L80,-80", "Z"),
				segmente(new KoppelkurvenShape(p, 10, 2, true, true, 10, 0)));

		p[4] = null;
		// unvollstaendig: der Platz ist nur noch nicht berechnet und wird ueberbrueckt
		assertEquals(List.of("M0,0", "L20,-20", "L50,-50", "L70,-70", "L90,-90"),
				segmente(new KoppelkurvenShape(p, 9, 2, true, false, 10, 0)));
		// vollstaendig: unerreichbar, die Kurve bricht; das letzte Stueck wird zum Anfang gefuehrt
		assertEquals(List.of("M0,0", "L20,-20", "M50,-50", "L70,-70", "L90,-90", "L0,0"),
				segmente(new KoppelkurvenShape(p, 9, 2, true, true, 10, 0)));
		// ungeordnet zaehlen nur die ersten anzahl Plaetze
		assertEquals(List.of("M0,0", "L1,-1", "L2,-2"), segmente(new KoppelkurvenShape(p, 3, 1, false, false, 1, 0)));

		KoppelkurvenShape s = new KoppelkurvenShape(p, 9, 5, true, false, 30, 1);
		assertTrue(s.isGueltig(5, 30, 1));
		assertFalse(s.isGueltig(3, 30, 1));
		assertFalse(s.isGueltig(5, 40, 1));
		assertFalse(s.isGueltig(5, 30, 0));
	}
}
