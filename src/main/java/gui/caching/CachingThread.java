package gui.caching;

import caldazo.definitionen.CachebaresCaldazo;

import java.util.ArrayList;

/**
 * Berechnet den Cache eines Caldazo (alle Antriebsschritte seiner aktuellen Getriebelage), oder
 * startet eine Liste solcher Threads, wartet auf alle und fuehrt dann einen weiteren aus.
 */
public class CachingThread extends Thread {
	private CachebaresCaldazo caldazo;
	private CacheProgressListener listener;

	private ArrayList<CachingThread> threads;
	private Thread danach;

	/** Cached das Caldazo und meldet jeden Schritt dem Listener */
	public CachingThread(CachebaresCaldazo caldazo, CacheProgressListener listener) {
		this.caldazo = caldazo;
		this.listener = listener;
	}

	/** Startet alle Threads, wartet auf sie und fuehrt danach danach.run() in diesem Thread aus */
	public CachingThread(ArrayList<CachingThread> threads, Thread danach) {
		this.threads = threads;
		this.danach = danach;
	}

	@Override
	public void run() {
		if (caldazo != null) {
			int schritte = caldazo.getCacheSchritte();
			for (int i = 0; i < schritte; i++) {
				caldazo.cacheSchrittBerechnen(i);
				listener.schrittBerechnet();
			}
		} else {
			for (CachingThread t : threads)
				t.start();
			for (CachingThread t : threads) {
				try {
					t.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			danach.run();
		}
	}
}
