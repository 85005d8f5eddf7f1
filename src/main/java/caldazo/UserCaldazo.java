package caldazo;

import caldazo.definitionen.CachebaresCaldazo;
import caldazo.definitionen.CaldazoUmgebung;
import caldazo.definitionen.PaintableCaldazo;
import caldazo.gelenke.Drehantrieb;
import caldazo.gelenke.Koppelpunkt;

/**
 * Caldazo in einer Umgebung (dem Hauptfenster): es meldet sich dort mit seinen Antrieben an,
 * merkt sich, was von ihm gezeichnet wird, und speichert bei genau einem Drehantrieb seine
 * Berechnungen je Getriebelage und Antriebsschritt (Cache).
 */
public class UserCaldazo extends Caldazo implements PaintableCaldazo, CachebaresCaldazo {
	/** Getriebeberechnungen cachen (Menue "Umgebung"), gilt fuer alle Caldazo */
	private static boolean cacheActivated = true;

	private CaldazoUmgebung getriebeumgebung;
	private String caldazoName;

	/** Cache: [Getriebelage][Antriebsschritt] der Berechnungszustand, null solange nicht berechnet */
	private Object[][][] cache;
	/** Anzahl der gespeicherten Schritte je Getriebelage */
	private int[] cacheAnzahl;

	// Darstellung: zuerst nur das Caldazo und seine Koppelkurve
	private boolean paintAntriebsGrundlinien;
	private boolean paintBallschenPunkt;
	private boolean paintGelenkBedingungen;
	private boolean paintGelenkBedingungenUserFarben;
	private boolean paintGelenkBeschraenkungen;
	private boolean paintGelenkNamen;
	private boolean paintGliedKoSystems;
	private boolean paintGliedNummern;
	private boolean paintGliedUserFarben;
	private boolean paintKoppelkurve = true;
	private boolean paintMomentanpole;
	private boolean paintMomentanpolLinien;
	private boolean paintWendekreisUndPol;

	/**
	 * @param gu Umgebung, der das Caldazo gleich beitritt; null, wenn es erst spaeter mit
	 *            {@link #setCaldazoUmgebung(CaldazoUmgebung)} angezeigt wird
	 */
	public UserCaldazo(CaldazoUmgebung gu) {
		setCaldazoUmgebung(gu);
	}

	public static boolean isCacheActivated() {
		return cacheActivated;
	}

	public static void setCacheActivated(boolean wert) {
		cacheActivated = wert;
	}

	public CaldazoUmgebung getGetriebeumgebung() {
		return getriebeumgebung;
	}

	/**
	 * Fuegt das Caldazo der Umgebung hinzu (Menue und ein Eintrag je Drehantrieb). Die
	 * Koppelpunkte entscheiden danach neu, ob sie ihre Kurve sammeln.
	 */
	public void setCaldazoUmgebung(CaldazoUmgebung gu) {
		getriebeumgebung = gu;
		resetCaldazoCache();
		resetKoppelpunkteCache();
		if (gu != null)
			gu.caldazoHinzufuegen(this);
	}

	public String getCaldazoName() {
		return caldazoName;
	}

	public void setCaldazoName(String name) {
		caldazoName = name;
	}

	/** Antriebsschritte je Grad: die des Antriebs-Sliders der Umgebung (1, 2 oder 5), ohne Umgebung 1 */
	public int getCaldazoAntreiberSteps() {
		if (getriebeumgebung == null)
			return 1;
		return (int) Math.round(1 / getriebeumgebung.getCaldazoAntreiber(this, 1).getSkalaStufen());
	}

	/**
	 * Die Fabriken erzeugen ihre Antriebe erst nach dem Beitritt zur Umgebung: ein neuer
	 * Drehantrieb meldet das Caldazo dort neu an, damit auch er gelistet und angetrieben wird.
	 */
	@Override
	protected void gelenkHinzugefuegt(Gelenk gp) {
		super.gelenkHinzugefuegt(gp);
		if (gp instanceof Drehantrieb && getriebeumgebung != null) {
			getriebeumgebung.caldazoEntfernen(this);
			getriebeumgebung.caldazoHinzufuegen(this);
		}
	}

