package gui;

import javax.swing.SwingUtilities;

/**
 * Startet das Programm: das Hauptfenster auf dem Swing-Thread.
 */
public class Start {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new Hauptfenster();
			}
		});
	}
}
