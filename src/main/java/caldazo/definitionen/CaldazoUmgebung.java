package caldazo.definitionen;

/**
 * Umgebung, in der Caldazo angezeigt, angetrieben und gecached werden (das Hauptfenster).
 */
public interface CaldazoUmgebung {
	public void alleCaldazoCachen();

	public void alleCaldazoNeuZeichnen();

	public void caldazoCachen(CachebaresCaldazo caldazo);

	public void caldazoEntfernen(PaintableCaldazo caldazo);

	public void caldazoHinzufuegen(PaintableCaldazo caldazo);

	public PaintableCaldazo[] getCaldazo();

	public AntriebsSteuerung getCaldazoAntreiber(PaintableCaldazo caldazo, int nummer);

	public void removeAllCaldazo();
}
