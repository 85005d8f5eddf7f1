/*
 * Point joint with local coordinates x, y on its Glied. It turns positions into global placements
 * and circle or line conditions, intersects two conditions to place a joint, and derives a Glied's
 * offset from two placed joints or a drive clone.
 */
package caldazo.gelenke;

import geometry.Circle;
import geometry.GeoObject;
import geometry.Line;
import geometry.Point;

import caldazo.Antrieb;
import caldazo.Gelenk;
import caldazo.Glied;
import caldazo.position.BedingungsResultat;
import caldazo.position.PositionsBedingung;
import caldazo.position.PositionsBedingungKreis;
import caldazo.position.PositionsBedingungRichtung;
import caldazo.position.PositionsFestlegung;
import caldazo.position.PositionsFestlegungPunkt;

/**
 * Punktfoermiges Gelenk mit einer lokalen Position auf seinem Glied.
 */
public abstract class AbstraktesGelenk extends Gelenk {
	private double x;
	private double y;

	protected AbstraktesGelenk() {
	}

	public AbstraktesGelenk(Glied gg) {
		super(gg);
	}

	public AbstraktesGelenk(Glied gg, double x, double y) {
		super(gg);
		setPosition(x, y);
	}

	/**
	 * A new Point on each call, so changing the result does not move the joint.
	 */
	@Override
	public Point getPosition() {
		return new Point(x, y);
	}

	@Override
	public PositionsFestlegungPunkt getPositionsFestlegung() {
		return (PositionsFestlegungPunkt) super.getPositionsFestlegung();
	}

	public void setPosition(double x, double y) {
		this.x = x;
		this.y = y;
		fireGelenkGeaendert();
	}

	public void setPosition(Point p) {
		setPosition(p.getX(), p.getY());
	}

	@Override
	protected double[] gp_offsetBerechnenAntrieb(Antrieb a) {
		return null;
	}

	/**
	 * Both joints must already be placed. The offset angle is the global direction g1→g2 minus the
	 * local one l1→l2. For example, local along x (0) and global along y (π/2) gives a rotation of
	 * π/2.
	 */
	@Override
	protected double[] gp_offsetBerechnen(Gelenk gp) {
		if (gp instanceof Schubgelenk)
			return ((Schubgelenk) gp).gp_offsetBerechnen(this);
		// Winkel zwischen lokaler und globaler Verbindung der beiden Punkte
		Point g1 = getPositionsFestlegung(), g2 = (Point) gp.getPositionsFestlegung();
		Point l1 = getPosition(), l2 = gp.getPosition();
		double winkel = Math.atan2(g2.getY() - g1.getY(), g2.getX() - g1.getX())
				- Math.atan2(l2.getY() - l1.getY(), l2.getX() - l1.getX());
		return gp_offsetBerechnen(g1, l1, winkel);
	}

	/**
	 * The clone holds this joint's position relative to the drive point, rotated by rho, and is
	 * fixed at its current global placement. For example, rho = π/2 with dx = 1, dy = 0 gives (0,
	 * 1).
	 */
	@Override
	protected Gelenk gp_getGelenkKlon(Gelenk this_antrieb, Gelenk target_antrieb) {
		// Im Rahmen am Antriebspunkt, gedreht wie das Zielglied (wie Schubgelenk)
		double rho = Drehgelenk.getKlonWinkel((Drehgelenk) this_antrieb, (Drehgelenk) target_antrieb);
		Point d = this_antrieb.getPosition();
		double dx = x - d.getX(), dy = y - d.getY();
		Drehgelenk klon = new Drehgelenk();
		klon.setPosition(Math.cos(rho) * dx - Math.sin(rho) * dy, Math.sin(rho) * dx + Math.cos(rho) * dy);
		klon.positionFestlegen(getPositionsFestlegung());
		return klon;
	}

	/**
	 * For a Schubgelenk, the joint lies on a parallel line offset by the signed normal component
	 * of (x, y) against direction w, minus the eccentricity. For example, w = 0, point (3, 2) and
	 * exzenter 0.5 give 1.5. Otherwise it lies on a circle around the fixed joint, with the radius
	 * equal to their local distance.
	 */
	@Override
	protected PositionsBedingung gp_positionBedingen(Gelenk fester_gp) {
		if (fester_gp instanceof Schubgelenk) {
			// Auf einer Parallelen zur Schubgeraden im Abstand dieses Punktes von ihr
			Schubgelenk sg = (Schubgelenk) fester_gp;
			double w = sg.getPositionDirection();
			PositionsBedingungRichtung pbr = (PositionsBedingungRichtung) sg.getPositionsFestlegung()
					.getPositionsBedingung(0, false);
			pbr.setSourceLine(pbr.getSourceLine().getParallelLineInDistance(
					-Math.sin(w) * x + Math.cos(w) * y - sg.getPositionExzenter()));
			return pbr;
		}
		return fester_gp.getPositionsFestlegung().getPositionsBedingung(
				getPosition().getDistanceTo(fester_gp.getPosition()), true);
	}

	/**
	 * Intersects this joint's condition with its partner's. It returns null when the two do not
	 * meet. getriebestellung picks the first or the second of two points, and a single touching
	 * point serves both.
	 */
	@Override
	protected PositionsFestlegung gp_positionBerechnen(boolean getriebestellung) {
		PositionsBedingung b1 = getPositionsBedingung();
		PositionsBedingung b2 = getVerbindung().getPositionsBedingung();
		GeoObject schnitt;
		if (b1 instanceof Circle && b2 instanceof Circle)
			schnitt = ((Circle) b1).intersect((Circle) b2);
		else if (b1 instanceof Circle)
			schnitt = ((Circle) b1).intersect(((PositionsBedingungRichtung) b2).getSourceLine());
		else if (b2 instanceof Circle)
			schnitt = ((Circle) b2).intersect(((PositionsBedingungRichtung) b1).getSourceLine());
		else
			schnitt = ((PositionsBedingungRichtung) b1).getSourceLine().intersectingPoint(
					((PositionsBedingungRichtung) b2).getSourceLine());
		if (schnitt == null)
			return null;
		Point p = getriebestellung ? BedingungsResultat.getFirstPoint(schnitt) : BedingungsResultat.getSecondPoint(schnitt);
		return new PositionsFestlegungPunkt(p.getX(), p.getY());
	}

	/**
	 * For example, offsetWinkel π/2, offset (1, 0) and local (2, 0) give c = 0 and s = 1, so the
	 * joint is placed at (1, 2).
	 */
	@Override
	protected PositionsFestlegung gp_positionFestlegen() {
		Glied gg = getGlied();
		double c = Math.cos(gg.getOffsetWinkel()), s = Math.sin(gg.getOffsetWinkel());
		return new PositionsFestlegungPunkt(c * x - s * y + gg.getOffsetX(), s * x + c * y + gg.getOffsetY());
	}
}
