/*
 * Models a sliding joint as a line. The line lies at offset exzenter from the Glied origin and
 * runs at angle direction; setParameters builds positionLine from these two values. Two
 * Schubgelenke are paired through getVerbindung. gp_positionBedingen turns a fixed partner into a
 * position condition. gp_positionBerechnen combines the conditions of both sides into a
 * PositionsFestlegungLinie. gp_positionFestlegen places the line using the Glied's offsets.
 * isOppositeDirection is written to both partners together and flips which side of the line the
 * exzenter lies on. isInkorrekteGetriebestellung marks the second assembly mode, which does not
 * follow the opposite-direction convention.
 */
package caldazo.gelenke;

import geometry.Circle;
import geometry.GeoObject;
import geometry.Line;
import geometry.Point;
import geometry.TwoPoints;
import geometry.Vector;
import geometry.exceptions.UndefinedLineException;

import caldazo.Antrieb;
import caldazo.Gelenk;
import caldazo.Glied;
import caldazo.position.BedingungsResultat;
import caldazo.position.PositionsBedingung;
import caldazo.position.PositionsBedingungKreis;
import caldazo.position.PositionsBedingungRichtung;
import caldazo.position.PositionsFestlegung;
import caldazo.position.PositionsFestlegungLinie;
import caldazo.position.PositionsFestlegungLinieNoSwap;
import caldazo.utils.StrukturpolMatrix;

public abstract class Schubgelenk extends Gelenk {
	/**
	 * Stored already normalized by Vector.getAngleAsDirected in setParameters.
	 */
	private double direction;
	private double exzenter;
	private boolean isInkorrekteGetriebestellung;
	private boolean isOppositeDirection;
	/**
	 * Line through the origin in the set direction, shifted by exzenter; getPosition returns its
	 * point S.
	 */
	private Line positionLine;

	protected Schubgelenk() {
	}

	public Schubgelenk(Glied gg) {
		super(gg);
		this.isOppositeDirection = false;
		this.isInkorrekteGetriebestellung = false;
		setParameters(0, 0);
	}

	public Schubgelenk(Glied gg, double e, double w) {
		// this(gg) already applies parameters (0, 0) and fires a change before the real values are
		// set.
		this(gg);
		this.isOppositeDirection = false;
		this.isInkorrekteGetriebestellung = false;
		setParameters(e, w);
	}

	@Override
	protected void fillInGelenkPosition(StrukturpolMatrix pmat) {
		if (isVerbindungVorhanden() && isPositionFest()) {
			// Glied numbers are 1-based and matrix indices are 0-based. The entry is written only
			// when this joint is connected and fixed.
			pmat.setValue(getGliedNummer() - 1, getVerbindungsGliedNummer() - 1, getPositionsFestlegung());
		}
	}

	@Override
	public Point getPosition() {
		return positionLine.getS();
	}
	
	public double getPositionDirection() {
		return positionLine.getD().getAngleAsDirected();
	}
	
	public double getPositionExzenter() {
		return exzenter;
	}

	@Override
	public PositionsFestlegungLinie getPositionsFestlegung() {
		return (PositionsFestlegungLinie) super.getPositionsFestlegung();
	}

	@Override
	protected Schubgelenk getVerbindung() {
		return (Schubgelenk) super.getVerbindung();
	}

	@Override
	protected int getVerbindungsFreiheiten() {
		// One freedom: sliding along the line.
		return 1;
	}

	// Versatz
	@Override
	// TODO: Schubantrieb muss ueberlagert werden!
	protected double[] gp_offsetBerechnenAntrieb(Antrieb a) {
		throw new RuntimeException("Implementierung fehlt!");
	}

	/**
	 * Builds a Gleitstein on this joint's fixed line, rotated into the frame of the other drive.
	 * The rotation uses the drive angle if this_antrieb is a drive, otherwise 2π minus the
	 * target's angle.
	 */
	private Gelenk gp_getGelenkKlon(Drehgelenk this_antrieb, Drehgelenk target_antrieb) {
		// TODO : anderer Klon-Typ?
		Schubgelenk sgp = new Gleitstein();
		sgp.positionFestlegen(getPositionsFestlegung());
		//Winkel des Antriebspunktes:
		double antriebsWinkel=0;
		if(this_antrieb.isAntrieb())
			antriebsWinkel= ((Drehantrieb) this_antrieb).getAntriebsWinkelAsRadians();
		else
			antriebsWinkel=2*Math.PI-((Drehantrieb) target_antrieb).getAntriebsWinkelAsRadians();
		//Antreiber auf Ursprung? -> Ja: keine weiteren Berechnungen
		if(this_antrieb.getUrsprungsEntfernung()==0){
			sgp.setParameters(exzenter, getPositionDirection()+antriebsWinkel);
			return sgp;
		}
			
		// Sonst Winkel und Abstand des Antriebes zum X-Punkt
			//Winkel ueber Ursprungshilfspunkt vom X-Punkt
		double winkel_Ursprung_X=this_antrieb.getUrsprungsWinkel();
			//Abstand vom Antriebspunkt
		double abstand_X_Ursprung=this_antrieb.getUrsprungsEntfernung();
		//Berechne Abstand der Schubgeraden zum Abstand des Antriebspunkt
		double abstandZuSchubgeraden=exzenter+Math.sin(direction-winkel_Ursprung_X)*abstand_X_Ursprung;
		sgp.setParameters(abstandZuSchubgeraden, Math.PI-winkel_Ursprung_X +getPositionDirection()+antriebsWinkel);

		return sgp;
	}

