package caldazo.position;

import geometry.Line;
import geometry.Vector;

/**
 * Feste Richtung; der Bezugspunkt des Gelenkes liegt auf der Quell-Linie.
 */
public class PositionsBedingungRichtung extends Vector implements PositionsBedingung {
	private Line sourceLine;

	public PositionsBedingungRichtung(double winkel, Line sourceLine) {
		super(winkel);
		this.sourceLine = sourceLine;
	}

	public Line getSourceLine() {
		return sourceLine;
	}

	public void setSourceLine(Line sourceLine) {
		this.sourceLine = sourceLine;
	}
}
