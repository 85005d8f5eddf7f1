/*
 * Builds the main window on the event thread and checks its title, visibility, the three menus in
 * order, and a BorderLayout with the drawing area in the centre and the drive slider at the
 * bottom. It also checks that the window's getters return those same component instances.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JMenuBar;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Das Hauptfenster baut sich mit Menüs, Malfeld und Antriebs-Slider auf
 * (braucht einen Bildschirm: unter CI xvfb-run).
 */
class HauptfensterTest {

	@Test
	void fensterMitMenuesMalfeldUndSlider() throws Exception {
		// Assertion failures inside invokeAndWait reach the test thread wrapped in an
		// InvocationTargetException, so the test still fails.
		SwingUtilities.invokeAndWait(() -> {
			Hauptfenster hf = new Hauptfenster();
			try {
				assertEquals("2D_BWT_Simulation", hf.getTitle());
				assertTrue(hf.isVisible());

				JMenuBar mb = hf.getJMenuBar();
				assertEquals(3, mb.getMenuCount());
				assertEquals("Programm", mb.getMenu(0).getText());
				assertEquals("Caldazo", mb.getMenu(1).getText());
				assertEquals("Umgebung", mb.getMenu(2).getText());

				Container cp = hf.getContentPane();
				BorderLayout bl = (BorderLayout) cp.getLayout();
				assertInstanceOf(CaldazoMalfeld2D.class, bl.getLayoutComponent(BorderLayout.CENTER));
				assertInstanceOf(JSlider.class, bl.getLayoutComponent(BorderLayout.SOUTH));
				assertSame(hf.getCaldazoPainter(), bl.getLayoutComponent(BorderLayout.CENTER));
				assertSame(hf.getCaldazoAntreiber(null, 1), bl.getLayoutComponent(BorderLayout.SOUTH));
			} finally {
				// Disposed in finally so that a failed assertion does not leave the window open.
				hf.dispose();
			}
		});
	}
}