	@Override
	protected Gelenk gp_getGelenkKlon(Gelenk this_antrieb,	Gelenk target_antrieb) {
		// Only pairs of Drehgelenke are handled; any other pair prints a message and yields null.
		if ((this_antrieb instanceof Drehgelenk) && (target_antrieb instanceof Drehgelenk)) {
			return gp_getGelenkKlon((Drehgelenk) this_antrieb, (Drehgelenk) target_antrieb);
		} else {
			System.out.println("gp_getGelenkpunktKlon(" + this_antrieb + "," + target_antrieb
					+ ") nicht implementiert.");
			return null;
		}
	}

	protected double[] gp_offsetBerechnen(Drehgelenk dgp) {
		Line l = getPositionsFestlegung();
		// The angle passed is how far the fixed line has turned from the configured direction,
		// plus π when the directions are opposed.
		return dgp.gp_offsetBerechnen(dgp.getPositionsFestlegung(), l.getD()
				.getAngleAsDirected()
				- direction + (isOppositeDirection ? Math.PI : 0));
	}

	@Override
	protected double[] gp_offsetBerechnen(Gelenk gp) {
		if (gp instanceof Drehgelenk)
			return gp_offsetBerechnen((Drehgelenk) gp);
		if (gp instanceof Schubgelenk)
			return gp_offsetBerechnen((Schubgelenk) gp);
		return null;
	}

	private double[] gp_offsetBerechnen(Schubgelenk sgp) {
		// p1 intersects the two fixed lines; p2 intersects the two lines in their unrotated Glied
		// frames.
		Point p1 = getPositionsFestlegung().intersectingPoint(sgp.getPositionsFestlegung());	
		Point p2 = positionLine.intersectingPoint(sgp.positionLine);
		return gp_offsetBerechnen(p1, p2, getPositionsFestlegung().getD().getAngleAsDirected()
				- direction + (isOppositeDirection ? Math.PI : 0));
	}

	// Position Bedingen:
	private PositionsBedingung gp_positionBedingen(Drehgelenk fester_dgp) {
		//Sonderfall Abstand zum Ursprung = 0
		if(fester_dgp.getPosition().getX()==0 && fester_dgp.getPosition().getY()==0){
			return fester_dgp.getPositionsFestlegung().getPositionsBedingung(exzenter, true);
		}
		// Winkel des X-Punktes
		double winkel_Ursprung_X=Math.atan2(fester_dgp.getPosition().getY(), fester_dgp.getPosition().getX());
		// Abstand des X-Punktes
		double abstand_X_Ursprung=fester_dgp.getPosition().getDistanceToPoint00();
		//Berechne Abstand der Schubgeraden zum Abstand des Antriebspunkt
		double abstandZuSchubgeraden=exzenter+Math.sin(direction-winkel_Ursprung_X)*abstand_X_Ursprung;
		return fester_dgp.getPositionsFestlegung().getPositionsBedingung( abstandZuSchubgeraden, true);
	}

	@Override
	protected PositionsBedingung gp_positionBedingen(Gelenk fester_gp) {
		if (fester_gp instanceof Drehgelenk)
			return gp_positionBedingen((Drehgelenk) fester_gp);
		if (fester_gp instanceof Schubgelenk)
			return gp_positionBedingen((Schubgelenk) fester_gp);
		return null;
	}

