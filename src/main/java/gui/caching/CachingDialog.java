package gui.caching;

import gui.Hauptfenster;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.Timer;

/**
 * Modal "please wait" dialog that starts its CachingThread exactly once, either on the first paint
 * or when the 100 ms timer fires, whichever comes first.
 */
public class CachingDialog extends JDialog {

	/** Thread für das Berechnen der Cacheinhalte */
	private CachingThread cacheThread;
	
	/** Timer zum verzögerten Aufruf des Threads */
	private Timer startThreadTimer = new Timer(100, new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The timer repeats, so it stops once the thread has been started and the field
			// cleared.
			if (cacheThread != null) {
				startThreadTimer.stop();
				cacheThread.start();
				cacheThread = null;
			}
		}
	});
	
	
	public CachingDialog(Hauptfenster parent) {
		super(parent, "Bitte warten", true);		
	}
	

	/**
	 * Wenn diese Methode aktuell aufgerufen wird, befindet man sich im
	 * Dispatcher, also im EventDispatchThread.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		// Painting means the dialog is on screen, so the thread starts without waiting for the
		// timer.
		if (cacheThread != null) {
			startThreadTimer.stop();
			cacheThread.start();
			cacheThread = null;
		}		
	}

	
	public void setCacheThread(CachingThread cachingThread) {
		this.cacheThread = cachingThread;
	}
		
	
	public void setVisible(boolean visible) {
		// A modal setVisible(true) blocks until the dialog closes, so the timer has to be running
		// before that call.
		if (visible)
			startThreadTimer.start(); // Thread verzögert starten
		super.setVisible(visible);
	}
}
