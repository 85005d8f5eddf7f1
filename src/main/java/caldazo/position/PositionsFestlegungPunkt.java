package caldazo.position;

import geometry.Point;

/**
 * Globale Lage eines punktfoermigen Gelenkes.
 */
public class PositionsFestlegungPunkt extends Point implements PositionsFestlegung {
	public PositionsFestlegungPunkt(double x, double y) {
		super(x, y);
	}

	public PositionsBedingung getPositionsBedingung(double r, boolean kreis) {
		// Um einen Punkt gibt es nur Kreise.
		return new PositionsBedingungKreis(this, r);
	}

	public PositionsFestlegung getWeitergabeFestlegung() {
		return this;
	}
}