	private PositionsBedingung gp_positionBedingen(Schubgelenk fester_sgp) {
		// Builds a direction condition from the fixed partner, using the angle between the two
		// position lines. The condition's source line is then shifted so that it passes through
		// this joint.
		PositionsBedingungRichtung pbr = (PositionsBedingungRichtung) fester_sgp
				.getPositionsFestlegung().getPositionsBedingung(
						fester_sgp.positionLine.getAngleFromThisTo(positionLine),
						false);
		// With no own exzenter, shifting by the partner's exzenter is enough.
		if (exzenter == 0)
			pbr
					.setSourceLine(pbr.getSourceLine().getParallelLineInDistance(
							-fester_sgp.exzenter));
		else {
			Point positionGleitstein = fester_sgp.getPosition();
			// Abstand zum Gleitstein
			double abstandGsDgp = positionGleitstein.getDistanceTo(getPosition());
			// Abstand zum Schubgelenk ist 0: Abhaengigkeit weitergeben, Momentane
			// Position wirkt sich nicht auf andere Glieder aus.
			if (abstandGsDgp == 0)
				return pbr;
			//Winkel Gleitstein <-> Dgp
			Line linieGsDgp = new Line(positionGleitstein, getPosition(), null);
			// alpha is the partner's direction minus the angle of the line from the partner to
			// this joint. The sideways component sin(alpha)*distance is the shift applied.
			double winkel_Alpha = fester_sgp.direction - linieGsDgp.getD().getAngleAsDirected();
			pbr.setSourceLine(pbr.getSourceLine().getParallelLineInDistance(
					Math.sin(winkel_Alpha) * (-abstandGsDgp)));
		}

		return pbr;
	}

	@Override
	protected PositionsFestlegung gp_positionBerechnen(boolean getriebestellung) {
		// Three pairings are handled: direction with circle, which defers to the partner; circle
		// with direction; and circle with circle, which uses tangents. Any other combination
		// yields null.
		PositionsBedingung bedingungGelenkpunkt = getPositionsBedingung();
		PositionsBedingung bedingungVerbindung = getVerbindung().getPositionsBedingung();
		// Pruefe auf Abhaengigkeit: Drehgelenk - Gleitstein an Kurbel.
		
		if (bedingungVerbindung instanceof PositionsBedingungRichtung
				&& bedingungGelenkpunkt instanceof PositionsBedingungKreis) {// DG
			// an
			// Gleitstein
			return getVerbindung()
					.gp_positionBerechnen(getriebestellung).getWeitergabeFestlegung();
		}
		if (bedingungVerbindung instanceof PositionsBedingungKreis
				&& bedingungGelenkpunkt instanceof PositionsBedingungRichtung) {// Gleitstein
			// an
			// DG
			//Winkel definiert Richtung
			Circle kreis = (Circle) bedingungVerbindung;
			PositionsBedingungRichtung richtung = (PositionsBedingungRichtung) bedingungGelenkpunkt;
			// The warning prints only when switching into the second Getriebestellung from the
			// first; the flag then records which mode was computed.
			if(!this.isInkorrekteGetriebestellung &&!getriebestellung){
				System.out.println(this + ": Bei diesem Caldazo gibt es keine zweite korrekte Getriebestellung. (Zu viele Parameter fest.)");
				System.out.println("Es wird denoch eine angezeigt, welche aber nicht der Konvention, dass die Schubrichtungen entgegengesetzt gerichtet sind, genügt.");
			}
			isInkorrekteGetriebestellung=false;
			if(!getriebestellung)
				isInkorrekteGetriebestellung=true;
			

			// Linie, auf der der Schnittpunkt liegen muss.
			Line schnittLinie = new Line(kreis.getM(), new Vector(richtung
					.getAngleAsDirected()
					+ Math.PI / 2));
			if (getriebestellung)
				setOppositeDirection(false);
			else
				setOppositeDirection(true);
			// Drehpunkt deckungsgleich mit exzenter Kreis?
			Point schnittPunkt;
			// A circle of zero radius means the slide line passes through the centre itself.
			if (kreis.getR() == 0)
				schnittPunkt = kreis.getM();
			else{
				// Schnittpunkt ermitteln:
				TwoPoints schnittPunkte = (TwoPoints) kreis.intersect(schnittLinie);
				// The two touching points swap roles between the two Getriebestellungen, and the
				// choice also depends on the sign of the partner's exzenter.
				if(getriebestellung){
					if (getVerbindung().exzenter < 0) {
						schnittPunkt = schnittPunkte.p1;
					} else {
						schnittPunkt = schnittPunkte.p2;
					}
				} else {
					if (getVerbindung().exzenter < 0) {
						schnittPunkt = schnittPunkte.p2;
					} else {
						schnittPunkt = schnittPunkte.p1;
					}
				}
			}

			Line result = new Line(schnittPunkt, richtung);
			// When the result has the same direction as the source line, the two lines have no
			// single intersection, so null is returned.
			if (result.getD().equals(richtung.getSourceLine().getD())) {
				System.out.println(this + ": Beide Schubrichtungen sind parallel. Caldazo nicht zwangsläufig.");
				return null;
			}
			PositionsFestlegungLinie pfl = new PositionsFestlegungLinie(
					result.intersectingPoint(richtung.getSourceLine()),
					schnittPunkt, new Vector(richtung.getAngleAsDirected()));
			// If the built line ends up pointing against the condition's direction, the shared
			// opposite flag is toggled to match.
			if (!GeoObject.equalRounded(pfl.getD().getAngleAsDirected(),
					richtung.getAngleAsDirected()))
				setOppositeDirection(!isOppositeDirection);
			return pfl;
		}
		if (bedingungGelenkpunkt instanceof Circle
				&& bedingungVerbindung instanceof Circle) { // Drehgelenk - Drehgelenk, jeweils an Kurbel.
			// An Innen- / Aussentangente, hier nur die noetigen. direction bleibt
			// immer aussen.
			boolean exRichtungUngleich = exzenter < 0 ^ getVerbindung().exzenter < 0;
			GeoObject potp1;
			GeoObject potp2;
			if (exRichtungUngleich) {
				potp1 = ((PositionsBedingungKreis) bedingungGelenkpunkt)
						.getTouchingPointsOfOuterTangentsWith((Circle) bedingungVerbindung);
				potp2 = ((PositionsBedingungKreis) bedingungVerbindung)
						.getTouchingPointsOfOuterTangentsWith((Circle) bedingungGelenkpunkt);
				setOppositeDirection(getriebestellung ^ exzenter < 0);
			} else {
				potp1 = ((PositionsBedingungKreis) bedingungGelenkpunkt)
						.getTouchingPointsOfInnerTangentsWith((Circle) bedingungVerbindung);
				potp2 = ((PositionsBedingungKreis) bedingungVerbindung)
						.getTouchingPointsOfInnerTangentsWith((Circle) bedingungGelenkpunkt);
				setOppositeDirection(getriebestellung == exzenter < 0);
			}
			if (potp1 != null && potp2 != null) {
				try {
					// The second touching points are used when the Getriebestellung equals
					// exRichtungUngleich; otherwise the first ones are used.
					if (getriebestellung == exRichtungUngleich)
						return new PositionsFestlegungLinie(BedingungsResultat.getSecondPoint(potp1),
								BedingungsResultat.getSecondPoint(potp2));
					else
						return new PositionsFestlegungLinie(BedingungsResultat.getFirstPoint(potp1),BedingungsResultat.getFirstPoint(potp2));
				} catch (UndefinedLineException e) {
					// Keine eindeutige Tangente: Richtung senkrecht zur Verbindung der Mittelpunkte
					Point m1 = ((Circle) bedingungGelenkpunkt).getM();
					Point m2 = ((Circle) bedingungVerbindung).getM();
					// Angle of the centre line from m2 to m1, turned by π/2 for one
					// Getriebestellung and by 3π/2 for the other.
					double alpha = (Math.atan2(m1.getY() - m2.getY(),
							m1.getX() - m2.getX()))
							+ (getriebestellung?1:3)* Math.PI / 2;
					return new PositionsFestlegungLinieNoSwap(BedingungsResultat.getFirstPoint(potp1),
							new Vector(alpha));
				}

			}
		}
		return null;
	}

