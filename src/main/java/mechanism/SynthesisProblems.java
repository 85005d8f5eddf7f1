package mechanism;

import geometry.Point;

/**
 * SKELETT: Roberts-Ersatzgetriebe.
 */
public class SynthesisProblems {
	public static Point[] calculateEquivalentMechanism(Point A0, Point A, Point B, Point B0, Point K, boolean firstSolution) {
		return null;
	}
}
