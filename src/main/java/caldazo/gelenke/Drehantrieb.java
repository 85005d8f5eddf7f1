package caldazo.gelenke;

import caldazo.Antrieb;
import caldazo.Gelenk;
import caldazo.Glied;

/**
 * Drehgelenk mit vorgegebenem Winkel. Liegt das Gelenk im Ursprung seines Gliedes, ist der Winkel
 * die Drehung seines Gliedes gegen das Partnerglied, sonst die Richtung (im Partnerglied) vom
 * Gelenk zum Ursprung seines Gliedes. Antriebsparameter ist der Winkel in Grad.
 */
public class Drehantrieb extends Drehgelenk implements Antrieb {
	private double antriebsWinkel;

	public Drehantrieb(Glied gg) {
		super(gg);
	}

	public Drehantrieb(Glied gg, double x, double y) {
		super(gg, x, y);
	}

	/** 10 mal eigene Gliednummer plus die des Partners, z.B. 21 */
	public int getAntriebsInformation() {
		return 10 * getGliedNummer() + getVerbindungsGliedNummer();
	}

	public double getAntriebsParameter() {
		return getAntriebsWinkelAsDegrees();
	}

	public double getAntriebsWinkelAsDegrees() {
		return antriebsWinkel;
	}

	public double getAntriebsWinkelAsRadians() {
		return Math.toRadians(antriebsWinkel);
	}

	@Override
	public boolean isAntrieb() {
		return true;
	}

	public boolean isGenutzt() {
		return isVerbindungVorhanden() && getGlied().isGliedGenutzt();
	}

	@Override
	protected boolean isVerbindungMoeglich(Gelenk gp) {
		// Zwei Antriebe koennen nie miteinander verbunden werden.
		return super.isVerbindungMoeglich(gp) && !(gp instanceof Antrieb);
	}

	public void setAntriebsParameter(double d) {
		setAntriebsWinkelAsDegrees(d);
	}

	/** Auf [0, 360) gebracht, bei durchschlagenden Caldazo auf [0, 720). */
	public void setAntriebsWinkelAsDegrees(double grad) {
		double umlauf = 360;
		if (getCaldazo() != null && getCaldazo().isCaldazoDurchschlagend())
			umlauf *= 2;
		antriebsWinkel = grad % umlauf;
		if (antriebsWinkel < 0)
			antriebsWinkel += umlauf;
	}

	public void setAntriebsWinkelAsRadians(double winkel) {
		setAntriebsWinkelAsDegrees(Math.toDegrees(winkel));
	}

	@Override
	public String toString() {
		return "Drehantrieb. " + super.toString();
	}
}
