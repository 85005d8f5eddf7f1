/*
 * Drives the real main window: each test builds a Hauptfenster on the event thread, loads an
 * example gear through the example dialog, moves the drive slider and renders the drawing area
 * into an image. laden opens the dialog asynchronously, polls until it is showing, selects an
 * entry and clicks OK; antreiben sets the slider and paints only when every gear is fully solved.
 * The second test also toggles a drive's menu item and switches the slider scale through the menu.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caldazo.UserCaldazo;
import caldazo.definitionen.PaintableCaldazo;
import caldazo.gelenke.Drehantrieb;
import gui.menu.AntriebsMenueItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Beispielgetriebe über Programm → "Beispielgetriebe laden ..." im echten Fenster (unter CI mit
 * xvfb-run), gezeichnet und mit dem Slider angetrieben.
 */
class CaldazoMalfeld2DTest {
	/**
	 * Created on the event thread in fenster and only touched inside invokeAndWait afterwards.
	 */
	private Hauptfenster hf;
	private AntriebsSlider slider;

	@BeforeEach
	void fenster() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			hf = new Hauptfenster();
			hf.setCompleteCacheLoading(false);
			// The slider for drive 1, asked for without a gear; both tests read and set its value.
			slider = (AntriebsSlider) hf.getCaldazoAntreiber(null, 1);
		});
	}

	@AfterEach
	void schliessen() throws Exception {
		SwingUtilities.invokeAndWait(() -> hf.dispose());
	}

	/** Wählt im Beispieldialog den Eintrag nr (oder den mit diesem Namen); gibt die Zahl der Einträge. */
	private int laden(int nr, String name) throws Exception {
		CountDownLatch fertig = new CountDownLatch(1);
		// Runs later on the event thread so this thread stays free to poll for the dialog; finally
		// releases the latch even if the call throws.
		SwingUtilities.invokeLater(() -> {
			try {
				hf.showBeispielgetriebeDialog();
			} finally {
				fertig.countDown();
			}
		});
		// A one-element array lets the lambda report the entry count; zero means no dialog was
		// found yet, so polling continues.
		int[] anzahl = { 0 };
		while (anzahl[0] == 0) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						JList<?> liste = (JList<?>) suche(w, JList.class, null);
						anzahl[0] = liste.getModel().getSize();
						// A given name takes priority; otherwise index nr is selected.
						if (name != null)
							liste.setSelectedValue(name, false);
						else
							liste.setSelectedIndex(nr);
						((AbstractButton) suche(w, AbstractButton.class, UIManager.getString("OptionPane.okButtonText"))).doClick();
					}
			});
		}
		// Waits up to 20 s for the dialog call to return after OK was pressed.
		assertTrue(fertig.await(20, TimeUnit.SECONDS));
		return anzahl[0];
	}

	private static Component suche(Container c, Class<?> art, String text) {
		// Menu items live in the menu's popup, not among its components, so JMenu is searched
		// through getMenuComponents.
		Component[] kinder = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (Component k : kinder) {
			// Depth-first search that returns the first match; a text filter casts to
			// AbstractButton, so pass text only for button types.
			if (art.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
				return k;
			Component t = k instanceof Container ? suche((Container) k, art, text) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	/** Slider auf winkel; das Bild der Zeichenfläche, null wenn nicht jedes Caldazo ganz berechnet ist */
	private BufferedImage antreiben(double winkel) throws Exception {
		BufferedImage[] bild = new BufferedImage[1];
		SwingUtilities.invokeAndWait(() -> {
			// The slider counts steps, not degrees: with steps of 0.2°, 40° becomes value 200.
			slider.setValue((int) Math.round(winkel / slider.getSkalaStufen()));
			// Returning early from the lambda leaves bild[0] null, which the caller treats as a
			// position that was not solved.
			for (PaintableCaldazo pg : hf.getCaldazo())
				if (!((UserCaldazo) pg).isCaldazoVollstaendigBerechnet())
					return;
			CaldazoMalfeld2D mf = (CaldazoMalfeld2D) hf.getCaldazoPainter();
			mf.setPaint_Koordinatensystem(false);
			bild[0] = new BufferedImage(mf.getWidth(), mf.getHeight(), BufferedImage.TYPE_INT_RGB);
			// Paints at the component's current size into an off-screen RGB image.
			mf.paint(bild[0].getGraphics());
		});
		return bild[0];
	}

	private static int[] pixel(BufferedImage b) {
		// All pixels row by row as ints, so two renderings can be compared with Arrays.equals.
		return b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
	}

	@Test
	void jedesBeispielWirdGezeichnetUndBewegtSich() throws Exception {
		// anzahl starts at 1 so the loop runs once; the first laden returns the real number of
		// entries, and the loop then visits every example.
		int anzahl = 1;
		for (int nr = 0; nr < anzahl; nr++) {
			anzahl = laden(nr, null);
			assertTrue(hf.getCaldazo().length > 0);
			ArrayList<int[]> bilder = new ArrayList<int[]>();
			// 16 positions, 45° apart, over two turns.
			for (int w = 0; w < 720; w += 45) {
				BufferedImage b = antreiben(w);
				if (b != null)
					bilder.add(pixel(b));
			}
			String name = ((UserCaldazo) hf.getCaldazo()[0]).getCaldazoName();
			// At least two solved frames; the first must contain a pixel that is not opaque white,
			// and the first two must differ, so the gear moved.
			assertTrue(bilder.size() >= 2, name);
			assertTrue(Arrays.stream(bilder.get(0)).anyMatch(p -> p != 0xffffffff), name);
			assertFalse(Arrays.equals(bilder.get(0), bilder.get(1)), name);
		}
	}

	@Test
	void sliderTreibtNurAngemeldeteAntriebeUndBehaeltBeiNeuerSkalaDenWinkel() throws Exception {
		// With a name given, the index 0 is ignored.
		laden(0, "Getriebetest: 5 Gelenk (2 Antriebe)");
		UserCaldazo ug = (UserCaldazo) hf.getCaldazo()[0];
		Drehantrieb a1 = ug.getDrehantrieb(1), a2 = ug.getDrehantrieb(2);
		antreiben(30);
		// Deselecting drive 2's menu item detaches it from the slider, so only drive 1 should
		// follow the next moves.
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) suche(hf.getJMenuBar(), AntriebsMenueItem.class, "Antrieb 2 (" + ug.getCaldazoName() + ")")).setSelected(false));
		for (int w = 31; w <= 40; w++)
			antreiben(w);
		// Drive 1 followed to 40° while drive 2 stayed at the 30° it had before being deselected.
		assertEquals(40, a1.getAntriebsWinkelAsDegrees(), 1e-9);
		assertEquals(30, a2.getAntriebsWinkelAsDegrees(), 1e-9);
		assertTrue(ug.getKoppelpunkte().get(0).getKoppelpunkte() != null);

		// neue Skala über das Menü: Winkel bleibt, die Koppelkurve wird neu gesammelt
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) suche(hf.getJMenuBar(), AbstractButton.class, "In 0.2 Grad Schritten antreiben")).doClick());
		assertEquals(.2, slider.getSkalaStufen());
		assertEquals(200, slider.getValue());
		assertEquals(3600, slider.getMaximum());
		assertEquals(40, a1.getAntriebsWinkelAsDegrees(), 1e-9);
		// The scale change discards the collected coupler curve, so it reads null until it is
		// collected again.
		assertTrue(ug.getKoppelpunkte().get(0).getKoppelpunkte() == null, "Koppelkurve nicht neu gesammelt");
	}
}
