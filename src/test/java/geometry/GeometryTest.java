/*
 * Unit tests for the geometry types: angle normalisation and equality of Vector, Line
 * construction, intersection and offsets, circle intersections, and touching points of common
 * tangents. Results are GeoObjects where null means no solution, a Point one and TwoPoints two;
 * assertPoint checks both the type and the coordinates within EPS. The tangent checks use abstand
 * to confirm that each line through matching touching points lies at radius distance from both
 * centres.
 */
package geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.exceptions.UndefinedLineException;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

class GeometryTest {
	private static final double EPS = 1e-9;

	/**
	 * assertInstanceOf fails on null or TwoPoints, so this also asserts that exactly one point was
	 * returned.
	 */
	private static void assertPoint(double x, double y, GeoObject g) {
		Point p = assertInstanceOf(Point.class, g);
		assertEquals(x, p.getX(), EPS, "x von " + p);
		assertEquals(y, p.getY(), EPS, "y von " + p);
	}

	/**
	 * The cross product of (p − S) with D gives the perpendicular distance only when D has length
	 * one; for example, p=(0,3) and the x-axis with D=(1,0) give |0·0 − 3·1| = 3.
	 */
	private static double abstand(Point p, Line l) {
		return Math.abs((p.getX() - l.getS().getX()) * l.getD().getY()
				- (p.getY() - l.getS().getY()) * l.getD().getX());
	}

	@Nested
	class Winkel {
		@Test
		void normierung() {
			// Angles are brought into [0, 2π): −π/2 becomes 3π/2, 2π becomes 0 and 5π becomes π.
			assertEquals(3 * Math.PI / 2, new Vector(-Math.PI / 2).getAngleAsDirected(), EPS);
			assertEquals(0, new Vector(2 * Math.PI).getAngleAsDirected(), EPS);
			assertEquals(Math.PI, new Vector(5 * Math.PI).getAngleAsDirected(), EPS);
		}

		@Test
		void gleichheitUeberDieNaht() {
			// Equality works across the 0/2π seam, so angles 1e-12 and 2π−1e-12 count as equal.
			assertEquals(new Vector(1e-12), new Vector(2 * Math.PI - 1e-12));
			assertEquals(new Vector(-Math.PI / 2), new Vector(3 * Math.PI / 2));
			assertNotEquals(new Vector(0), new Vector(Math.PI));
		}

		@Test
		void winkelZwischenGeraden() {
			Line l1 = new Line(new Point(0, 0), new Vector(Math.PI / 4));
			Line l2 = new Line(new Point(1, 1), new Vector(0));
			// The angle is measured counterclockwise from this line to the other: from 45° to 0°
			// is −π/4, normalised to 7π/4.
			assertEquals(7 * Math.PI / 4, l1.getAngleFromThisTo(l2), EPS);
			assertEquals(Math.PI / 4, l2.getAngleFromThisTo(l1), EPS);
		}
	}

	@Nested
	class Geraden {
		@Test
		void schnittpunkt() {
			Line l1 = new Line(new Point(0, 0), new Point(2, 2), null);
			Line l2 = new Line(new Point(0, 2), new Vector(0));
			// y=x meets the horizontal line y=2 at (2,2).
			assertPoint(2, 2, l1.intersectingPoint(l2));
			// Both lines are horizontal, so there is no intersection and the result is null.
			assertNull(l2.intersectingPoint(new Line(new Point(5, -1), new Vector(Math.PI))));
		}

		@Test
		void parallelLinks() {
			// A positive distance shifts the line to the left of its direction: heading east, left
			// is +y, so S moves to (0,2).
			Line p = new Line(new Point(0, 0), new Vector(0)).getParallelLineInDistance(2);
			assertPoint(0, 2, p.getS());
			assertEquals(0, p.getD().getAngleAsDirected(), EPS);
			// The point lies 2 along D from S=(1,4), giving (3,4).
			assertPoint(3, 4, new Line(new Point(1, 4), new Vector(0)).getPointAtGivenDistanceFromS(2));
		}

		@Test
		void gleichePunkte() {
			// Points only 1e-12 apart count as the same point and cannot define a line.
			assertThrows(UndefinedLineException.class,
					() -> new Line(new Point(1, 2), new Point(1, 2 + 1e-12), null));
		}
	}

	@Nested
	class Schnitte {
		@Test
		void kreisGerade() {
			// The radius is negative, yet the hits are at ±2, so only its magnitude counts; along
			// a westward line p1 is (−2,0) and p2 is (2,0).
			Circle c = new Circle(new Point(0, 0), -2);
			TwoPoints tp = assertInstanceOf(TwoPoints.class,
					c.intersect(new Line(new Point(5, 0), new Vector(Math.PI))));
			assertPoint(-2, 0, tp.p1);
			assertPoint(2, 0, tp.p2);
			// The line y=2 touches the circle, so a single Point is returned.
			assertPoint(0, 2, c.intersect(new Line(new Point(7, 2), new Vector(0))));
			assertNull(c.intersect(new Line(new Point(0, 3), new Vector(0))));
			// A circle of radius 0 on the line yields its centre.
			assertPoint(1, 0, new Circle(new Point(1, 0), 0).intersect(new Line(new Point(0, 0), new Vector(0))));
		}

