package gui.dialoge;

import gui.Hauptfenster;

/**
 * SKELETT
 */
public class CaldazoAnsichtDialog extends CaldazoDialog {
	public CaldazoAnsichtDialog(Hauptfenster parent) {
		super(parent, "Getriebestrukturen");
	}
}
