package caldazo;

import java.util.ArrayList;
import java.util.List;

/**
 * Getriebeglied. Seine Lage (offsetX, offsetY, offsetWinkel) bildet lokale Koordinaten ab:
 * global = R(offsetWinkel)·lokal + (offsetX, offsetY).
 */
public class Glied {
	private Caldazo caldazo;
	private ArrayList<Gelenk> gelenke = new ArrayList<Gelenk>();
	private int nummer;
	private double offsetX;
	private double offsetY;
	private double offsetWinkel;
	private boolean positioniert;

	public Glied(Caldazo G) {
		caldazo = G;
		nummer = G.gliedHinzufuegen(this);
	}

	void gelenkHinzufuegen(Gelenk gp) {
		gelenke.add(gp);
		caldazo.gelenkHinzugefuegt(gp);
	}

	public Caldazo getCaldazo() {
		return caldazo;
	}

	public List<Gelenk> getGelenke() {
		return gelenke;
	}

	public int getNummer() {
		return nummer;
	}

	public double getOffsetWinkel() {
		return offsetWinkel;
	}

	public double getOffsetX() {
		return offsetX;
	}

	public double getOffsetY() {
		return offsetY;
	}

	/** Ein Glied ist genutzt, sobald eines seiner Gelenke verbunden ist. */
	public boolean isGliedGenutzt() {
		for (Gelenk gp : gelenke)
			if (gp.isVerbindungVorhanden())
				return true;
		return false;
	}

	/** Wurde das Glied bei der letzten Berechnung platziert? */
	public boolean isPositioniert() {
		return positioniert;
	}

	void setOffset(double[] offset) {
		offsetX = offset[0];
		offsetY = offset[1];
		offsetWinkel = offset[2];
		positioniert = true;
	}

	void resetPosition() {
		positioniert = false;
	}

	@Override
	public String toString() {
		return "Glied " + nummer;
	}
}
