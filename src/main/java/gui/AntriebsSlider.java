package gui;

import caldazo.Antrieb;
import caldazo.definitionen.AntriebsSteuerung;

import java.util.Hashtable;
import java.util.LinkedHashSet;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Antriebs-Slider unten im Hauptfenster: gibt allen angemeldeten Antrieben seinen Winkel (in Grad)
 * vor. Er reicht über zwei Umdrehungen, 0 bis 720 Grad, weil durchschlagende Caldazo zwei
 * Umdrehungen durchlaufen; die anderen rechnen den Winkel selbst auf eine Umdrehung zurück.
 */
public class AntriebsSlider extends JSlider implements AntriebsSteuerung {
	private Hauptfenster hf;
	/** Die vom Slider gesteuerten Antriebe */
	private LinkedHashSet<Antrieb> antriebe = new LinkedHashSet<Antrieb>();
	/** Grad je Sliderschritt */
	private double skalaStufen = .5;
	/** Beim Umstellen der Skala nicht neu zeichnen */
	private boolean skalaWechsel;

	public AntriebsSlider(Hauptfenster hf) {
		this.hf = hf;
		skalaSetzen(0);
		setPaintTicks(true);
		setPaintLabels(true);
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (!skalaWechsel)
					AntriebsSlider.this.hf.alleCaldazoNeuZeichnen();
			}
		});
	}

	public void antriebEntfernen(Antrieb antrieb) {
		antriebe.remove(antrieb);
	}

	public void antriebHinzufuegen(Antrieb antrieb) {
		antriebe.add(antrieb);
	}

	public void antriebswerteSetzen() {
		for (Antrieb a : antriebe)
			a.setAntriebsParameter(getWinkel());
	}

	public double getSkalaStufen() {
		return skalaStufen;
	}

	/** Der eingestellte Winkel in Grad */
	private double getWinkel() {
		// durch die Schritte je Grad geteilt: 0.2 * 3 ergaebe 0.6000000000000001
		return getValue() / Math.rint(1 / skalaStufen);
	}

	/**
	 * Neue Schrittweite in Grad; der Winkel bleibt (so genau die neue Skala es erlaubt), alle
	 * Caldazo werden neu gecached, da Cache und Koppelkurvenpunkte an den Schritten hängen.
	 */
	public void setSkalaStufen(double stufen) {
		double winkel = getWinkel();
		skalaStufen = stufen;
		skalaWechsel = true;
		skalaSetzen(winkel);
		skalaWechsel = false;
		hf.alleCaldazoNeuCachen();
	}

	private void skalaSetzen(double winkel) {
		int jeGrad = (int) Math.rint(1 / skalaStufen);
		Hashtable<Integer, JLabel> beschriftung = new Hashtable<Integer, JLabel>();
		for (int grad = 0; grad <= 720; grad += 90)
			beschriftung.put(grad * jeGrad, new JLabel(grad + "°"));
		setMaximum(720 * jeGrad);
		setValue((int) Math.round(winkel * jeGrad));
		setLabelTable(beschriftung);
		setMajorTickSpacing(90 * jeGrad);
		setMinorTickSpacing(15 * jeGrad);
	}
}
