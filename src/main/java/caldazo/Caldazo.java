package caldazo;

import caldazo.definitionen.CaldazoPainter;
import caldazo.gelenke.Drehantrieb;
import caldazo.gelenke.Koppelpunkt;
import caldazo.utils.StrukturpolMatrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Ebenes Getriebe aus Gliedern (ab 1 nummeriert) und ihren Gelenken, mit dem Loeser, der alle
 * Glieder aus den Antriebsparametern platziert.
 */
public class Caldazo {
	private ArrayList<Glied> glieder = new ArrayList<Glied>();
	private Glied grundglied;
	private int getriebelage;
	private boolean durchschlagenAktiv;
	private boolean vollstaendigBerechnet;

	int gliedHinzufuegen(Glied gg) {
		glieder.add(gg);
		strukturGeaendert();
		return glieder.size();
	}

	protected void gelenkHinzugefuegt(Gelenk gp) {
		strukturGeaendert();
	}

	/** Glieder, Gelenke oder Verbindungen wurden geaendert. */
	protected void strukturGeaendert() {
	}

	public void caldazoBerechnen(Glied start) {
		// TODO Loeser
	}

	public List<Antrieb> getAntriebe() {
		ArrayList<Antrieb> antriebe = new ArrayList<Antrieb>();
		for (Glied gg : glieder)
			for (Gelenk gp : gg.getGelenke())
				if (gp instanceof Antrieb)
					antriebe.add((Antrieb) gp);
		return antriebe;
	}

	/** Der n-te Antrieb (ab 1), null wenn es ihn nicht gibt. */
	public Antrieb getAntrieb(int n) {
		List<Antrieb> antriebe = getAntriebe();
		return n >= 1 && n <= antriebe.size() ? antriebe.get(n - 1) : null;
	}

	public int getAnzahlGetriebelagen() {
		return 1;
	}

	/** Der n-te Drehantrieb (ab 1), null wenn es ihn nicht gibt. */
	public Drehantrieb getDrehantrieb(int n) {
		for (Antrieb a : getAntriebe())
			if (a instanceof Drehantrieb && --n == 0)
				return (Drehantrieb) a;
		return null;
	}

	public int getGetriebelage() {
		return getriebelage;
	}

	public List<Glied> getGlieder() {
		return glieder;
	}

	/** Ohne gesetztes Grundglied ist es Glied 1. */
	public Glied getGrundglied() {
		if (grundglied == null && glieder.size() > 0)
			return glieder.get(0);
		return grundglied;
	}

	public List<Koppelpunkt> getKoppelpunkte() {
		ArrayList<Koppelpunkt> kp = new ArrayList<Koppelpunkt>();
		for (Glied gg : glieder)
			for (Gelenk gp : gg.getGelenke())
				if (gp instanceof Koppelpunkt)
					kp.add((Koppelpunkt) gp);
		return kp;
	}

	/** Die Lage jeder Verbindung an [glied - 1][partner - 1], in beiden Reihenfolgen. */
	public StrukturpolMatrix getPositionsOfAllJoints() {
		StrukturpolMatrix pmat = new StrukturpolMatrix(glieder.size());
		for (Glied gg : glieder)
			for (Gelenk gp : gg.getGelenke())
				gp.fillInGelenkPosition(pmat);
		return pmat;
	}

	public boolean isCaldazoDurchschlagend() {
		return false;
	}

	public boolean isCaldazoVollstaendigBerechnet() {
		return vollstaendigBerechnet;
	}

	/** 3(n - 1) - 2 Verbindungen ueber die genutzten Glieder gleich der Zahl der Antriebe */
	public boolean isCaldazoZwangslaufig() {
		int n = 0, f = 0, antriebe = 0;
		for (Glied gg : glieder) {
			if (!gg.isGliedGenutzt())
				continue;
			n++;
			for (Gelenk gp : gg.getGelenke())
				if (gp.isVerbindungVorhanden()) {
					// jede Verbindung wird an beiden Gelenken halb gezaehlt
					f += 3 - gp.getVerbindungsFreiheiten();
					if (gp instanceof Antrieb)
						antriebe++;
				}
		}
		return 3 * (n - 1) - f / 2 == antriebe;
	}

	public boolean isDurchschlagenAktiv() {
		return durchschlagenAktiv;
	}

	/** Zeichnet alle Gelenke der genutzten Glieder. */
	public void paint(CaldazoPainter gp) {
		for (Glied gg : glieder)
			if (gg.isGliedGenutzt())
				for (Gelenk g : gg.getGelenke())
					g.gp_paint(gp);
	}

	public void setDurchschlagenAktiv(boolean wert) {
		durchschlagenAktiv = wert;
	}

	public void setGetriebelage(int lage) {
		getriebelage = Math.floorMod(lage, getAnzahlGetriebelagen());
	}

	public void setGrundglied(Glied gg) {
		grundglied = gg;
		strukturGeaendert();
	}
}
