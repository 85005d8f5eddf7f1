package caldazo;

import caldazo.definitionen.CaldazoPainter;
import caldazo.gelenke.Organbefestigungspunkt;

import java.util.ArrayList;
import java.util.List;

/**
 * Organ zwischen Organbefestigungspunkten (z.B. eine Feder). Die Befestigungspunkte melden sich
 * selbst an und ab.
 */
public abstract class Organ {
	private ArrayList<Organbefestigungspunkt> befestigungspunkte = new ArrayList<Organbefestigungspunkt>();

	public List<Organbefestigungspunkt> getBefestigungspunkte() {
		return befestigungspunkte;
	}

	public void registerBefestgungspunkt(Organbefestigungspunkt obp) {
		if (!befestigungspunkte.contains(obp))
			befestigungspunkte.add(obp);
	}

	public void removeBefestgungspunkt(Organbefestigungspunkt obp) {
		befestigungspunkte.remove(obp);
	}

	/**
	 * Wird von jedem Befestigungspunkt beim Zeichnen aufgerufen; das Organ zeichnet sich nur
	 * einmal (beim ersten Punkt) und nur, wenn alle Punkte liegen.
	 */
	public void do_paint(Organbefestigungspunkt obp, CaldazoPainter gp) {
		if (befestigungspunkte.get(0) != obp)
			return;
		for (Organbefestigungspunkt p : befestigungspunkte)
			if (p.getPositionsFestlegung() == null)
				return;
		organZeichnen(gp);
	}

	/** Zeichnet das Organ, alle Befestigungspunkte liegen. */
	protected abstract void organZeichnen(CaldazoPainter gp);
}
