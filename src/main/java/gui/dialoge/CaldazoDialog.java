package gui.dialoge;

import gui.Hauptfenster;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * Abstrakte Basisklasse für modale Caldazo-Dialoge mit fester Mindestgröße.
 */
public abstract class CaldazoDialog extends JDialog {
	/** Höhe des erzeugten Dialoges */
	public static final int DIALOG_HEIGHT = 450;
	/** Breite des erzeugten Dialoges */
	public static final int DIALOG_WIDTH = 450;

	/** TabbedPane mit allen Berechnungs-Panels */
	protected JTabbedPane tabbedPane;

	/**
	 * Referenz auf dieses <code>CaldazoDialog</code> Objekt, wird von den
	 * Unterklassen aufgerufen, der Übersicht halber aber hier deklariert
	 */
	protected CaldazoDialog thisDialog = this;

	/**
	 * Opens 50 px right of and below the parent's top-left corner, so the parent must already be
	 * showing on screen.
	 */
	public CaldazoDialog(Hauptfenster parent, String titel) {
		super(parent, titel, true);

		// Standard Größen
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
		Point hfPos = parent.getLocationOnScreen();
		setLocation(hfPos.x + 50, hfPos.y + 50);
		setMinimumSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
		setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));

		// Um die Größe dieses Dialoges zu begrenzen
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// If either side drops below 450, both are reset to 450x450. Example: 500x300
				// becomes 450x450, not 500x450.
				if (e.getComponent().getSize().height >= DIALOG_HEIGHT
						&& e.getComponent().getSize().width >= DIALOG_WIDTH)
					super.componentResized(e);
				else
					e.getComponent().setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
			}
		});
	}
}