	@Override
	protected void strukturGeaendert() {
		super.strukturGeaendert();
		resetCaldazoCache();
	}

	/**
	 * Trennt alle Gelenke (Organe lassen ihre Befestigungspunkte los). Danach ist das Caldazo
	 * nicht mehr zu gebrauchen.
	 */
	public void loeschen() {
		for (Glied gg : getGlieder())
			for (Gelenk gp : gg.getGelenke())
				gp.cleanUp();
	}

	/** Berechnet alle Caldazo der Umgebung neu und zeichnet sie. */
	public void repaint() {
		if (getriebeumgebung != null)
			getriebeumgebung.alleCaldazoNeuZeichnen();
	}

	/**
	 * Aendert sich der Schalter, aendern sich Durchschlag, Antriebsbereich und Koppelkurve: Cache
	 * und Koppelpunkte werden verworfen und die Umgebung cached das Caldazo neu (und zeichnet).
	 */
	@Override
	public void setDurchschlagenAktiv(boolean wert) {
		if (wert == isDurchschlagenAktiv())
			return;
		super.setDurchschlagenAktiv(wert);
		resetCaldazoCache();
		resetKoppelpunkteCache();
		if (getriebeumgebung != null)
			getriebeumgebung.caldazoCachen(this);
	}

	// Cache ------------------------------------------------------------------

	/**
	 * Liegt der Antrieb genau auf einem Antriebsschritt, kommt die Lage aus dem Cache; fehlt sie
	 * dort, wird sie berechnet und gespeichert.
	 */
	@Override
	public void caldazoBerechnen(Glied start) {
		int schritt = getAktuellerCacheSchritt();
		if (schritt < 0) {
			super.caldazoBerechnen(start);
			return;
		}
		int lage = getGetriebelage();
		if (cache == null) {
			cache = new Object[getAnzahlGetriebelagen()][][];
			cacheAnzahl = new int[cache.length];
		}
		// neu anlegen auch, wenn sich die Schrittzahl geaendert hat (Slider, Durchschlag dieser Lage)
		if (cache[lage] == null || cache[lage].length != getCacheSchritte()) {
			cache[lage] = new Object[getCacheSchritte()][];
			cacheAnzahl[lage] = 0;
		}
		if (cache[lage][schritt] != null) {
			setBerechnungsZustand(cache[lage][schritt]);
		} else {
			super.caldazoBerechnen(start);
			cache[lage][schritt] = getBerechnungsZustand();
			cacheAnzahl[lage]++;
		}
	}

	/** Der Antriebsschritt des Antriebswinkels, -1 ohne Caching oder zwischen zwei Schritten */
	private int getAktuellerCacheSchritt() {
		if (!isCachingMoeglich())
			return -1;
		double s = getDrehantrieb(1).getAntriebsWinkelAsDegrees() * getCaldazoAntreiberSteps();
		long r = Math.round(s);
		// Schritte wie 0.2 Grad sind im Binaersystem nicht genau darstellbar
		if (Math.abs(s - r) > 1e-6)
			return -1;
		return (int) (r % getCacheSchritte());
	}

	public void cacheSchrittBerechnen(int schritt) {
		Drehantrieb antrieb = getDrehantrieb(1);
		double winkel = antrieb.getAntriebsWinkelAsRadians();
		antrieb.setAntriebsWinkelAsDegrees((double) schritt / getCaldazoAntreiberSteps());
		caldazoBerechnen(null);
		antrieb.setAntriebsWinkelAsRadians(winkel);
	}

