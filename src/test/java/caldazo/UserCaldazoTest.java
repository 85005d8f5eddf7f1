/*
 * Tests caching of a UserCaldazo together with its environment. The nested Umgebung answers every
 * drive request with itself, reports half-degree slider steps, records each caldazoCachen call and
 * ignores everything else. CachingThread.run() is called directly on the test thread instead of
 * start(), so the cache is full before the assertions run. A second four-bar without an
 * environment gives the reference poses.
 */
package caldazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caldazo.definitionen.AntriebsSteuerung;
import caldazo.definitionen.CachebaresCaldazo;
import caldazo.definitionen.CaldazoUmgebung;
import caldazo.definitionen.PaintableCaldazo;
import caldazo.gelenke.Organbefestigungspunkt;

import gui.CaldazoMalfeld2D;
import gui.caching.CacheProgressListener;
import gui.caching.CachingThread;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class UserCaldazoTest {

	/** Umgebung mit Slider in 0.5-Grad-Schritten, die mitschreibt, was sie cachen soll */
	static class Umgebung implements CaldazoUmgebung, AntriebsSteuerung {
		List<CachebaresCaldazo> gecached = new ArrayList<>();

		/**
		 * Only cache requests are recorded; durchschlagenLaesstDieUmgebungNeuCachen counts them.
		 */
		public void caldazoCachen(CachebaresCaldazo caldazo) { gecached.add(caldazo); }
		public AntriebsSteuerung getCaldazoAntreiber(PaintableCaldazo caldazo, int nummer) { return this; }
		/**
		 * Half-degree steps give 360 / 0.5 = 720 cache steps per turn, the count asserted below.
		 */
		public double getSkalaStufen() { return .5; }
		public void alleCaldazoCachen() { }
		public void alleCaldazoNeuZeichnen() { }
		public void caldazoEntfernen(PaintableCaldazo caldazo) { }
		public void caldazoHinzufuegen(PaintableCaldazo caldazo) { }
		public PaintableCaldazo[] getCaldazo() { return null; }
		public void removeAllCaldazo() { }
		public void antriebEntfernen(Antrieb antrieb) { }
		public void antriebHinzufuegen(Antrieb antrieb) { }
		public void antriebswerteSetzen() { }
		public void setSkalaStufen(double stufen) { }
	}

	private static UserCaldazo kurbelschwinge(CaldazoUmgebung gu) {
		return CaldazoDefinator.create4Gelenk(gu, 4, 1, 3.5, 3, true, 1, 0.7, false, 21);
	}

	/** CachingThread fuellt den Cache einer Lage, der Fortschritt zaehlt mit; caldazoBerechnen nimmt ihn */
	@Test
	void gecachteLagenGleichDenBerechneten() throws Exception {
		UserCaldazo g = kurbelschwinge(new Umgebung());
		// Built the same way but with no environment; it serves as the directly computed
		// reference.
		UserCaldazo direkt = kurbelschwinge(null);
		// The bar's maximum equals the expected step count, so a full run reaches exactly 720.
		JProgressBar bar = new JProgressBar(0, 720);
		new CachingThread(g, new CacheProgressListener(bar)).run();
		// An empty task on the event dispatch thread returns only after events queued earlier have
		// run. Progress updates posted there are therefore visible to the next assertion.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(720, g.getCacheSchritte());
		assertEquals(720, bar.getValue());
		assertTrue(g.isCaldazoGecached());

		for (int lage = 0; lage < 2; lage++) {
			g.setGetriebelage(lage);
			direkt.setGetriebelage(lage);
			// All four angles lie on the half-degree grid; 359.5 is the last step before a full
			// turn.
			for (double grad : new double[] { 0, 37.5, 181, 359.5 }) {
				g.getDrehantrieb(1).setAntriebsWinkelAsDegrees(grad);
				direkt.getDrehantrieb(1).setAntriebsWinkelAsDegrees(grad);
				g.caldazoBerechnen(null);
				direkt.caldazoBerechnen(null);
				assertTrue(g.isCaldazoVollstaendigBerechnet());
				for (int i = 0; i < 4; i++) {
					Glied a = g.getGlieder().get(i), b = direkt.getGlieder().get(i);
					// The message names mode, angle and link, so a failure shows which pose
					// differs.
					assertEquals(b.getOffsetX(), a.getOffsetX(), 1e-9, lage + "/" + grad + "/" + a);
					assertEquals(b.getOffsetY(), a.getOffsetY(), 1e-9, lage + "/" + grad + "/" + a);
					assertEquals(b.getOffsetWinkel(), a.getOffsetWinkel(), 1e-9, lage + "/" + grad + "/" + a);
				}
				Object kp = g.getKoppelpunkte().get(0).getPositionsFestlegung();
				g.caldazoBerechnen(null);
				// aus dem Cache, nicht neu geloest
				assertSame(kp, g.getKoppelpunkte().get(0).getPositionsFestlegung());
			}
			// Lage 1 ist erst nach den Schritten oben (teilweise) gecached
			assertEquals(lage == 0, g.isCaldazoGecached());
		}
	}

	/** Der Schalter verwirft den Cache und laesst die Umgebung neu cachen, nur wenn er sich aendert */
	@Test
	void durchschlagenLaesstDieUmgebungNeuCachen() {
		Umgebung gu = new Umgebung();
		UserCaldazo g = kurbelschwinge(gu);
		new CachingThread(g, new CacheProgressListener(new JProgressBar())).run();
		g.setDurchschlagenAktiv(true);
		// Only the flag change asked for caching, exactly once and for g; the earlier cache run
		// made no request.
		assertEquals(List.of(g), gu.gecached);
		assertFalse(g.isCaldazoGecached());
		g.setDurchschlagenAktiv(true);
		// Setting the same value again neither discards the cache nor asks for a new run.
		assertEquals(1, gu.gecached.size());
	}

	/** Ein Befestigungspunkt ohne Feder (in Dateien erlaubt) wird gezeichnet und geloescht */
	@Test
	void befestigungspunktOhneOrgan() {
		UserCaldazo g = kurbelschwinge(null);
		// Adds an attachment point on link 3 at (2, 0.5) with no organ attached.
		new Organbefestigungspunkt(g.getGlieder().get(2), 2, 0.5);
		g.paint(new CaldazoMalfeld2D(null, 100, 100));
		g.loeschen();
		// After loeschen, the first joint of the ground link has lost its partner.
		assertNull(g.getGlieder().get(0).getGelenke().get(0).getVerbindungsGelenk());
	}
}
