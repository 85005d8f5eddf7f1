package caldazo.position;

/**
 * Globale Lage eines Gelenkes: ein Punkt oder eine Linie.
 */
public interface PositionsFestlegung {
	/**
	 * @param wert Radius (kreis true) oder Winkel gegen diese Linie (kreis false)
	 * @return die Bedingung eines anderen Gelenkes desselben Gliedes
	 */
	public PositionsBedingung getPositionsBedingung(double wert, boolean kreis);

	/** Die Festlegung, wie sie das verbundene Gelenk sieht. */
	public PositionsFestlegung getWeitergabeFestlegung();
}
