package caldazo.definitionen;

import caldazo.gelenke.Drehgelenk;
import caldazo.gelenke.Gleitstein;
import caldazo.gelenke.Koppelpunkt;
import caldazo.gelenke.Organbefestigungspunkt;
import caldazo.gelenke.Schubgerade;
import caldazo.organe.Feder;

/**
 * Zeichnet die Caldazo seiner Umgebung. Die Gelenke rufen ihre paint-Methode selbst auf.
 */
public interface CaldazoPainter {
	public boolean doPaint_Koordinatensystem();

	public boolean getAntialiasing();

	public void paint(Drehgelenk dgp);

	/** Die Feder zwischen ihren beiden (platzierten) Befestigungspunkten */
	public void paint(Feder f);

	public void paint(Gleitstein gs);

	public void paint(Koppelpunkt kp);

	public void paint(Organbefestigungspunkt obp);

	public void paint(Schubgerade sg);

	/** Alles neu zeichnen */
	public void paintAll();

	public void setAntialiasing(boolean wert);

	public void setPaint_Koordinatensystem(boolean wert);
}
