package caldazo.utils;

import geometry.Point;

import java.awt.geom.Path2D;

/**
 * Koppelkurve als Shape: ein Linienzug durch jeden malStufen-ten gespeicherten Punkt, mit
 * zoomFactor skaliert, in Modell-Ausrichtung (y nach oben; Verschieben und Spiegeln macht der
 * Painter).
 */
public class KoppelkurvenShape extends Path2D.Double {
	private int malStufen;
	private int zoomFactor;
	private int getriebelage;

	/**
	 * @param punkte	Punkte einer Getriebelage
	 * @param anzahl	Anzahl gespeicherter Punkte
	 * @param malStufen	nur jeder malStufen-te gespeicherte Punkt wird verbunden
	 * @param geordnet	ein Platz je Antriebsschritt; sonst liegen die ersten anzahl Plätze in
	 *                  der Reihenfolge ihres Entstehens vor
	 * @param gecached	alle Antriebsschritte sind berechnet: leere Plätze sind unerreichbar und
	 *                  unterbrechen die Kurve, ihr Ende wird mit dem Anfang verbunden. Vorher sind
	 *                  leere Plätze nur noch nicht berechnet und werden überbrückt.
	 */
	public KoppelkurvenShape(Point[] punkte, int anzahl, int malStufen, boolean geordnet, boolean gecached, int zoomFactor, int getriebelage) {
		this.malStufen = malStufen;
		this.zoomFactor = zoomFactor;
		this.getriebelage = getriebelage;

		int ende = geordnet ? punkte.length : anzahl;
		int teile = 0, zaehler = 0;
		boolean offen = false;
		for (int i = 0; i < ende; i++) {
			Point p = punkte[i];
			if (p == null) {
				if (gecached) {
					// nach der Luecke mit dem naechsten Punkt neu ansetzen
					offen = false;
					zaehler = 0;
				}
			} else if (zaehler++ % malStufen != 0)
				continue;
			else if (offen)
				lineTo(p.getX() * zoomFactor, p.getY() * zoomFactor);
			else {
				moveTo(p.getX() * zoomFactor, p.getY() * zoomFactor);
				offen = true;
				teile++;
			}
		}
		// Kurve schliessen, wenn Anfang und Ende vorhanden sind
		if (gecached && offen && punkte[0] != null) {
			if (teile == 1)
				closePath();
			else
				lineTo(punkte[0].getX() * zoomFactor, punkte[0].getY() * zoomFactor);
		}
	}

	/** Wurde die Kurve fuer diese Werte erstellt? */
	public boolean isGueltig(int malStufen, int zoomFactor, int getriebelage) {
		return this.malStufen == malStufen && this.zoomFactor == zoomFactor && this.getriebelage == getriebelage;
	}
}
