package gui;

import caldazo.definitionen.CaldazoPainter;
import caldazo.gelenke.Drehgelenk;
import caldazo.gelenke.Gleitstein;
import caldazo.gelenke.Koppelpunkt;
import caldazo.gelenke.Organbefestigungspunkt;
import caldazo.gelenke.Schubgerade;

import javax.swing.JPanel;

/**
 * SKELETT
 */
public class CaldazoMalfeld2D extends JPanel implements CaldazoPainter {
	private boolean antialiasing = true;
	private boolean koordinatensystem = true;

	public CaldazoMalfeld2D(Hauptfenster hf, int nullpunktX, int nullpunktY) {
	}

	public boolean doPaint_Koordinatensystem() { return koordinatensystem; }
	public boolean getAntialiasing() { return antialiasing; }
	public void paint(Drehgelenk dgp) { }
	public void paint(Gleitstein gs) { }
	public void paint(Koppelpunkt kp) { }
	public void paint(Organbefestigungspunkt obp) { }
	public void paint(Schubgerade sg) { }
	public void paintAll() { repaint(); }
	public void setAntialiasing(boolean wert) { antialiasing = wert; }
	public void setPaint_Koordinatensystem(boolean wert) { koordinatensystem = wert; }
}