	// Position Festlegen:
	@Override
	protected PositionsFestlegung gp_positionFestlegen() {
		double exAbst = exzenter;
		double alpha;
		// A fixed joint keeps its current angle; an unfixed one adds the Glied's offset angle to
		// direction.
		if (isPositionFest()) {
			alpha = getPositionsFestlegung().getD().getAngleAsDirected();
		} else {
			alpha = direction + getGlied().getOffsetWinkel();
		}
		// Each flag negates the offset once, so with both set it is unchanged.
		if (isOppositeDirection)
			exAbst *= -1;
		// Falls inkorrekte Position, inkorrekte Bahn berechnen:
		if(isInkorrekteGetriebestellung)
			exAbst *= -1;
		// The point lies exAbst along the normal. For example, alpha 0, exAbst 2 and Glied offset
		// (1, 1) give (1, 3).
		return new PositionsFestlegungLinie(new Point(
				Math.cos(alpha + Math.PI / 2) * exAbst + getGlied().getOffsetX(),
				Math.sin(alpha + Math.PI / 2) * exAbst + getGlied().getOffsetY()),
				new Vector(alpha));
	}

	private void setOppositeDirection(boolean b) {
		isOppositeDirection = b;
		// Both partners must agree on the direction, so this also needs a connected partner.
		getVerbindung().isOppositeDirection = b;
	}

	/**
	 * Normalizes the angle, rebuilds positionLine and notifies listeners of the change.
	 */
	public void setParameters(double exzenter, double direction) {
		this.exzenter = exzenter;
		Vector richtung = new Vector(direction);
		this.direction = richtung.getAngleAsDirected();
		Line l = new Line(new Point(0, 0), richtung);
		positionLine = l.getParallelLineInDistance(exzenter);
		fireGelenkGeaendert();
	}
}
