/*
 * Schubgelenk that only accepts a Schubgerade as partner and draws itself through the painter's
 * Gleitstein overload.
 */
package caldazo.gelenke;

import caldazo.Gelenk;
import caldazo.Glied;
import caldazo.definitionen.CaldazoPainter;

/**
 * Gleitet auf einer {@link Schubgerade}.
 */
public class Gleitstein extends Schubgelenk {
	/** Fuer Klone ohne Glied */
	protected Gleitstein() {
	}

	public Gleitstein(Glied gg) {
		super(gg);
	}

	public Gleitstein(Glied gg, double exzenter, double winkel) {
		super(gg, exzenter, winkel);
	}

	/**
	 * Returns false for every partner that is not a Schubgerade, including another Gleitstein.
	 */
	@Override
	protected boolean isVerbindungMoeglich(Gelenk gp) {
		return gp instanceof Schubgerade;
	}

	@Override
	protected void gp_paint(CaldazoPainter gp) {
		gp.paint(this);
	}

	@Override
	public String toString() {
		return "Gleitstein. " + super.toString();
	}
}
