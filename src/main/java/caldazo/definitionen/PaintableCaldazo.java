/*
 * Declares a pair of methods for each optional drawing element of a caldazo: the doPaint_ methods
 * report whether the element is drawn, and the setPaint_ methods switch it. UserCaldazo backs each
 * pair with one boolean field, and at first only the coupler curve is on.
 */
package caldazo.definitionen;

/**
 * Caldazo, dessen Darstellung sich einzeln ein- und ausschalten laesst.
 */
public interface PaintableCaldazo {
	/**
	 * Each doPaint_ query has a setPaint_ counterpart below with the same suffix, so a new drawing
	 * element needs both.
	 */
	public boolean doPaint_AntriebsGrundlinien();

	public boolean doPaint_BallschenPunkt();

	public boolean doPaint_GelenkBedingungen();

	public boolean doPaint_GelenkBedingungenUserFarben();

	public boolean doPaint_GelenkBeschraenkungen();

	public boolean doPaint_GelenkNamen();

	public boolean doPaint_GliedKoSystems();

	public boolean doPaint_GliedNummern();

	public boolean doPaint_GliedUserFarben();

	public boolean doPaint_Koppelkurve();

	public boolean doPaint_Momentanpole();

	public boolean doPaint_MomentanpolLinien();

	public boolean doPaint_WendekreisUndPol();

	public void setPaint_AntriebsGrundlinien(boolean wert);

	public void setPaint_BallschenPunkt(boolean wert);

	public void setPaint_GelenkBedingungen(boolean wert);

	public void setPaint_GelenkBedingungenUserFarben(boolean wert);

	public void setPaint_GelenkBeschraenkungen(boolean wert);

	public void setPaint_GelenkNamen(boolean wert);

	public void setPaint_GliedKoSystems(boolean wert);

	public void setPaint_GliedNummern(boolean wert);

	public void setPaint_GliedUserFarben(boolean wert);

	public void setPaint_Koppelkurve(boolean wert);

	public void setPaint_Momentanpole(boolean wert);

	public void setPaint_MomentanpolLinien(boolean wert);

	public void setPaint_WendekreisUndPol(boolean wert);
}
