package caldazo.organe;

import caldazo.Organ;

/**
 * SKELETT: Feder zwischen zwei Organbefestigungspunkten.
 */
public class Feder extends Organ {
	public Feder() {
	}
}
