package caldazo.definitionen;

/**
 * Caldazo, dessen Berechnungen je Getriebelage und Antriebsschritt gespeichert werden.
 */
public interface CachebaresCaldazo {
	/** Anzahl der Antriebsschritte eines Durchlaufs */
	public int getCacheSchritte();

	/**
	 * Berechnet Antriebsschritt schritt (0 bis getCacheSchritte() - 1) der aktuellen Getriebelage
	 * in den Cache; der Antriebswinkel bleibt.
	 */
	public void cacheSchrittBerechnen(int schritt);

	public boolean isCachingMoeglich();

	public boolean isCaldazoGecached();

	public void resetCaldazoCache();

	public void resetKoppelpunkteCache();
}
