package caldazo.gelenke;

import geometry.Point;

import caldazo.Antrieb;
import caldazo.Gelenk;
import caldazo.Glied;
import caldazo.definitionen.CaldazoPainter;

/**
 * Drehgelenk: verbindet zwei Glieder in einem gemeinsamen Punkt.
 */
public class Drehgelenk extends AbstraktesGelenk {
	/** Fuer Klone ohne Glied */
	protected Drehgelenk() {
	}

	public Drehgelenk(Glied gg) {
		super(gg);
	}

	public Drehgelenk(Glied gg, double x, double y) {
		super(gg, x, y);
	}

	/**
	 * Drehung des Gliedes von this_antrieb gegen das Glied von target_antrieb, die zwei ueber einen
	 * Drehantrieb verbundene Gelenke vorgeben: liegt der Antrieb im Ursprung seines Gliedes, ist es
	 * der Antriebswinkel, sonst zeigt der Strahl vom Antrieb zum Ursprung seines Gliedes im
	 * Partnerglied in Richtung des Antriebswinkels.
	 */
	static double getKlonWinkel(Drehgelenk this_antrieb, Drehgelenk target_antrieb) {
		Drehgelenk antrieb = this_antrieb.isAntrieb() ? this_antrieb : target_antrieb;
		double winkel = ((Drehantrieb) antrieb).getAntriebsWinkelAsRadians();
		if (antrieb.getUrsprungsEntfernung() != 0)
			winkel -= Math.PI + antrieb.getUrsprungsWinkel();
		return antrieb == this_antrieb ? winkel : -winkel;
	}

	public double getUrsprungsEntfernung() {
		return getPosition().getDistanceToPoint00();
	}

	public double getUrsprungsWinkel() {
		return Math.atan2(getPosition().getY(), getPosition().getX());
	}

	public boolean isAntrieb() {
		return false;
	}

	@Override
	protected boolean isVerbindungMoeglich(Gelenk gp) {
		return gp instanceof Drehgelenk;
	}

	protected double[] gp_offsetBerechnen(Point global, double winkel) {
		return gp_offsetBerechnen(global, getPosition(), winkel);
	}

	/** Das Partnerglied liegt: dieses Glied dreht sich um den Antriebswinkel um den gemeinsamen Punkt. */
	@Override
	protected double[] gp_offsetBerechnenAntrieb(Antrieb a) {
		Drehgelenk partner = (Drehgelenk) getVerbindung();
		double winkel = partner.getGlied().getOffsetWinkel() + getKlonWinkel(this, partner);
		return gp_offsetBerechnen(partner.getPositionsFestlegung(), winkel);
	}

	@Override
	protected void gp_paint(CaldazoPainter gp) {
		gp.paint(this);
	}

	@Override
	public String toString() {
		return "Drehgelenk. " + super.toString();
	}
}
