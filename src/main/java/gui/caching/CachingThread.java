package gui.caching;

import caldazo.definitionen.CachebaresCaldazo;

import java.util.ArrayList;

/**
 * SKELETT
 */
public class CachingThread extends Thread {
	public CachingThread(CachebaresCaldazo caldazo, CacheProgressListener listener) {
	}

	public CachingThread(ArrayList<CachingThread> threads, Thread danach) {
	}
}
