package caldazo.definitionen;

import caldazo.Antrieb;

/**
 * Steuert die angemeldeten Antriebe (der Antriebs-Slider des Hauptfensters).
 */
public interface AntriebsSteuerung {
	public void antriebEntfernen(Antrieb antrieb);

	public void antriebHinzufuegen(Antrieb antrieb);

	/** Setzt den aktuellen Wert der Steuerung in alle angemeldeten Antriebe. */
	public void antriebswerteSetzen();

	/** Schrittweite in Grad, 1, .5 oder .2 */
	public double getSkalaStufen();

	public void setSkalaStufen(double stufen);
}
