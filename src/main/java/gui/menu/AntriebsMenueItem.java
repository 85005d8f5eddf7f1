package gui.menu;

import caldazo.Antrieb;
import caldazo.UserCaldazo;
import caldazo.definitionen.AntriebsSteuerung;
import caldazo.definitionen.PaintableCaldazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * Checkboxmenueitem, welches einen Antrieb bei der Antriebssteuerung an- und
 * abmeldet.
 * 
 */
public class AntriebsMenueItem extends JCheckBoxMenuItem {
	/** Die Antriebssteuerung */
	private AntriebsSteuerung antreiber;
	
	/** Der Antrieb, der zur Steuerung dient */
	private Antrieb antrieb;
	
	/** Das Caldazo zu dem der Antrieb gehört */
	private PaintableCaldazo caldazo;
	
	
	public AntriebsMenueItem(AntriebsSteuerung antreiberSteuerung, Antrieb antriebObjekt, PaintableCaldazo pg, String info) {
		antreiber = antreiberSteuerung;
		antrieb = antriebObjekt;
		caldazo = pg;

		// Hauptmenueintrag festlegen
		String name = " (";		
		// Gears that are not UserCaldazo get an empty " ()" suffix. An unnamed gear is shown by
		// its hash code in base 36 (35 gives "z"), the same scheme CaldazoMenue uses.
		if (pg instanceof UserCaldazo) {
			if (((UserCaldazo) pg).getCaldazoName() == null)
				name += "Caldazo: " + Integer.toString(pg.hashCode(), 36);
			else name += ((UserCaldazo) pg).getCaldazoName();
		}
		this.setText(info + name + ")");
		
		// Initialisierungen und Listener
		this.setSelected(true);
		
		// Antrieb bei der Steuerung anmelden
		antreiber.antriebHinzufuegen(antrieb);
		// Checking registers the drive with the controller again and unchecking removes it.
		this.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					antreiber.antriebHinzufuegen(antrieb);
				else
					antreiber.antriebEntfernen(antrieb);
			}
		});		
	}
	
	
	public PaintableCaldazo getCaldazo() {	
		return caldazo;
	}
}
