/*
 * Builds a read-only text view of every user-defined mechanism in the main window, one tab each.
 * The constructor walks parent.getCaldazo(), keeps only UserCaldazo entries and fills a
 * monospaced, non-editable text area for each from getStrukturText. getStrukturText writes a
 * header with the assembly mode, the snap-through switch and mobility, then one paragraph per link
 * listing its joints in order. The text is built once, in the constructor, so later changes to a
 * mechanism show up only in a newly created dialog.
 */
package gui.dialoge;

import caldazo.Gelenk;
import caldazo.Glied;
import caldazo.Organ;
import caldazo.UserCaldazo;
import caldazo.definitionen.PaintableCaldazo;
import caldazo.gelenke.AbstraktesGelenk;
import caldazo.gelenke.Drehantrieb;
import caldazo.gelenke.Organbefestigungspunkt;
import caldazo.gelenke.Schubantrieb;
import caldazo.gelenke.Schubgelenk;

import gui.Hauptfenster;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * Zeigt die Struktur aller Caldazo des Hauptfensters, je Caldazo ein Tab: jedes Glied mit seinen
 * Gelenken (Art, lokale Lage oder Exzenter und Richtung, Partnerglied, Antriebswert).
 */
public class CaldazoAnsichtDialog extends CaldazoDialog {
	/**
	 * Prints at most three decimals and drops trailing zeros, so 1.23456 prints as 1.235 and 3.0
	 * as 3. The decimal separator follows the default locale, which is why coordinates are
	 * separated by "; " rather than a comma.
	 */
	private static final DecimalFormat ZAHL = new DecimalFormat("0.###");

	public CaldazoAnsichtDialog(Hauptfenster parent) {
		super(parent, "Getriebestrukturen");

		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		// Entries that are not UserCaldazo get no tab, so the dialog can end up with no tabs at
		// all.
		for (PaintableCaldazo pg : parent.getCaldazo())
			if (pg instanceof UserCaldazo) {
				UserCaldazo ug = (UserCaldazo) pg;
				// An unnamed mechanism is labelled by its hash code in base 36; for example, hash
				// 1295 gives "Caldazo: zz".
				String name = ug.getCaldazoName();
				// wie CaldazoMenue
				if (name == null)
					name = "Caldazo: " + Integer.toString(ug.hashCode(), 36);
				JTextArea text = new JTextArea(getStrukturText(ug));
				text.setEditable(false);
				text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
				// The scroll pane lets long listings of many links scroll instead of stretching
				// the dialog.
				tabbedPane.addTab(name, new JScrollPane(text));
			}

		setLayout(new BorderLayout());
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
		Box buttonBox = new Box(BoxLayout.X_AXIS);
		buttonBox.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		buttonBox.add(Box.createHorizontalGlue());
		buttonBox.add(new JButton(new AbstractAction("Dialog schließen") {
			@Override
			public void actionPerformed(ActionEvent e) {
				thisDialog.dispose();
			}
		}));
		getContentPane().add(buttonBox, BorderLayout.SOUTH);
	}

	/** Die Struktur von ug als Text, ein Glied je Absatz. */
	private static String getStrukturText(UserCaldazo ug) {
		StringBuilder sb = new StringBuilder();
		// Organe nummeriert, damit Punkte derselben Feder erkennbar sind
		HashMap<Organ, Integer> organe = new HashMap<Organ, Integer>();
		// getGetriebelage counts from zero, so mode 0 of two is printed as "1 von 2".
		sb.append("Getriebelage: ").append(ug.getGetriebelage() + 1).append(" von ").append(ug.getAnzahlGetriebelagen())
				.append("\nDurchschlagen: ").append(ug.isDurchschlagenAktiv() ? "ja" : "nein")
				.append("\nZwangläufig: ").append(ug.isCaldazoZwangslaufig() ? "ja" : "nein").append('\n');
		for (Glied gg : ug.getGlieder()) {
			sb.append("\nGlied ").append(gg.getNummer());
			if (gg == ug.getGrundglied())
				sb.append(" (Grundglied)");
			if (!gg.isGliedGenutzt())
				sb.append(" (ungenutzt)");
			sb.append('\n');
			// Joint numbers restart at 1 for each link and follow the order of getGelenke.
			int nr = 1;
			for (Gelenk gp : gg.getGelenke()) {
				sb.append("  ").append(nr++).append(". ").append(gp.getClass().getSimpleName());
				// Joints that are AbstraktesGelenk are printed with their local point. Every other
				// joint is cast to Schubgelenk and printed with its eccentricity and its direction
				// converted from radians to degrees.
				if (gp instanceof AbstraktesGelenk)
					sb.append(" (").append(ZAHL.format(gp.getPosition().getX())).append("; ")
							.append(ZAHL.format(gp.getPosition().getY())).append(')');
				else
					sb.append(" Exzenter ").append(ZAHL.format(((Schubgelenk) gp).getPositionExzenter()))
							.append(", Richtung ").append(ZAHL.format(Math.toDegrees(((Schubgelenk) gp).getPositionDirection())))
							.append('°');
				// The partner link number appears only for a joint that has a connection.
				if (gp.isVerbindungVorhanden())
					sb.append(", mit Glied ").append(gp.getVerbindungsGliedNummer());
				if (gp instanceof Drehantrieb)
					sb.append(", Antriebswinkel ").append(ZAHL.format(((Drehantrieb) gp).getAntriebsWinkelAsDegrees())).append('°');
				else if (gp instanceof Schubantrieb)
					sb.append(", Schubweg ").append(ZAHL.format(((Schubantrieb) gp).getSchubweg()));
				else if (gp instanceof Organbefestigungspunkt && ((Organbefestigungspunkt) gp).getOrgan() != null) {
					Organ organ = ((Organbefestigungspunkt) gp).getOrgan();
					// Organs are numbered the first time one of their attachment points is
					// reached, per mechanism. Both points of the same spring therefore show the
					// same number: the first spring met is 1, the next new one 2.
					if (!organe.containsKey(organ))
						organe.put(organ, organe.size() + 1);
					sb.append(", ").append(organ.getClass().getSimpleName()).append(' ').append(organe.get(organ));
				}
				sb.append('\n');
			}
		}
		return sb.toString();
	}
}
