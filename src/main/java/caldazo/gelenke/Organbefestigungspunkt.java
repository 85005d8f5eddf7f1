/*
 * A joint that attaches an Organ to a Glied. setOrgan keeps the organ's registration in step with
 * the field, cleanUp deregisters the point, and painting hands the point to its organ before
 * drawing the point itself.
 */
package caldazo.gelenke;

import caldazo.Glied;
import caldazo.Organ;
import caldazo.definitionen.CaldazoPainter;

public class Organbefestigungspunkt extends AbstraktesGelenk {
	private Organ organ;

	public Organbefestigungspunkt(Glied gg) {
		super(gg);
	}

	public Organbefestigungspunkt(Glied gg, double x, double y) {
		super(gg, x, y);
	}

	@Override
	protected void cleanUp() {
		super.cleanUp();
		// A point without an organ has nothing to deregister from.
		if (organ != null)
			organ.removeBefestgungspunkt(this);
	}


	public Organ getOrgan() {
		return organ;
	}

	@Override
	protected void gp_paint(CaldazoPainter gp) {
		if (organ != null)
			organ.do_paint(this, gp);
		gp.paint(this);
	}

	public void setOrgan(Organ newOrgan) {
		// Deregisters from the previous organ before switching, so at most one organ has this
		// point registered. Passing null just detaches it.
		if (organ != null)
			organ.removeBefestgungspunkt(this);
		this.organ = newOrgan;
		if (organ != null)		
			organ.registerBefestgungspunkt(this);
	}
	@Override
	public String toString() {
		return "Organbefestigungspunkt. " + super.toString();
	}
}
