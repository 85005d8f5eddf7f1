package caldazo.definitionen;

/**
 * Caldazo, dessen Berechnungen je Getriebelage und Antriebsschritt gespeichert werden.
 */
public interface CachebaresCaldazo {
	/** Anzahl der Antriebsschritte eines Durchlaufs */
	public int getCacheSchritte();

	public boolean isCachingMoeglich();

	public boolean isCaldazoGecached();

	public void resetCaldazoCache();

	public void resetKoppelpunkteCache();
}
