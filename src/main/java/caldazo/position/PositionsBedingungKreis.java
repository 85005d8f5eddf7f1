/*
 * Circle condition: the joint lies at radius r around m.
 */
package caldazo.position;

import geometry.Circle;
import geometry.Point;

public class PositionsBedingungKreis extends Circle implements PositionsBedingung {
	public PositionsBedingungKreis(Point m, double r) {
		super(m, r);
	}
}
