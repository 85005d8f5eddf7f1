/*
 * Tests the dialog that adds a new caldazo to the main window. erstellen fills the first six text
 * fields, clicks "Caldazo erstellen" and uses a Swing Timer to capture and close any "Fehler"
 * dialog, returning its message. Invalid input must produce one message naming every bad field and
 * keep the dialog open. Valid input must close the dialog, add one gear with one drive menu entry,
 * and let the slider drive it.
 */
package gui.dialoge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import caldazo.UserCaldazo;

import gui.Hauptfenster;
import gui.menu.AntriebsMenueItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

/**
 * "Neues Caldazo hinzufügen ..." im Hauptfenster (braucht einen Bildschirm: unter CI xvfb-run).
 */
class CaldazoErstellenDialogTest {

	private static <T> List<T> suche(Component c, Class<T> klasse, List<T> liste) {
		// Collects in component-tree order, including c itself; menus are searched through
		// getMenuComponents because their items are not ordinary children.
		if (klasse.isInstance(c))
			liste.add(klasse.cast(c));
		Component[] kinder = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component k : kinder)
			suche(k, klasse, liste);
		return liste;
	}

	/** Gibt die Felder ein, klickt "Caldazo erstellen" und liefert die Fehlermeldung (geschlossen) oder null */
	private static String erstellen(CaldazoErstellenDialog d, String... werte) {
		List<JTextField> felder = suche(d, JTextField.class, new ArrayList<>());
		// Values go into the first six text fields in component order, which the message checks
		// show to be l1–l4, kx and ky.
		for (int i = 0; i < 6; i++)
			felder.get(i).setText(werte[i]);
		String[] meldung = new String[1];
		// The test runs on the event thread, so the timer can only fire while the click is still
		// blocked in a nested event loop, such as that of a modal error dialog; it records the
		// message and disposes the dialog so the click can return.
		Timer t = new Timer(50, e -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && "Fehler".equals(((JDialog) w).getTitle())) {
					meldung[0] = (String) suche(w, JOptionPane.class, new ArrayList<>()).get(0).getMessage();
					w.dispose();
				}
		});
		t.start();
		for (AbstractButton b : suche(d, AbstractButton.class, new ArrayList<>()))
			if ("Caldazo erstellen".equals(b.getText()))
				b.doClick();
		// Stopped after the click so the timer cannot catch a later dialog; meldung stays null
		// when no error appeared.
		t.stop();
		return meldung[0];
	}

	@Test
	void eingabenPruefenUndViergelenkHinzufuegen() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Hauptfenster hf = new Hauptfenster();
			CaldazoErstellenDialog d = new CaldazoErstellenDialog(hf);
			try {
				// leer, keine Zahl, null, negativ; kx gueltig, ky keine Zahl: alles in einer Meldung
				String m = erstellen(d, "", "a", "0", "-1", "1", "y");
				for (String feld : new String[] { "l<sub>1", "l<sub>2", "l<sub>3", "l<sub>4", "k<sub>y" })
					assertTrue(m.contains(feld + "</sub></span>&nbsp;&nbsp; muss"), feld + ": " + m);
				assertFalse(m.contains("k<sub>x"), m);
				// Splitting on the phrase gives one more part than there are occurrences, so this
				// expects exactly two "größer Null" complaints.
				assertEquals(2, m.split("größer Null").length - 1, m);
				// After an error the dialog stays open and nothing has been added.
				assertTrue(d.isDisplayable());
				assertEquals(0, hf.getCaldazo().length);

				// gueltig: das Caldazo kommt mit seinem Antrieb ins Fenster, gecached ("Bitte warten")
				assertEquals(null, erstellen(d, "4", "1", "3,5", "3", "1", "0.7"));
				assertFalse(d.isDisplayable());
				assertEquals(1, hf.getCaldazo().length);
				UserCaldazo g = (UserCaldazo) hf.getCaldazo()[0];
				assertTrue(g.isDurchschlagenAktiv());
				assertTrue(g.isCaldazoGecached());
				List<AntriebsMenueItem> antriebe = suche(hf.getJMenuBar().getMenu(2), AntriebsMenueItem.class, new ArrayList<>());
				assertEquals(1, antriebe.size());
				assertTrue(antriebe.get(0).getText().startsWith("Antrieb 1"));

				// der Slider treibt es an
				((JSlider) hf.getCaldazoAntreiber(g, 1)).setValue(75);
				// Slider value 75 gives 37.5°, i.e. half a degree per step at this scale.
				assertEquals(37.5, g.getDrehantrieb(1).getAntriebsWinkelAsDegrees(), 1e-9);
				assertTrue(g.isCaldazoVollstaendigBerechnet());
			} finally {
				d.dispose();
				hf.dispose();
			}
		});
	}
}
