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
	 * Drehantrieb verbundene Gelenke vorgeben (dieselbe Rechnung wie im Klon des Schubgelenkes).
	 */
	static double getKlonWinkel(Drehgelenk this_antrieb, Drehgelenk target_antrieb) {
		double antriebsWinkel;
		if (this_antrieb.isAntrieb())
			antriebsWinkel = ((Drehantrieb) this_antrieb).getAntriebsWinkelAsRadians();
		else
			antriebsWinkel = 2 * Math.PI - ((Drehantrieb) target_antrieb).getAntriebsWinkelAsRadians();
		if (this_antrieb.getUrsprungsEntfernung() == 0)
			return antriebsWinkel;
		return Math.PI - this_antrieb.getUrsprungsWinkel() + antriebsWinkel;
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
		return gp_offsetBerechnen((Point) partner.getPositionsFestlegung(), winkel);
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
