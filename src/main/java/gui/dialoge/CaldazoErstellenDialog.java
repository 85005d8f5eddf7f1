/*
 * Collects the data for a four-bar gear in a modal dialog and creates it in the main window's gear
 * environment. The "Caldazo erstellen" button calls the outer createCaldazo, which hands off to
 * the selected tab's createCaldazo when tab 0 is selected. That method parses and checks all six
 * text fields and shows every error at once. Only when it returns true is the dialog disposed and
 * the parent told to recompute its caches. The parent serves both as the dialog owner and as the
 * CaldazoUmgebung that receives the new gear.
 */
package gui.dialoge;

import caldazo.CaldazoDefinator;
import caldazo.definitionen.CaldazoUmgebung;

import gui.Hauptfenster;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Dialog zum Erzeugen von neuen Getrieben, derzeit mit einem Panel für
 * einfache Viergelenk-Caldazo.
 * 
 */
public class CaldazoErstellenDialog extends CaldazoDialog {

	/** Referenz auf Hauptfenster zum hinzufügen des neuen Getriebes */
	private CaldazoUmgebung getriebeumgebung;

	/**
	 * Enthält GUI-Elemente für das Erzeugen eines Viergelenk-Getriebes als
	 * Panel für den <code>JTabbedPane</code>
	 */
	private class ViergelenkTab extends JPanel {

		/**
		 * Its selected index picks the drive code in createCaldazo, so its entries must stay in
		 * the same order as that table.
		 */
		private JComboBox antriebsInfo;

		/** 6 Felder, vier Längen und x, y des KO-Punkt K */
		private JTextField[] viergelenkFields = { new JTextField(),
				new JTextField(), new JTextField(), new JTextField(),
				new JTextField(), new JTextField() };

		/**
		 * Only builds the layout; the six text fields and the six labels below are paired by array
		 * index.
		 */
		private ViergelenkTab() {
			// Reiner Aufbau der GUI
			Box vBox = new Box(BoxLayout.Y_AXIS); // Hauptfläche zum
													// untereinanderlegen
			vBox.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			// Infotext
			JLabel info = new JLabel(
					"<html>"
							+ "Mit diesem Dialog kann relativ einfach ein Viergelenk-Caldazo<br>"
							+ "mit 4 Drehgelenken und einem Koppelpunkt K definiert werden."
							+ "</html>");
			info.setAlignmentX(0.5f);
			vBox.add(info);
			vBox.add(Box.createVerticalStrut(15));

			// Textfields Laden
			String html1 = "<html><span style=\"font-family:serif;font-style:italic;\">", html2 = "</sub></span>&nbsp; &nbsp; (", html3 = ") :</html>";
			// Must hold exactly as many labels as viergelenkFields has fields, in the same order,
			// because the row loop indexes both arrays with the same i.
			JLabel[] viergelenkLabels = {
					// Abstand Ao zu B0 - l1
					new JLabel(html1 + "l<sub>1" + html2
							+ "Abstand A<sub>0</sub> zu B<sub>0</sub>" + html3),
					new JLabel(html1 + "l<sub>2" + html2
							+ "Abstand A<sub>0</sub> zu A" + html3),
					new JLabel(html1 + "l<sub>3" + html2
							+ "Abstand A zu B" + html3),
					new JLabel(html1 + "l<sub>4" + html2
							+ "Abstand B zu B<sub>0</sub>" + html3),
					new JLabel(html1 + "k<sub>x" + html2
							+ "relativ zu Glied 3" + html3),
					new JLabel(html1 + "k<sub>y" + html2
							+ "relativ zu Glied 3" + html3) };
			Dimension textfieldSize = new Dimension(50, 25);
			for (int i = 0; i < viergelenkFields.length; i++) {
				viergelenkFields[i].setPreferredSize(textfieldSize);
				viergelenkFields[i].setMaximumSize(textfieldSize);

				// Zeile zusammenbauen
				Box row = new Box(BoxLayout.X_AXIS);
				row.add(Box.createHorizontalStrut(15));
				row.add(viergelenkLabels[i]);
				row.add(Box.createHorizontalGlue());
				row.add(viergelenkFields[i]);
				row.add(Box.createHorizontalStrut(15));
				vBox.add(row);
				vBox.add(Box.createVerticalStrut(10));

				// nach dem letzten Gelenkabstand einen kleinen Info-Text
				if (i == 3) {
					// Runs after the fourth row (i == 3), so this heading separates the four
					// lengths from the two coupler-point coordinates.
					vBox.add(Box.createVerticalStrut(5));
					info = new JLabel("Koordinaten des Koppelpunktes K:");
					info.setAlignmentX(0.5f);
					vBox.add(info);
					vBox.add(Box.createVerticalStrut(15));
				}
			}

			// Antrieb
			Box antriebRow = new Box(BoxLayout.X_AXIS);
			antriebRow.add(Box.createHorizontalStrut(15));
			antriebRow.add(new JLabel("Antrieb: "));
			antriebRow.add(Box.createHorizontalGlue());
			// The entry order matches the antriebe code table in createCaldazo index by index, so
			// inserting or reordering an entry also changes which drive code is sent.
			antriebsInfo = new JComboBox(new String[] {
					"Von Glied 1 aus Glied 2 antreiben",
					"Von Glied 1 aus Glied 4 antreiben",
					"Von Glied 2 aus Glied 1 antreiben",
					"Von Glied 2 aus Glied 3 antreiben",
					"Von Glied 3 aus Glied 2 antreiben",
					"Von Glied 3 aus Glied 4 antreiben",
					"Von Glied 4 aus Glied 1 antreiben",
					"Von Glied 4 aus Glied 3 antreiben" });
			antriebsInfo.setSelectedIndex(0);
			antriebRow.add(antriebsInfo);
			antriebRow.add(Box.createHorizontalStrut(15));
			vBox.add(antriebRow);
			vBox.add(Box.createVerticalStrut(10));

			// fertig
			add(vBox);
		}

