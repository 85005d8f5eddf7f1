/*
 * A Gleitstein used as a linear drive. Its drive parameter is the stored schubweg, with no range
 * check. It counts as used only when it is connected and its Glied is used.
 */
package caldazo.gelenke;

import caldazo.Antrieb;
import caldazo.Gelenk;
import caldazo.Glied;

public class Schubantrieb extends Gleitstein implements Antrieb {
	private double schubweg;

	public Schubantrieb(Glied gg) {
		super(gg);
	}

	// Antrieb:
	public double getAntriebsParameter() {
		return schubweg;
	}

	public double getSchubweg() {
		return schubweg;
	}

	public boolean isGenutzt() {
		if (isVerbindungVorhanden())
			return getGlied().isGliedGenutzt();
		return false;
	}

	@Override
	protected boolean isVerbindungMoeglich(Gelenk gp) {
		// A drive may not connect to another Antrieb.
		if (super.isVerbindungMoeglich(gp) && !(gp instanceof Antrieb))
			return true;
		return false;
	}

	// Antrieb:
	public void setAntriebsParameter(double d) {
		setSchubweg(d);
	}

	public void setSchubweg(double schub) {
		this.schubweg = schub;
	}
}