		@Test
		void kreisKreis() {
			TwoPoints tp = assertInstanceOf(TwoPoints.class,
					new Circle(new Point(0, 0), 5).intersect(new Circle(new Point(8, 0), 5)));
			// Radius 5 with centres 8 apart: the chord lies at x=4 and its half-length is
			// √(25−16)=3.
			assertPoint(4, 3, tp.p1);
			assertPoint(4, -3, tp.p2);
			// The centres are 3 apart, which equals 1+2, so the circles touch outside at (1,0).
			assertPoint(1, 0, new Circle(new Point(0, 0), 1).intersect(new Circle(new Point(3, 0), 2)));
			// The centres are 1 apart, which equals 2−1, so the circles touch inside at (−1,0).
			assertPoint(-1, 0, new Circle(new Point(0, 0), 1).intersect(new Circle(new Point(1, 0), 2)));
			assertNull(new Circle(new Point(0, 0), 1).intersect(new Circle(new Point(4, 0), 2)));
			// Identical circles have no isolated intersection, so null is expected.
			assertNull(new Circle(new Point(0, 0), 1).intersect(new Circle(new Point(0, 0), 1)));
		}
	}

	@Nested
	class Tangenten {
		private GeoObject beruehrpunkte(Circle a, Circle b, boolean innen) {
			return innen ? a.getTouchingPointsOfInnerTangentsWith(b) : a.getTouchingPointsOfOuterTangentsWith(b);
		}

		/** Fragt beide Kreise und prueft, dass p1–p1 und p2–p2 gemeinsame Tangenten sind. */
		private void pruefe(Circle a, Circle b, boolean innen) {
			TwoPoints ta = assertInstanceOf(TwoPoints.class, beruehrpunkte(a, b, innen));
			// Both circles are asked, and the results are paired by index: a's p1 and b's p1 lie
			// on one tangent, and the two p2 points on the other.
			TwoPoints tb = assertInstanceOf(TwoPoints.class, beruehrpunkte(b, a, innen));
			for (Line l : new Line[] { new Line(ta.p1, tb.p1, null), new Line(ta.p2, tb.p2, null) }) {
				assertEquals(Math.abs(a.getR()), abstand(a.getM(), l), EPS);
				assertEquals(Math.abs(b.getR()), abstand(b.getM(), l), EPS);
			}
			// With both radii 0, both touching points are the centres and the two lines coincide,
			// so the check for two distinct tangents is skipped.
			if (a.getR() != 0 || b.getR() != 0)
				assertFalse(ta.p1.getDistanceTo(ta.p2) < EPS && tb.p1.getDistanceTo(tb.p2) < EPS);
		}

		@Test
		void gemeinsameTangenten() {
			// The pairs cover different radii, equal radii, a negative radius, a larger first
			// circle, a point with a circle, and two points.
			Circle[][] paare = {
					{ new Circle(new Point(0, 0), 1), new Circle(new Point(5, 1), 2) },
					{ new Circle(new Point(0, 0), 1), new Circle(new Point(4, 0), 1) },
					{ new Circle(new Point(1, -3), -1.5), new Circle(new Point(1, 4), 0.5) },
					{ new Circle(new Point(2, 2), 3), new Circle(new Point(-6, 1), 1) },
					{ new Circle(new Point(0, 0), 0), new Circle(new Point(3, 0), 1) },
					{ new Circle(new Point(0, 0), 0), new Circle(new Point(2, 1), 0) } };
			for (Circle[] p : paare) {
				pruefe(p[0], p[1], false);
				pruefe(p[0], p[1], true);
			}
		}

		@Test
		void keineOderEineTangente() {
			Circle a = new Circle(new Point(0, 0), 5);
			// A circle lying inside the other has no outer tangents.
			assertNull(a.getTouchingPointsOfOuterTangentsWith(new Circle(new Point(1, 0), 1)));
			// Centres 6 apart with radii summing to 7 means the circles overlap, so there are no
			// inner tangents.
			assertNull(a.getTouchingPointsOfInnerTangentsWith(new Circle(new Point(6, 0), 2)));
			assertNull(a.getTouchingPointsOfOuterTangentsWith(new Circle(new Point(0, 0), 5)));
			// Beruehrende Kreise: beide Tangenten fallen zusammen
			Circle b = new Circle(new Point(7, 0), 2);
			// 7 = 5+2, so the circles touch: both inner tangents coincide and a single Point (5,0)
			// comes back from either side, while two outer tangents remain.
			assertPoint(5, 0, a.getTouchingPointsOfInnerTangentsWith(b));
			assertPoint(5, 0, b.getTouchingPointsOfInnerTangentsWith(a));
			// Centre 3 plus radius 2 reaches x=5, so the circle touches a from inside and has one
			// outer tangent.
			assertPoint(5, 0, a.getTouchingPointsOfOuterTangentsWith(new Circle(new Point(3, 0), 2)));
			assertTrue(a.getTouchingPointsOfOuterTangentsWith(b) instanceof TwoPoints);
		}
	}
}
