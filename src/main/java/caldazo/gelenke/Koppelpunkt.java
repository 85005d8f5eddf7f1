/*
 * Records where a coupler point lies as the mechanism moves, keeping a separate row of points for
 * each Getriebelage, and hands the points out as an array or a cached KoppelkurvenShape for
 * drawing. Each newly fixed position reaches addPunktZuKurve through positionFestgelegt. On first
 * use that method sizes the storage from the UserCaldazo, then stores points either in drive-angle
 * slots or as a ring of distinct points. resetKoppelpunkte runs from both constructors and from
 * cleanUp; it drops every stored point and decides again whether points are collected. The three
 * static settings are shared by all instances.
 */
package caldazo.gelenke;

import geometry.Point;

import caldazo.Glied;
import caldazo.UserCaldazo;
import caldazo.definitionen.CaldazoPainter;
import caldazo.utils.KoppelkurvenShape;

import java.awt.Color;

/**
 * Stores the coupler curve as points per Getriebelage, one row each. Points are collected only
 * when this belongs to a UserCaldazo with a Getriebeumgebung and caching is switched on.
 */
public class Koppelpunkt extends AbstraktesGelenk {	
	private static boolean cacheKoppelkurve = true;
	/**
	 * Minimum count: a Getriebelage must hold more than this many points before getKoppelpunkte or
	 * getKoppelkurve return anything. The setter ignores values of zero or less.
	 */
	private static int koppelkurvenMalStufen = 5;
	
	private static boolean paintAlsShape = true ;

	private int antreiberSteps;
	private KoppelkurvenShape kurvenShape;
	private boolean isUserCaldazo;
	private Color koppelkurvenFarbe = Color.magenta;
	/**
	 * Rows are indexed by Getriebelage. In ordered mode a column is a drive-angle slot; otherwise
	 * columns are filled in arrival order. punktAnzahl counts the stored points per row, and
	 * punktErsetzung is the next column to overwrite once an unordered row is full.
	 */
	private Point[][] koppelpunkte;
	private int[] punktAnzahl;
	private int[] punktErsetzung;
	private boolean punkteGeordnetSpeichern;
	/**
	 * Drive number 1, captured when the arrays are allocated; its angle picks the slot in ordered
	 * mode.
	 */
	private Drehantrieb cacheDrehantrieb;

	
	public static boolean getCacheKoppelkurve() {
		return cacheKoppelkurve;
	}

	public static int getKoppelkurvenMalStufen() {
		return koppelkurvenMalStufen;
	}
	
	public static boolean isPaintAlsShape() {
		return paintAlsShape;
	}
	
	public static void setCacheKoppelkurve(boolean b) {
		cacheKoppelkurve = b;
	}

	public static void setKoppelkurvenMalStufen(int value) {
		if (value > 0)
			koppelkurvenMalStufen = value;
	}

	public static void setPaintAlsShape(boolean paintAsShape) {
		paintAlsShape = paintAsShape;
	}

	public Koppelpunkt(Glied gg) {
		super(gg);
		resetKoppelpunkte();
	}

	public Koppelpunkt(Glied gg, double x, double y) {
		super(gg, x, y);
		resetKoppelpunkte();
	}

	private void addPunktZuKurve(Point p) {
		if (koppelpunkte == null) {
			UserCaldazo ug = (UserCaldazo) getCaldazo();
			// Getriebelagen
			int maxGL = ug.getAnzahlGetriebelagen();
			if (maxGL == 0)
				maxGL = 1;
			// Punkte speichern
			antreiberSteps = ug.getCaldazoAntreiberSteps();
			cacheDrehantrieb = getCaldazo().getDrehantrieb(1);
			int maxPoint = 360 * antreiberSteps;
			if (ug.isCaldazoDurchschlagend())
				maxPoint *= 2;
			if (maxPoint == 0)
				maxPoint = 1;
			koppelpunkte = new Point[maxGL][maxPoint];
			punktAnzahl = new int[maxGL];
			punktErsetzung = new int[maxGL];
			// Ist Caching moeglich?
			punkteGeordnetSpeichern = false;
			if (ug.isCachingMoeglich())
				punkteGeordnetSpeichern = true;
		}
		if (punkteGeordnetSpeichern) {
			int gl = getCaldazo().getGetriebelage();
			// Ordered storage simply stops once a row is full.
			if (punktAnzahl[gl] < koppelpunkte[gl].length)
				cachePunktGeordnet(p);
		} else {
			cachePunktUngeordnet(p);
		}
	}

