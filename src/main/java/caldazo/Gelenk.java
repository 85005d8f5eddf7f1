package caldazo;

import geometry.GeoObject;
import geometry.Point;

import caldazo.definitionen.CaldazoPainter;
import caldazo.position.PositionsBedingung;
import caldazo.position.PositionsFestlegung;
import caldazo.utils.StrukturpolMatrix;

/**
 * Gelenk an einem Glied, das mit genau einem Gelenk eines anderen Gliedes verbunden werden kann.
 * Die Methoden gp_* sind die Schritte, mit denen {@link Caldazo#caldazoBerechnen(Glied)} das
 * Caldazo loest.
 */
public abstract class Gelenk {
	private Glied glied;
	/** package: der Loeser setzt bei Klonen die Verbindung zeitweise um */
	Gelenk verbindung;
	private PositionsFestlegung positionsFestlegung;
	/** package: Bedingung und ihr Gelenk desselben Gliedes, vom Loeser gesetzt */
	PositionsBedingung positionsBedingung;
	Gelenk bedingungsGelenk;

	/** Fuer Klone ohne Glied */
	protected Gelenk() {
	}

	public Gelenk(Glied gg) {
		glied = gg;
		gg.gelenkHinzufuegen(this);
	}

	/**
	 * Verbindet zwei Gelenke verschiedener Glieder.
	 * @throws IllegalArgumentException wenn eines der beiden die Verbindung nicht erlaubt
	 */
	public void verbindeMit(Gelenk gp) {
		if (gp == null || gp.glied == glied || verbindung != null || gp.verbindung != null
				|| !isVerbindungMoeglich(gp) || !gp.isVerbindungMoeglich(this))
			throw new IllegalArgumentException(this + " kann nicht mit " + gp + " verbunden werden.");
		verbindung = gp;
		gp.verbindung = this;
		fireGelenkGeaendert();
	}

	public Caldazo getCaldazo() {
		if (glied == null)
			return null;
		return glied.getCaldazo();
	}

	public Glied getGlied() {
		return glied;
	}

	public int getGliedNummer() {
		return glied.getNummer();
	}

	/** Die Lage des Gelenkes in den Koordinaten seines Gliedes. */
	public abstract Point getPosition();

	public PositionsBedingung getPositionsBedingung() {
		return positionsBedingung;
	}

	public Gelenk getBedingungsGelenk() {
		return bedingungsGelenk;
	}

	public PositionsFestlegung getPositionsFestlegung() {
		return positionsFestlegung;
	}

	protected Gelenk getVerbindung() {
		return verbindung;
	}

	/** Das verbundene Gelenk, null wenn keines. */
	public Gelenk getVerbindungsGelenk() {
		return getVerbindung();
	}

	/** 0, wenn das Gelenk nicht verbunden ist. */
	public int getVerbindungsGliedNummer() {
		if (verbindung == null)
			return 0;
		return verbindung.getGliedNummer();
	}

	/** Freiheitsgrade, die eine Verbindung dieses Gelenkes laesst. */
	protected int getVerbindungsFreiheiten() {
		return 1;
	}

	public boolean isPositionFest() {
		return positionsFestlegung != null;
	}

	public boolean isVerbindungVorhanden() {
		return verbindung != null;
	}

	protected boolean isVerbindungMoeglich(Gelenk gp) {
		return false;
	}

	/** Loest die Verbindung und vergisst die Lage. */
	protected void cleanUp() {
		if (verbindung != null && verbindung.verbindung == this)
			verbindung.verbindung = null;
		verbindung = null;
		positionReset();
		fireGelenkGeaendert();
	}

	protected void fireGelenkGeaendert() {
		if (getCaldazo() != null)
			getCaldazo().strukturGeaendert();
	}

	protected void fillInGelenkPosition(StrukturpolMatrix pmat) {
		if (isVerbindungVorhanden() && isPositionFest())
			pmat.setValue(getGliedNummer() - 1, getVerbindungsGliedNummer() - 1, (GeoObject) getPositionsFestlegung());
	}

	/** Hook: die Lage wurde gerade festgelegt. */
	protected void positionFestgelegt() {
	}

	protected void positionFestlegen(PositionsFestlegung pf) {
		positionsFestlegung = pf;
		if (pf != null)
			positionFestgelegt();
	}

	void positionBedingen(Gelenk festerGp) {
		bedingungsGelenk = festerGp;
		positionsBedingung = gp_positionBedingen(festerGp);
	}

	void positionReset() {
		positionsFestlegung = null;
		positionsBedingung = null;
		bedingungsGelenk = null;
	}

	// Loeser-Schritte:

	/** Versatz des Gliedes aus dem Antrieb, wenn das Partnerglied liegt. */
	protected abstract double[] gp_offsetBerechnenAntrieb(Antrieb a);

	/** Versatz des Gliedes aus diesem und einem zweiten festgelegten Gelenk desselben Gliedes. */
	protected abstract double[] gp_offsetBerechnen(Gelenk gp);

	/** Versatz des Gliedes, wenn der lokale Punkt global bei global liegt und das Glied um winkel gedreht ist. */
	protected double[] gp_offsetBerechnen(Point global, Point lokal, double winkel) {
		double c = Math.cos(winkel), s = Math.sin(winkel);
		return new double[] {
				global.getX() - (c * lokal.getX() - s * lokal.getY()),
				global.getY() - (s * lokal.getX() + c * lokal.getY()), winkel };
	}

	/** Dieses Gelenk im Rahmen des Partnergliedes, mit dem es ueber einen Antrieb starr verbunden ist. */
	protected abstract Gelenk gp_getGelenkKlon(Gelenk this_antrieb, Gelenk target_antrieb);

	protected abstract PositionsBedingung gp_positionBedingen(Gelenk fester_gp);

	protected abstract PositionsFestlegung gp_positionBerechnen(boolean getriebestellung);

	/** Globale Lage aus der Lage des Gliedes. */
	protected abstract PositionsFestlegung gp_positionFestlegen();

	protected void gp_paint(CaldazoPainter gp) {
	}

	@Override
	public String toString() {
		if (glied == null)
			return "Klon";
		return "Gelenk " + (glied.getGelenke().indexOf(this) + 1) + " an Glied " + getGliedNummer()
				+ (verbindung != null ? ", verbunden mit Glied " + getVerbindungsGliedNummer() : "");
	}
}
