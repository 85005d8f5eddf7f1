package caldazo.utils;

import geometry.GeoObject;

/**
 * Matrix der Glieder eines Caldazo (nullbasiert): an [i][j] die Lage der Verbindung zwischen
 * Glied i+1 und Glied j+1, ein Punkt oder eine Linie.
 */
public class StrukturpolMatrix {
	private GeoObject[][] werte;

	public StrukturpolMatrix(int anzahlGlieder) {
		werte = new GeoObject[anzahlGlieder][anzahlGlieder];
	}

	public GeoObject getValue(int i, int j) {
		return werte[i][j];
	}

	public void setValue(int i, int j, GeoObject wert) {
		werte[i][j] = wert;
	}
}