	private void cachePunktGeordnet(Point p) {
		// Slot = angle in degrees times antreiberSteps, truncated; for example 12.3° with 4 steps
		// gives slot 49. Angles wrap at 360 unless the mechanism is durchschlagend. The first
		// point for a slot is kept and later ones are dropped. Clearing kurvenShape forces a
		// rebuild.
		int gl = getCaldazo().getGetriebelage();
		double aw = cacheDrehantrieb.getAntriebsWinkelAsDegrees();
		if (!getCaldazo().isCaldazoDurchschlagend())
			aw = aw % 360;
		int li = (int) (aw * antreiberSteps);
		if (koppelpunkte[gl][li] == null) {
			koppelpunkte[gl][li] = p;
			punktAnzahl[gl]++;
			kurvenShape = null;
		}
	}

	private void cachePunktUngeordnet(Point p) {
		int gl = getCaldazo().getGetriebelage();
		// Points with exactly equal coordinates to one already stored are ignored. Once the row is
		// full, columns are overwritten cyclically from 0, so the earliest stored points are
		// replaced first and punktAnzahl stays at the row length.
		int count = punktAnzahl[gl];
		for (int i = 0; i < count; i++) {
			if (p.getX() == koppelpunkte[gl][i].getX() && p.getY() == koppelpunkte[gl][i].getY())
				return;
		}
		int newIndex;
		if (count == koppelpunkte[gl].length) {
			newIndex = punktErsetzung[gl];
			punktErsetzung[gl]++;
			if (punktErsetzung[gl] == count)
				punktErsetzung[gl] = 0;
		} else {
			newIndex = count;
			punktAnzahl[gl]++;
		}
		koppelpunkte[gl][newIndex] = p;
		kurvenShape = null;
	}

	@Override
	protected void cleanUp() {
		super.cleanUp();
		resetKoppelpunkte();
	}
	
	public Color getKoppelkurvenFarbe() {
		return koppelkurvenFarbe;
	}

	public Point[] getKoppelpunkte() {
		if (koppelpunkte == null)
			return null;

		// Returns the whole row for the current Getriebelage, so in ordered mode it can contain
		// null slots.
		if (punktAnzahl[getCaldazo().getGetriebelage()] > getKoppelkurvenMalStufen())
			return koppelpunkte[getCaldazo().getGetriebelage()];
		else
			return null;
	}

	@Override
	protected void gp_paint(CaldazoPainter gp) {
		gp.paint(this);
	}
	
	
	@Override
	protected void positionFestgelegt() {
		// Points are collected only when both the instance condition and the global caching switch
		// hold.
		if (isUserCaldazo && cacheKoppelkurve)
			addPunktZuKurve(getPositionsFestlegung());
	}
	
	public void resetKoppelpunkte() {
		// Arrays are reallocated lazily on the next stored point. isUserCaldazo is re-evaluated
		// each time this runs.
		koppelpunkte = null;
		punktAnzahl = null;
		punkteGeordnetSpeichern = false;
		cacheDrehantrieb = null;
		kurvenShape = null;
		isUserCaldazo = false;
		// All four checks must pass, and they are evaluated in order, so getCaldazo is only cast
		// after the instanceof test.
		if (getGlied() != null
				&& getCaldazo() != null
				&& (getCaldazo() instanceof UserCaldazo)
				&& ((UserCaldazo)getCaldazo()).getGetriebeumgebung() != null)
			isUserCaldazo = true;
	}
	
	public void setKoppelkurvenFarbe(Color koppelKurvenF) {
		if (koppelKurvenF != null)
			koppelkurvenFarbe = koppelKurvenF;
	}

	@Override
	public String toString() {
		return "Koppelpunkt. " + super.toString();
	}
	
	public KoppelkurvenShape getKoppelkurve(int zoomFactor) {
		// Reuses the cached shape while it is still valid for the threshold, zoom and
		// Getriebelage. Any newly stored point clears the shape so that it is rebuilt here.
		if (paintAlsShape && cacheKoppelkurve && isUserCaldazo) {
			int gl = getCaldazo().getGetriebelage();
			if (kurvenShape!=null && kurvenShape.isGueltig(koppelkurvenMalStufen, zoomFactor, gl))
				return kurvenShape;
			if (koppelpunkte==null || punktAnzahl[gl] <= koppelkurvenMalStufen)
				return null;
			kurvenShape = new KoppelkurvenShape(koppelpunkte[gl], punktAnzahl[gl],
					koppelkurvenMalStufen,
					punkteGeordnetSpeichern,
					((UserCaldazo)getCaldazo()).isCaldazoGecached(),
					zoomFactor, gl);
			return kurvenShape;
		}
		return null;
	}
}
