package caldazo;

import caldazo.definitionen.CaldazoPainter;
import caldazo.gelenke.Organbefestigungspunkt;

/**
 * SKELETT: Organ zwischen Organbefestigungspunkten (z.B. eine Feder).
 */
public abstract class Organ {
	public void registerBefestgungspunkt(Organbefestigungspunkt obp) {
	}

	public void removeBefestgungspunkt(Organbefestigungspunkt obp) {
	}

	public void do_paint(Organbefestigungspunkt obp, CaldazoPainter gp) {
	}
}
