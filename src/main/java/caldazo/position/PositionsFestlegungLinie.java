package caldazo.position;

import geometry.Line;
import geometry.Point;
import geometry.Vector;

/**
 * Globale Lage eines Schubgelenkes. Beide Gelenke eines Schubpaares beschreiben dieselbe Linie,
 * jedes mit seinem eigenen Bezugspunkt S; weitergabe ist der Bezugspunkt des Partners. Der Partner
 * sieht die Linie getauscht, von weitergabe aus in Gegenrichtung: die Schubrichtungen eines Paares
 * sind entgegengesetzt.
 */
public class PositionsFestlegungLinie extends Line implements PositionsFestlegung {
	private Point weitergabe;

	/** Linie von p1 nach p2, der Partner bekommt p2. */
	public PositionsFestlegungLinie(Point p1, Point p2) {
		super(p1, p2, null);
		weitergabe = p2;
	}

	public PositionsFestlegungLinie(Point s, Point weitergabe, Vector d) {
		super(s, weitergabe, d);
		this.weitergabe = weitergabe;
	}

	public PositionsFestlegungLinie(Point s, Vector d) {
		super(s, d);
		weitergabe = s;
	}

	public PositionsBedingung getPositionsBedingung(double w, boolean kreis) {
		return new PositionsBedingungRichtung(getD().getAngleAsDirected() + w, this);
	}

	public PositionsFestlegung getWeitergabeFestlegung() {
		return new PositionsFestlegungLinie(weitergabe, new Vector(getD().getAngleAsDirected() + Math.PI));
	}
}
