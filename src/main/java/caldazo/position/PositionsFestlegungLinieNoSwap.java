package caldazo.position;

import geometry.Point;
import geometry.Vector;

/**
 * Linie mit nur einem Punkt: wird nicht getauscht, sondern unveraendert weitergegeben.
 */
public class PositionsFestlegungLinieNoSwap extends PositionsFestlegungLinie {
	public PositionsFestlegungLinieNoSwap(Point s, Vector d) {
		super(s, d);
	}

	@Override
	public PositionsFestlegung getWeitergabeFestlegung() {
		return this;
	}
}
