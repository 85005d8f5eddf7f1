/*
 * Builds the context menu for one UserCaldazo. It holds a disabled status line, plain action items
 * and checkbox items, and each item is backed by a MenueAktion bound to the same gear. The
 * checkbox items are also stored in a map keyed by their MenueAktionen constant. fireMenuSelected
 * uses that map to reset the status text and every checkbox from the gear's current state each
 * time the menu is opened. As a result, the menu shows the gear's state even when that state was
 * changed elsewhere.
 */
package gui.menu;

import static gui.menu.MenueAktionen.*;

import caldazo.UserCaldazo;

import java.util.HashMap;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * Menue für ein einzelnes Caldazo
 * 
 */
public class CaldazoMenue extends JMenu {
	private String menueName;
	/**
	 * Holds only the checkbox items; the plain action items have no on/off state and are not
	 * stored. Every key read in fireMenuSelected must be put in the constructor, otherwise get
	 * returns null and the setSelected call throws a NullPointerException.
	 */
	private HashMap<MenueAktionen, JCheckBoxMenuItem> menuItems;
	/**
	 * Kept as a field so fireMenuSelected can rewrite its text each time the menu opens.
	 */
	private JMenuItem statusItem;
	private UserCaldazo userCaldazo;

	
	public CaldazoMenue(UserCaldazo caldazo) {
		super();
		userCaldazo = caldazo;

		// Menue-Namen festlegen
		menueName = caldazo.getCaldazoName();
		// An unnamed gear is titled by its hash code in base 36, the same scheme AntriebsMenueItem
		// uses; a hash of 35, for example, gives "Caldazo: z".
		if (menueName == null) menueName = "Caldazo: " + Integer.toString(caldazo.hashCode(), 36);
		this.setText(menueName);

		// Hauptmenü-Eigenschaften
		statusItem = new JMenuItem("Caldazo-Infos");
		// Disabled so it can only display the status text and cannot be clicked.
		statusItem.setEnabled(false);
		this.add(statusItem);
		this.add(new JSeparator());

		
		// Untermenues
		menuItems = new HashMap<MenueAktionen, JCheckBoxMenuItem>(30);
		// A plain item that triggers GE_GETRIEBELAGE; it is not put in the map because it has no
		// state to show.
		this.add(new JMenuItem(new MenueAktion("    Getriebelage ändern", GE_GETRIEBELAGE, userCaldazo)));
		
		// Einstellungen
		JCheckBoxMenuItem temp;
		// The state shown here is set by fireMenuSelected each time the menu opens, so the gear,
		// not this item, holds the value.
		temp = new JCheckBoxMenuItem(new MenueAktion("Nach Trägheit durchschlagen", GE_DURCHSCHLAG, userCaldazo));
		temp.setToolTipText("Falls das Caldazo durchschlagen kann. Eventuell wird das Caldazo neu geladen."); 
		menuItems.put(GE_DURCHSCHLAG, temp);
		this.add(temp);
		
		this.add(new JSeparator());
		
		// Automatik
		temp = new JCheckBoxMenuItem(new MenueAktion("Getriebeglied-Nummern anzeigen", G_GLIED_NUMMERN, userCaldazo));
		menuItems.put(G_GLIED_NUMMERN, temp);
		this.add(temp);
		
		temp = new JCheckBoxMenuItem(new MenueAktion("Getriebeglied-KoSystem anzeigen", G_GLIED_KOSYSTEM, userCaldazo));
		temp.setToolTipText("Das Koordinatensystem eines jeden Getriebegliedes anzeigen.");
		menuItems.put(G_GLIED_KOSYSTEM, temp);
		this.add(temp);
		
		temp = new JCheckBoxMenuItem(new MenueAktion("Getriebeglieder farbig anzeigen", G_GLIEDER_FARBE, userCaldazo));
		menuItems.put(G_GLIEDER_FARBE, temp);
		this.add(temp);
		
		this.add(new JSeparator());
		
		// Allgemeine Paints
		temp = new JCheckBoxMenuItem(new MenueAktion("Antriebs-Grundlinien anzeigen", G_ANTRIEBLINIEN, userCaldazo));
		temp.setToolTipText("Diese Linien zeigen an wo der Antriebswinkel gemessen wird.");
		menuItems.put(G_ANTRIEBLINIEN, temp);
		this.add(temp);
		
		this.add(new JSeparator());
		
		// Selektives anzeigen von Gelenken
		temp = new JCheckBoxMenuItem(new MenueAktion("Gelenk-Namen anzeigen", G_GELENK_NAMEN, userCaldazo));
		temp.setToolTipText("Die Namen der Gelenkpunkte (A0, A, B ...) anzeigen.");
		menuItems.put(G_GELENK_NAMEN, temp);
		this.add(temp);
		
		temp = new JCheckBoxMenuItem(new MenueAktion("Gelenk-Bedingungen anzeigen", G_BEDINGUNGEN, userCaldazo));
		temp.setToolTipText("Eine Bedingung bezieht sich immer auf zwei Gelenkpunkte.");
		menuItems.put(G_BEDINGUNGEN, temp);
		this.add(temp);
		
		temp = new JCheckBoxMenuItem(new MenueAktion("Gelenk-Beschränkungen anzeigen", G_BESCHRAENKUNGEN, userCaldazo));
		temp.setToolTipText("Eine Bedingung bezieht sich immer auf nur einen Gelenkpunkt.");
		menuItems.put(G_BESCHRAENKUNGEN, temp);
		this.add(temp);
		
		temp = new JCheckBoxMenuItem(new MenueAktion("Bedingungen farbig anzeigen", G_BEDINGUNGEN_FARBE, userCaldazo));
		menuItems.put(G_BEDINGUNGEN_FARBE, temp);
		this.add(temp);
			
		this.add(new JSeparator());
		
		// Besondere Paints anzeigen
		temp = new JCheckBoxMenuItem(new MenueAktion("Koppelkurve anzeigen", G_KOPPELKURVE, userCaldazo));
		menuItems.put(G_KOPPELKURVE, temp);
		this.add(temp);
		
		temp = new JCheckBoxMenuItem(new MenueAktion("Momentanpole anzeigen", G_MOMENTANPOLE, userCaldazo));
		menuItems.put(G_MOMENTANPOLE, temp);
		this.add(temp);	
		
		temp = new JCheckBoxMenuItem(new MenueAktion(" Momentanpollinien anzeigen", G_MOMENTANPOLLINIEN, userCaldazo));
		temp.setToolTipText("Die Linien werden nur angezeigt, wenn die Momentanpole auch angezeigt werden.");
		menuItems.put(G_MOMENTANPOLLINIEN, temp);
		this.add(temp);		
		
		temp = new JCheckBoxMenuItem(new MenueAktion("Wendepol und -kreis anzeigen", G_WENDEKREIS, userCaldazo));
		menuItems.put(G_WENDEKREIS, temp);
		this.add(temp);
		
		temp = new JCheckBoxMenuItem(new MenueAktion("BALLschen Punkt anzeigen", G_BALLPUNKT, userCaldazo));
		menuItems.put(G_BALLPUNKT, temp);
		this.add(temp);
		
		this.add(new JSeparator());
		
		// Zusatzfunktionen
		this.add(new JMenuItem(new MenueAktion("Roberts-Ersatzgetrieb erstellen (1. Lsg)", G_ROBERTS_1, userCaldazo)));
		this.add(new JMenuItem(new MenueAktion("Roberts-Ersatzgetrieb erstellen (2. Lsg)", G_ROBERTS_2, userCaldazo)));
		
		
		this.add(new JSeparator());
		// G_REMOVE is placed last, after its own separator, apart from the display options.
		this.add(new JMenuItem(new MenueAktion("Dieses Caldazo entfernen", G_REMOVE, userCaldazo)));
	}

	
	@Override
	protected void fireMenuSelected() {
		StringBuilder sb = new StringBuilder();
		// getGetriebelage is shown plus one, so index 0 of 2 appears as "Lage: 1 von 2".
		sb.append("Lage: ").append(userCaldazo.getGetriebelage() + 1);
		sb.append(" von ").append(userCaldazo.getAnzahlGetriebelagen());
		sb.append(", Durchschlag: ").append((userCaldazo.isCaldazoDurchschlagend()) ? "ja" : "nein");
		statusItem.setText(sb.toString());
		
		// This checkbox follows isDurchschlagenAktiv, while the status text uses
		// isCaldazoDurchschlagend; the two are separate queries and can differ.
		menuItems.get(GE_DURCHSCHLAG).setSelected(userCaldazo.isDurchschlagenAktiv());
		
		menuItems.get(G_GLIED_NUMMERN).setSelected(userCaldazo.doPaint_GliedNummern());
		menuItems.get(G_GLIED_KOSYSTEM).setSelected(userCaldazo.doPaint_GliedKoSystems());
		menuItems.get(G_GLIEDER_FARBE).setSelected(userCaldazo.doPaint_GliedUserFarben());

		menuItems.get(G_ANTRIEBLINIEN).setSelected(userCaldazo.doPaint_AntriebsGrundlinien());
		
		menuItems.get(G_GELENK_NAMEN).setSelected(userCaldazo.doPaint_GelenkNamen());
		menuItems.get(G_BEDINGUNGEN).setSelected(userCaldazo.doPaint_GelenkBedingungen());
		menuItems.get(G_BESCHRAENKUNGEN).setSelected(userCaldazo.doPaint_GelenkBeschraenkungen());
		menuItems.get(G_BEDINGUNGEN_FARBE).setSelected(userCaldazo.doPaint_GelenkBedingungenUserFarben());
		
		menuItems.get(G_KOPPELKURVE).setSelected(userCaldazo.doPaint_Koppelkurve());
		menuItems.get(G_MOMENTANPOLE).setSelected(userCaldazo.doPaint_Momentanpole());
		menuItems.get(G_MOMENTANPOLLINIEN).setSelected(userCaldazo.doPaint_MomentanpolLinien());
		menuItems.get(G_WENDEKREIS).setSelected(userCaldazo.doPaint_WendekreisUndPol());
		menuItems.get(G_BALLPUNKT).setSelected(userCaldazo.doPaint_BallschenPunkt());
		
		
		super.fireMenuSelected();
	}

	
	/**
	 * Returns the same gear that every MenueAktion in this menu was built with.
	 */
	public UserCaldazo getUserCaldazo() {
		return userCaldazo;
	}
}
