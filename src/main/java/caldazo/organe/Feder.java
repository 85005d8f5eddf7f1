/*
 * Spring organ that draws itself only when exactly two attachment points are registered.
 */
package caldazo.organe;

import caldazo.Organ;
import caldazo.definitionen.CaldazoPainter;

/**
 * Feder zwischen zwei Organbefestigungspunkten.
 */
public class Feder extends Organ {
	public Feder() {
	}

	@Override
	protected void organZeichnen(CaldazoPainter gp) {
		if (getBefestigungspunkte().size() == 2)
			gp.paint(this);
	}
}