		/**
		 * Does not stop at the first bad field but appends one HTML line per problem, so the
		 * message lists every error at once. Returns false after showing the message, or true once
		 * the gear has been created. Example: l1 "2,5" becomes 2.5, l2 "0" gives "muss größer Null
		 * sein", and an empty l3 throws NumberFormatException and gives "muss ein Zahlenwert
		 * sein".
		 */
		private boolean createCaldazo() {
			// Werte überprüfen
			double[] l = new double[6];
			boolean fehler = false;
			StringBuilder fehlermeldung = new StringBuilder();

			// Längen lesen und zusätzlich die Grundsätzliche Umsetzbarkeit
			// überprüfen
			for (int i = 0; i < 4; i++) {
				try {
					String temp = viergelenkFields[i].getText();
					// Turns a decimal comma into a point so that German input such as "2,5" parses
					// as 2.5.
					temp = temp.replace(',', '.');
					l[i] = Double.parseDouble(temp);
					// Lengths must be strictly positive; zero and negative values are rejected.
					if (l[i] <= 0) {
						fehler = true;
						fehlermeldung
						.append("Der Wert für <span style=\"font-family:serif;font-style:italic;\">l<sub>")
						.append(i + 1)
						.append("</sub></span>&nbsp;&nbsp; muss größer Null sein!<br>");
					}
				} catch (NumberFormatException e) {
					fehler = true;
					fehlermeldung
					.append("Der Wert für <span style=\"font-family:serif;font-style:italic;\">l<sub>")
					.append(i + 1)
					.append("</sub></span>&nbsp;&nbsp; muss ein Zahlenwert sein!<br>");
				}
			}

			// Koordinaten des Koppelpunktes überprüfen
			for (int i = 4; i < 6; i++) {
				// The coupler coordinates get no sign check, so zero and negative values are
				// accepted.
				try {
					String temp = viergelenkFields[i].getText();
					temp = temp.replace(',', '.');
					l[i] = Double.parseDouble(temp);
				} catch (NumberFormatException e) {
					fehler = true;
					fehlermeldung
					.append("Der Wert für <span style=\"font-family:serif;font-style:italic;\">k<sub>")
					.append(i == 4 ? "x" : "y")
					.append("</sub></span>&nbsp;&nbsp; muss ein Zahlenwert sein!<br>");
				}
			}

			if (fehler) {
				JOptionPane.showMessageDialog(thisDialog, "<html>"
						+ fehlermeldung.toString() + "</html>", "Fehler",
						JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				// Caldazo erzeugen, keine Fehler gefunden
				int[] antriebe = new int[] { 21, 41, 12, 32, 23, 43, 14, 34 };
				// Turns on setDurchschlagenAktiv for the returned gear right after it is created.
				CaldazoDefinator.create4Gelenk(getriebeumgebung, l[0], l[1], l[2],
						l[3], true, l[4], l[5], true,
						antriebe[antriebsInfo.getSelectedIndex()])
						.setDurchschlagenAktiv(true);
				return true;
			}
		}
	}

	public CaldazoErstellenDialog(Hauptfenster parent) {
		super(parent, "Neues Caldazo erstellen ...");
		// Hauptfenster is used here as the CaldazoUmgebung into which ViergelenkTab adds the new
		// gear.
		getriebeumgebung = parent;

		// GUI
		initGUI();
	}

	/**
	 * Erzeugt ein neues Caldazo je nach Auswahl des derzeitigen TabbedPanels.
	 */
	private void createCaldazo() {
		// Only the tab at index 0 is handled; when any other index is selected, the click does
		// nothing.
		if (tabbedPane.getSelectedIndex() == 0) // Viergelenk panel
			if (((ViergelenkTab) tabbedPane.getSelectedComponent())
					.createCaldazo()) {
				// The dialog is disposed only on success, so after a validation error it stays
				// open with the user's input intact; caching for all gears runs afterwards.
				dispose(); // Caldazo erstellt, Dialog schließen
				getriebeumgebung.alleCaldazoCachen();
			}
	}

	/** Baut die Oberfläche des Dialoges auf. */
	private void initGUI() {
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		// Gives the tabs a minimum of 400 by DIALOG_HEIGHT (450).
		tabbedPane.setMinimumSize(new Dimension(400, DIALOG_HEIGHT));
		tabbedPane.add("Einfaches 4-Gelenk-Caldazo", new ViergelenkTab());

		setLayout(new BorderLayout());
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
		Box buttonBox = new Box(BoxLayout.X_AXIS);
		buttonBox.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		buttonBox.add(Box.createHorizontalGlue());
		// thisDialog has the base-class type, so the action casts it to reach this class's private
		// createCaldazo.
		buttonBox.add(new JButton(new AbstractAction("Caldazo erstellen") {
			@Override
			public void actionPerformed(ActionEvent e) {
				((CaldazoErstellenDialog) thisDialog).createCaldazo();
			}
		}));
		buttonBox.add(Box.createHorizontalStrut(20));
		buttonBox.add(new JButton(new AbstractAction("Dialog schließen") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Closes the dialog without creating a gear.
				thisDialog.dispose();
			}
		}));
		getContentPane().add(buttonBox, BorderLayout.SOUTH);
	}

}