	/** 360 Schritte je Antriebsschritt pro Grad, doppelt so viele beim Durchschlagen */
	public int getCacheSchritte() {
		int schritte = 360 * getCaldazoAntreiberSteps();
		if (isCaldazoDurchschlagend())
			schritte *= 2;
		return schritte;
	}

	/** Nur mit genau einem Antrieb, einem Drehantrieb, in einer Umgebung und bei aktivem Caching */
	public boolean isCachingMoeglich() {
		return cacheActivated && getriebeumgebung != null
				&& getAntrieb(1) instanceof Drehantrieb && getAntrieb(2) == null;
	}

	/** Sind alle Antriebsschritte der aktuellen Getriebelage gespeichert? */
	public boolean isCaldazoGecached() {
		Object[][] zeile = cache == null ? null : cache[getGetriebelage()];
		return zeile != null && zeile.length == getCacheSchritte() && cacheAnzahl[getGetriebelage()] == zeile.length;
	}

	public void resetCaldazoCache() {
		cache = null;
		cacheAnzahl = null;
	}

	public void resetKoppelpunkteCache() {
		for (Koppelpunkt kp : getKoppelpunkte())
			kp.resetKoppelpunkte();
	}

	// Darstellung ------------------------------------------------------------

	public boolean doPaint_AntriebsGrundlinien() {
		return paintAntriebsGrundlinien;
	}

	public boolean doPaint_BallschenPunkt() {
		return paintBallschenPunkt;
	}

	public boolean doPaint_GelenkBedingungen() {
		return paintGelenkBedingungen;
	}

	public boolean doPaint_GelenkBedingungenUserFarben() {
		return paintGelenkBedingungenUserFarben;
	}

	public boolean doPaint_GelenkBeschraenkungen() {
		return paintGelenkBeschraenkungen;
	}

	public boolean doPaint_GelenkNamen() {
		return paintGelenkNamen;
	}

	public boolean doPaint_GliedKoSystems() {
		return paintGliedKoSystems;
	}

	public boolean doPaint_GliedNummern() {
		return paintGliedNummern;
	}

	public boolean doPaint_GliedUserFarben() {
		return paintGliedUserFarben;
	}

	public boolean doPaint_Koppelkurve() {
		return paintKoppelkurve;
	}

	public boolean doPaint_Momentanpole() {
		return paintMomentanpole;
	}

	public boolean doPaint_MomentanpolLinien() {
		return paintMomentanpolLinien;
	}

	public boolean doPaint_WendekreisUndPol() {
		return paintWendekreisUndPol;
	}

	public void setPaint_AntriebsGrundlinien(boolean wert) {
		paintAntriebsGrundlinien = wert;
	}

	public void setPaint_BallschenPunkt(boolean wert) {
		paintBallschenPunkt = wert;
	}

	public void setPaint_GelenkBedingungen(boolean wert) {
		paintGelenkBedingungen = wert;
	}

	public void setPaint_GelenkBedingungenUserFarben(boolean wert) {
		paintGelenkBedingungenUserFarben = wert;
	}

	public void setPaint_GelenkBeschraenkungen(boolean wert) {
		paintGelenkBeschraenkungen = wert;
	}

	public void setPaint_GelenkNamen(boolean wert) {
		paintGelenkNamen = wert;
	}

	public void setPaint_GliedKoSystems(boolean wert) {
		paintGliedKoSystems = wert;
	}

	public void setPaint_GliedNummern(boolean wert) {
		paintGliedNummern = wert;
	}

	public void setPaint_GliedUserFarben(boolean wert) {
		paintGliedUserFarben = wert;
	}

	public void setPaint_Koppelkurve(boolean wert) {
		paintKoppelkurve = wert;
	}

	public void setPaint_Momentanpole(boolean wert) {
		paintMomentanpole = wert;
	}

	public void setPaint_MomentanpolLinien(boolean wert) {
		paintMomentanpolLinien = wert;
	}

	public void setPaint_WendekreisUndPol(boolean wert) {
		paintWendekreisUndPol = wert;
	}
}
