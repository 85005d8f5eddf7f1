package caldazo.utils;

/**
 * SKELETT: Antrieb und Getriebestellung des Roberts-Ersatzgetriebes.
 */
public class RobertsAntriebszuordnung {
	public static byte getResultingCaldazoId(boolean firstSolution, int getriebelage, int antriebsInformation, double[] l, double koppelpunktY) {
		return 0;
	}

	public static int getAntriebFromId(byte id) {
		return 21;
	}

	public static int getGetriebestellungFromId(byte id) {
		return 0;
	}
}
