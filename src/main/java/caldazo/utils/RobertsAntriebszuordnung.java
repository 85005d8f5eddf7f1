package caldazo.utils;

/**
 * Antrieb und Getriebestellung des Roberts-Ersatzgetriebes (siehe
 * mechanism.SynthesisProblems.calculateEquivalentMechanism), so dass es, vom selben Antriebswinkel
 * bewegt, mit seinem Koppelpunkt auf der Koppelkurve des Ausgangsgetriebes bleibt.
 * <p>
 * Jedes Glied des Ersatzgetriebes dreht sich mit einem Glied des Ausgangsgetriebes (um einen
 * festen Winkel versetzt): Ein Antrieb zwischen den entsprechenden Gliedern laeuft also mit dem
 * Ausgangsgetriebe mit. Zwischen zwei bewegten Gliedern hebt sich der Versatz auf, die
 * Koppelpunkte fallen dann zusammen; am Gestell bleibt er, das Ersatzgetriebe laeuft dann um
 * einen festen Winkel voraus oder nach.
 */
public class RobertsAntriebszuordnung {
	/** Die Antriebe, die create4Gelenk baut; die id ist 2 · Index + Getriebestellung. */
	private static final int[] ANTRIEBE = { 12, 14, 21, 23, 32, 34, 43, 41 };

	/**
	 * Je Loesung: die Nummer des Gliedes im Ersatzgetriebe, das sich mit Glied 1..4 des
	 * Ausgangsgetriebes dreht (1. Loesung C0-E-D-A0, 2. Loesung B0-F-G-C0).
	 */
	private static final int[][] GLIED = { { 0, 1, 3, 4, 2 }, { 0, 1, 4, 2, 3 } };

	/**
	 * Je Loesung die zwei Glieder des Ausgangsgetriebes, die sich mit den Gliedern am
	 * Parallelogrammgelenk (D bzw. F) drehen. Gehoert das Glied, dessen Drehung der Antrieb des
	 * Ersatzgetriebes abgreift, dazu, liegt das Ersatzgetriebe in der anderen Getriebestellung
	 * (nachgerechnet fuer alle Antriebe, beide Lagen und alle Grashof-Faelle).
	 */
	private static final int[][] PARALLELOGRAMM = { { 2, 3 }, { 3, 4 } };

	/**
	 * @param firstSolution 1. oder 2. Loesung
	 * @param getriebelage Getriebelage des Ausgangsgetriebes
	 * @param antriebsInformation sein Antrieb, z.B. 21
	 * @param l seine Laengen A0B0, A0A, AB, BB0
	 * @param koppelpunktY y des Koppelpunktes auf Glied 3 (die Zuordnung haengt nicht davon ab)
	 * @return die id; -1, wenn kein Antrieb des Ersatzgetriebes mit dem Ausgangsgetriebe mitlaeuft
	 */
	public static byte getResultingCaldazoId(boolean firstSolution, int getriebelage, int antriebsInformation, double[] l, double koppelpunktY) {
		int loesung = firstSolution ? 0 : 1;
		int[] glied = GLIED[loesung];
		int an = antriebsInformation / 10, von = antriebsInformation % 10;
		int antrieb = 10 * glied[an] + glied[von];
		// das Glied, dessen Drehung der Antrieb abgreift
		int dreht = an;
		if (!isBenachbart(antrieb)) {
			// Die Glieder liegen im Ersatzgetriebe gegenueber. Dreht sich im Ausgangsgetriebe das
			// kuerzeste Glied (Grashof) im Antrieb ganz herum, dreht es sich auch gegen seine
			// Nachbarn im Ersatzgetriebe ganz herum: ein Antrieb dort hat keine Totlage.
			int s = getUmlaufendesGlied(l);
			if (s != an && s != von)
				return -1;
			for (int x = 1; x <= 4 && !isBenachbart(antrieb); x++)
				if (x != s)
					antrieb = s == an ? 10 * glied[s] + glied[x] : 10 * glied[x] + glied[s];
			dreht = s;
		}
		int umkehr = dreht == PARALLELOGRAMM[loesung][0] || dreht == PARALLELOGRAMM[loesung][1] ? 1 : 0;
		for (int i = 0; i < ANTRIEBE.length; i++)
			if (ANTRIEBE[i] == antrieb)
				return (byte) (2 * i + ((getriebelage & 1) ^ umkehr));
		return -1;
	}

	/** Zwei Glieder des Viergelenkes sind benachbart, wenn sich ihre Nummern um 1 oder 3 unterscheiden. */
	private static boolean isBenachbart(int antrieb) {
		return Math.abs(antrieb / 10 - antrieb % 10) % 2 == 1;
	}

	/** Das kuerzeste Glied (1..4), wenn es nach Grashof umlaeuft, sonst 0. */
	private static int getUmlaufendesGlied(double[] l) {
		int s = 0, g = 0;
		for (int i = 1; i < 4; i++) {
			if (l[i] < l[s])
				s = i;
			if (l[i] > l[g])
				g = i;
		}
		return l[s] + l[g] <= l[0] + l[1] + l[2] + l[3] - l[s] - l[g] ? s + 1 : 0;
	}

	/** Wirft eine ArrayIndexOutOfBoundsException fuer die id -1. */
	public static int getAntriebFromId(byte id) {
		return ANTRIEBE[id >> 1];
	}

	public static int getGetriebestellungFromId(byte id) {
		return id & 1;
	}
}
