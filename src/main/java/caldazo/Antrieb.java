package caldazo;

/**
 * Ein Gelenk, dessen Parameter von aussen (vom Antriebs-Slider) vorgegeben wird.
 */
public interface Antrieb {
	public double getAntriebsParameter();

	/** Nur verbundene Antriebe an genutzten Gliedern treiben an. */
	public boolean isGenutzt();

	public void setAntriebsParameter(double d);
}
