package gui.caching;

import javax.swing.JProgressBar;

/**
 * SKELETT
 */
public class CacheProgressListener {
	public CacheProgressListener(JProgressBar bar) {
	}
}
