package gui;

import caldazo.Antrieb;
import caldazo.definitionen.AntriebsSteuerung;

import javax.swing.JSlider;

/**
 * SKELETT
 */
public class AntriebsSlider extends JSlider implements AntriebsSteuerung {
	public AntriebsSlider(Hauptfenster hf) {
	}

	public void antriebEntfernen(Antrieb antrieb) { }
	public void antriebHinzufuegen(Antrieb antrieb) { }
	public void antriebswerteSetzen() { }
	public double getSkalaStufen() { return .5; }
	public void setSkalaStufen(double stufen) { }
}
