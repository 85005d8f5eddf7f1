/*
 * A slide line that accepts only a Gleitstein as its partner. It tracks the largest distance seen
 * between its own fixed point S and the Gleitstein's fixed point S, and getMaximalLength reports
 * that value.
 */
package caldazo.gelenke;

import geometry.Point;

import caldazo.Gelenk;
import caldazo.Glied;
import caldazo.definitionen.CaldazoPainter;
import caldazo.position.PositionsFestlegung;

public class Schubgerade extends Schubgelenk {
	private double maxLength=0;

	public Schubgerade(Glied gg) {
		super(gg);
	}
	public Schubgerade(Glied gg, double e, double w) {
		super(gg, e, w);
	}
	
	public Gleitstein getGleitstein() {
		return getVerbindung();
	}

	
	public double getMaximalLength(){
		return maxLength;
	}
	@Override
	protected Gleitstein getVerbindung() {
		return (Gleitstein) super.getVerbindung();
	}

	@Override
	protected void gp_paint(CaldazoPainter gp) {
		gp.paint(this);
	}

	@Override
	protected boolean isVerbindungMoeglich(Gelenk gp) {
		return gp instanceof Gleitstein;
	}

	@Override
	protected void positionFestlegen(PositionsFestlegung pf) {
		// After each fixing, the distance is compared only when both sides are fixed. maxLength
		// starts at 0 and only ever grows here.
		super.positionFestlegen(pf);
		if(getPositionsFestlegung()!=null && isVerbindungVorhanden() && getVerbindung().getPositionsFestlegung()!=null){

			Point gleitsteinS=getVerbindung().getPositionsFestlegung().getS();
			Point eigenesS=getPositionsFestlegung().getS();
			double abstand=gleitsteinS.getDistanceTo(eigenesS);
			if(abstand>maxLength)
				maxLength=abstand;
		}
	}
	@Override
	public String toString() {
		return "Schubgerade. " + super.toString();
	}

}
