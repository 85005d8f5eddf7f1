package caldazo;

import caldazo.definitionen.CachebaresCaldazo;
import caldazo.definitionen.CaldazoUmgebung;
import caldazo.definitionen.PaintableCaldazo;

/**
 * SKELETT: Caldazo in einer Umgebung (Fenster), mit Darstellungsschaltern und Cache.
 */
public class UserCaldazo extends Caldazo implements PaintableCaldazo, CachebaresCaldazo {
	private static boolean cacheActivated = true;
	private CaldazoUmgebung getriebeumgebung;
	private String caldazoName;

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

	public void setCaldazoUmgebung(CaldazoUmgebung gu) {
		getriebeumgebung = gu;
		if (gu != null)
			gu.caldazoHinzufuegen(this);
	}

	public String getCaldazoName() {
		return caldazoName;
	}

	public void setCaldazoName(String name) {
		caldazoName = name;
	}

	public int getCaldazoAntreiberSteps() {
		return 2;
	}

	public void loeschen() {
	}

	public void repaint() {
		if (getriebeumgebung != null)
			getriebeumgebung.alleCaldazoNeuZeichnen();
	}

	public int getCacheSchritte() { return 0; }
	public boolean isCachingMoeglich() { return false; }
	public boolean isCaldazoGecached() { return false; }
	public void resetCaldazoCache() { }
	public void resetKoppelpunkteCache() { }

	public boolean doPaint_AntriebsGrundlinien() { return false; }
	public boolean doPaint_BallschenPunkt() { return false; }
	public boolean doPaint_GelenkBedingungen() { return false; }
	public boolean doPaint_GelenkBedingungenUserFarben() { return false; }
	public boolean doPaint_GelenkBeschraenkungen() { return false; }
	public boolean doPaint_GelenkNamen() { return false; }
	public boolean doPaint_GliedKoSystems() { return false; }
	public boolean doPaint_GliedNummern() { return false; }
	public boolean doPaint_GliedUserFarben() { return false; }
	public boolean doPaint_Koppelkurve() { return true; }
	public boolean doPaint_Momentanpole() { return false; }
	public boolean doPaint_MomentanpolLinien() { return false; }
	public boolean doPaint_WendekreisUndPol() { return false; }
	public void setPaint_AntriebsGrundlinien(boolean wert) { }
	public void setPaint_BallschenPunkt(boolean wert) { }
	public void setPaint_GelenkBedingungen(boolean wert) { }
	public void setPaint_GelenkBedingungenUserFarben(boolean wert) { }
	public void setPaint_GelenkBeschraenkungen(boolean wert) { }
	public void setPaint_GelenkNamen(boolean wert) { }
	public void setPaint_GliedKoSystems(boolean wert) { }
	public void setPaint_GliedNummern(boolean wert) { }
	public void setPaint_GliedUserFarben(boolean wert) { }
	public void setPaint_Koppelkurve(boolean wert) { }
	public void setPaint_Momentanpole(boolean wert) { }
	public void setPaint_MomentanpolLinien(boolean wert) { }
	public void setPaint_WendekreisUndPol(boolean wert) { }
}
