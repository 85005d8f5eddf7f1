package gui.caching;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Zaehlt die berechneten Cache-Schritte eines {@link CachingThread} auf einer Fortschrittsanzeige
 * weiter (mehrere Listener koennen sich eine Anzeige teilen).
 */
public class CacheProgressListener {
	private JProgressBar fortschritt;

	public CacheProgressListener(JProgressBar bar) {
		fortschritt = bar;
	}

	/** Ein Schritt ist berechnet: die Anzeige rueckt auf dem Event-Thread um eins weiter. */
	public void schrittBerechnet() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fortschritt.setValue(fortschritt.getValue() + 1);
			}
		});
	}
}
