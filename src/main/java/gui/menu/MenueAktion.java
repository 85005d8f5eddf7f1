package gui.menu;

import caldazo.CaldazoDefinator;
import caldazo.UserCaldazo;
import caldazo.definitionen.CachebaresCaldazo;
import caldazo.definitionen.CaldazoUmgebung;
import caldazo.definitionen.PaintableCaldazo;
import caldazo.gelenke.Koppelpunkt;

import gui.Hauptfenster;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Objekte der Klasse MenueAktion werden vom {@link Hauptfenster} in die einzelnen 
 * Menüs und dort an die einzelnen Untermenüpunkte eintragen.<br>
 * Sobald ein Untermenüpunkt angeklickt wurde, reagiert die Instanz der MenueAktion gemäß der gespeicherten
 * {@link MenueAktionen} auf das ActionEvent.
 * Hierbei wird zwischen zweierlei Objekttypen der MenueAktion unterschieden. Es handelt sich um eine MenueAktion,
 * die entweder einen {@link UserCaldazo} (Caldazo-bezogene Aktion) oder die eine {@link Hauptfenster}-bezogene Aktion ausführt.
 *
 */
public class MenueAktion extends AbstractAction 
{

	private MenueAktionen aktion;
	/**
	 * Stays null for gear-bound actions, and caldazo stays null for window actions.
	 */
	private Hauptfenster umgebung;
	private UserCaldazo caldazo;
	
	/**
	 * True only when the all-gears constructor is used; alleCaldazoWert is read only then.
	 */
	private boolean alleCaldazoOption;
	private boolean alleCaldazoWert;
	
	/**
	 * Erzeugt eine MenueAktion, mit der eine Option für das Hauptfenster getätigt werden soll.
	 * @param bez Die Bezeichnung des Menüpunktes
	 * @param unterKey {@link KeyEvent}-Konstante für den Unterstrich-Shortcut
	 * @param shortKey {@link KeyEvent}-Konstante für den Tasten-Schnellkopmbination
	 * @param id Die MenueAktionId, die beim Aufruf des Menüpunktes bestimmt, welche Aktion ausgeführt werden soll.
	 * @param gu Das Hauptfenster, welches über diese Menüpunkte konfiguriert und geregelt werden kann.
	 */
	public MenueAktion ( String bez, int unterKey, int shortKey, MenueAktionen id, Hauptfenster gu )
	{
		super(bez);
		
		// A key value of 0 means no accelerator or no mnemonic is set.
		if ( shortKey != 0 )
			putValue(
					AbstractAction.ACCELERATOR_KEY,
					KeyStroke.getKeyStroke(shortKey,InputEvent.CTRL_MASK));
		
		if ( unterKey != 0 )
			putValue(AbstractAction.MNEMONIC_KEY, new Integer(unterKey));
		
		aktion = id;
		umgebung = gu;
		
		alleCaldazoOption = false;
	}
	
	/**
	 * Erzeugt eine MenueAktion, mit der eine Option für das Hauptfenster und optional für <b>alle</b> im
	 * Hauptfenster vorhandenen Caldazo getätigt werden soll.
	 * @param bez Die Bezeichnung des Menüpunktes
	 * @param unterKey {@link KeyEvent}-Konstante f&uuml;r den Unterstrich-Shortcut
	 * @param shortKey {@link KeyEvent}-Konstante f&uuml;r den Tasten-Schnellkopmnbination
	 * @param id Die MenueAktionId, die beim Aufruf des Men&uuml;punktes bestimmt, welche Aktion ausgef&uuml;hrt werden soll.
	 * @param gu Das Hauptfenster, welches &uuml;ber diese Men&uuml;punkte konfiguriert und geregelt werden kann.
	 * @param wert Gibt an, ob die Option für die Caldazo aktiviert oder deaktiviert werden soll.
	 */
	public MenueAktion ( String bez, int unterKey, int shortKey, MenueAktionen id, Hauptfenster gu, boolean wert )
	{
		super(bez);

		if ( shortKey != 0 )
		{
			// The on and off items of one all-gears option share the same shortKey, so the off
			// item adds Shift to get its own accelerator (Ctrl+key turns on, Ctrl+Shift+key turns
			// off), and only the on item gets the mnemonic.
			if ( wert )
				putValue(
						AbstractAction.ACCELERATOR_KEY,
						KeyStroke.getKeyStroke(shortKey,InputEvent.CTRL_MASK));
			else
				putValue(
						AbstractAction.ACCELERATOR_KEY,
						KeyStroke.getKeyStroke(shortKey,InputEvent.SHIFT_DOWN_MASK|InputEvent.CTRL_MASK));
		}

		if ( unterKey != 0 && wert )
			putValue(AbstractAction.MNEMONIC_KEY, new Integer(unterKey));

		aktion = id;
		umgebung = gu;
	
		alleCaldazoOption = true;
		alleCaldazoWert = wert;
	}
	
	/**
	 * Erzeugt eine MenueAktion, mit der eine <b>Caldazo-bezogene</b> Option eingestellt bzw. 
	 * ausgeführt werden soll.
	 * @param bez Die Bezeichnung des Menüpunktes und somit der Aktion.
	 * @param id Die {@link MenueAktionen}-ID, die bestimmt, welche Aktion ausgeführt werden soll.
	 * @param ug Das {@link UserCaldazo}, welches von der Aktion betroffen sein soll.
	 */
	public MenueAktion ( String bez, MenueAktionen id, UserCaldazo ug )
	{
		super(bez);
		
		aktion = id;
		caldazo = ug;
	}

	/**
	 * Dispatch depends on the constructor used: a bound gear means a gear action, otherwise an
	 * all-gears option, otherwise a window action.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) 
	{
		if ( caldazo != null )
		{
			switch ( aktion )
			{
			case G_ANTRIEBLINIEN:
				caldazo.setPaint_AntriebsGrundlinien(!caldazo.doPaint_AntriebsGrundlinien());
				break;
			case G_BALLPUNKT:
				caldazo.setPaint_BallschenPunkt(!caldazo.doPaint_BallschenPunkt());
				break;
			case G_BEDINGUNGEN:
				caldazo.setPaint_GelenkBedingungen(!caldazo.doPaint_GelenkBedingungen());
				break;
			case G_BEDINGUNGEN_FARBE:
				caldazo.setPaint_GelenkBedingungenUserFarben(!caldazo.doPaint_GelenkBedingungenUserFarben());
				break;
			case G_BESCHRAENKUNGEN:
				caldazo.setPaint_GelenkBeschraenkungen(!caldazo.doPaint_GelenkBeschraenkungen());
				break;
			case G_GELENK_NAMEN:
				caldazo.setPaint_GelenkNamen(!caldazo.doPaint_GelenkNamen());
				break;
			case G_GLIED_KOSYSTEM:
				caldazo.setPaint_GliedKoSystems(!caldazo.doPaint_GliedKoSystems());
				break;
			case G_GLIED_NUMMERN:
				caldazo.setPaint_GliedNummern(!caldazo.doPaint_GliedNummern());
				break;
			case G_GLIEDER_FARBE:
				caldazo.setPaint_GliedUserFarben(!caldazo.doPaint_GliedUserFarben());
				break;
			case G_KOPPELKURVE:
				caldazo.setPaint_Koppelkurve(!caldazo.doPaint_Koppelkurve());
				break;
			case G_MOMENTANPOLE:
				caldazo.setPaint_Momentanpole(!caldazo.doPaint_Momentanpole());
				break;
			case G_MOMENTANPOLLINIEN:
				caldazo.setPaint_MomentanpolLinien(!caldazo.doPaint_MomentanpolLinien());
				break;
			case G_WENDEKREIS:
				caldazo.setPaint_WendekreisUndPol(!caldazo.doPaint_WendekreisUndPol());
				break;
			case G_ROBERTS_1:
			{
				CaldazoUmgebung gu1 = caldazo.getGetriebeumgebung();

				UserCaldazo G1 = null;
		
				try { G1 = CaldazoDefinator.createErsatzgetriebeNachRoberts(gu1, caldazo, true); }	
				catch ( ArrayIndexOutOfBoundsException e )	
				{ 
					System.out.println("Antriebskombination wahrscheinlich noch nicht fertiggestellt."); 
					e.printStackTrace(); 
				}	
				catch ( Exception e ) { e.printStackTrace(); }
				
				// A null result covers both a construction that returned nothing and any exception
				// swallowed above; the item is then disabled for good, so the menu entry stays
				// greyed out after one failed attempt.
				if ( G1 == null )
				{
					this.setEnabled(false);
					
					if ( gu1 instanceof Hauptfenster )
					{
						JOptionPane.showMessageDialog(
								(Hauptfenster)gu1, 
								"Kein Roberts-Ersatzgetriebe für dieses Caldazo möglich.", 
								"Hinweis", 
								JOptionPane.INFORMATION_MESSAGE
						);
					}
					else
						System.err.println("Hinweis: Kein Roberts-Ersatzgetriebe für dieses Caldazo möglich.");
				}
				else
				{
					// This assumes the new gear has at least one Koppelpunkt; green marks the
					// first Roberts variant and red the second, so the two curves can be told
					// apart.
					G1.getKoppelpunkte().get(0).setKoppelkurvenFarbe(Color.green.darker());
					gu1.alleCaldazoCachen();
				}
			}
			// Returning skips the repaint at the end; the environment recaches all gears instead,
			// which also picks up the newly added gear.
			return;
			
			case G_ROBERTS_2:
			{
				CaldazoUmgebung gu2 = caldazo.getGetriebeumgebung();

				UserCaldazo G2 = null;
				
				try { G2 = CaldazoDefinator.createErsatzgetriebeNachRoberts(gu2, caldazo, false); }
				catch ( ArrayIndexOutOfBoundsException e )	
				{ 
					System.out.println("Antriebskombination wahrscheinlich noch nicht fertiggestellt."); 
					e.printStackTrace(); 
				}		
				catch ( Exception e ) { e.printStackTrace(); }
				
				if ( G2 == null )
				{
					this.setEnabled(false);
					
					if ( gu2 instanceof Hauptfenster )
					{
						JOptionPane.showMessageDialog(
								(Hauptfenster)gu2, 
								"Kein Roberts-Ersatzgetriebe für dieses Caldazo möglich.", 
								"Hinweis", 
								JOptionPane.INFORMATION_MESSAGE
						);
					}
					else
						System.err.println("Hinweis: Kein Roberts-Ersatzgetriebe für dieses Caldazo möglich.");
					
				}
				else
				{
					G2.getKoppelpunkte().get(0).setKoppelkurvenFarbe(Color.red.darker());
					gu2.alleCaldazoCachen();
				}
			}
			return;
			case G_REMOVE:
				// Order matters: the gear leaves the environment and the rest are redrawn before
				// it is deleted, and returning skips the repaint of the deleted gear.
				caldazo.getGetriebeumgebung().caldazoEntfernen(caldazo);
				caldazo.getGetriebeumgebung().alleCaldazoNeuZeichnen();
				caldazo.loeschen();
				return;
			case GE_GETRIEBELAGE:
				caldazo.setGetriebelage(caldazo.getGetriebelage()+1);
				break;
			case GE_DURCHSCHLAG:
				caldazo.setDurchschlagenAktiv(!caldazo.isDurchschlagenAktiv());
				break;
			default:
				break;
			}
		
			// Toggling Durchschlagen does not repaint the gear itself; every other gear action
			// that reaches this point does.
			if ( aktion != MenueAktionen.GE_DURCHSCHLAG )
				caldazo.repaint();
		}
		else
		{
			if ( alleCaldazoOption )	// Option wurde für alle Caldazo gesetzt !
			{
				// Durchschlagen is set once through the window for all gears, so it never reaches
				// the per-gear loop below.
				if ( aktion == MenueAktionen.GE_DURCHSCHLAG ) // wird davor  schon abgefragt statt mit der foreach-Schleife
				{
					umgebung.setDurchschlagAktivAlleCaldazo(alleCaldazoWert);
					return;
				}
				
				for ( PaintableCaldazo pg : umgebung.getCaldazo() )
				{
					switch ( aktion )
					{
					case G_ANTRIEBLINIEN:
						pg.setPaint_AntriebsGrundlinien(alleCaldazoWert);
						break;
					case G_BALLPUNKT:
						pg.setPaint_BallschenPunkt(alleCaldazoWert);
						break;
					case G_BEDINGUNGEN:
						pg.setPaint_GelenkBedingungen(alleCaldazoWert);
						break;
					case G_BEDINGUNGEN_FARBE:
						pg.setPaint_GelenkBedingungenUserFarben(alleCaldazoWert);
						break;
					case G_BESCHRAENKUNGEN:
						pg.setPaint_GelenkBeschraenkungen(alleCaldazoWert);
						break;
					case G_GELENK_NAMEN:
						pg.setPaint_GelenkNamen(alleCaldazoWert);
						break;
					case G_GLIED_KOSYSTEM:
						pg.setPaint_GliedKoSystems(alleCaldazoWert);
						break;
					case G_GLIED_NUMMERN:
						pg.setPaint_GliedNummern(alleCaldazoWert);
						break;
					case G_GLIEDER_FARBE:
						pg.setPaint_GliedUserFarben(alleCaldazoWert);
						break;
					case G_KOPPELKURVE:
						pg.setPaint_Koppelkurve(alleCaldazoWert);
						break;
					case G_MOMENTANPOLE:
						pg.setPaint_Momentanpole(alleCaldazoWert);
						break;
					case G_MOMENTANPOLLINIEN:
						pg.setPaint_MomentanpolLinien(alleCaldazoWert);
						break;
					case G_WENDEKREIS:
						pg.setPaint_WendekreisUndPol(alleCaldazoWert);
						break;
					case GE_GETRIEBELAGE:
						// Only UserCaldazo instances have a Getriebelage; other gears are left
						// alone, and the step always advances by one whatever alleCaldazoWert
						// says.
						if ( pg instanceof UserCaldazo )
							((UserCaldazo)pg).setGetriebelage(((UserCaldazo)pg).getGetriebelage()+1);
						break;
					default:
						break;
					}
				umgebung.alleCaldazoNeuZeichnen();
				}
			}
			else
			{
				switch ( aktion )
				{
				case U_ANTIALIASING:
					umgebung.getCaldazoPainter().setAntialiasing(!umgebung.getCaldazoPainter().getAntialiasing());
					// The painter must repaint everything so the new setting shows at once.
					umgebung.getCaldazoPainter().paintAll();	
					break;
				case U_KOSYSTEM:
					umgebung.getCaldazoPainter().setPaint_Koordinatensystem(!umgebung.getCaldazoPainter().doPaint_Koordinatensystem());
					umgebung.getCaldazoPainter().paintAll();	
					break;
				case U_CACHING:
					// The cache flag is static and so applies to every UserCaldazo; each existing
					// cache is reset first so that no gear keeps data built under the old setting.
					UserCaldazo.setCacheActivated(!UserCaldazo.isCacheActivated());
					for ( PaintableCaldazo pg : umgebung.getCaldazo() )
					{
						if ( pg instanceof CachebaresCaldazo )
							((CachebaresCaldazo)pg).resetCaldazoCache();
					}
					umgebung.alleCaldazoCachen();
					break;
				case U_LOAD_COMPLETE:
					umgebung.setCompleteCacheLoading(!umgebung.getCompleteCacheLoading());
					umgebung.alleCaldazoCachen();
					break;
					
				case U_CACHE_KOPPEL:
					Koppelpunkt.setCacheKoppelkurve(!Koppelpunkt.getCacheKoppelkurve());
					
					// The Koppelpunkt caches are cleared and redrawn only when caching is turned
					// off; turning it on neither clears nor recomputes them.
					if ( !Koppelpunkt.getCacheKoppelkurve() )
					{
						for ( PaintableCaldazo pg : umgebung.getCaldazo() )
						{
							if ( pg instanceof CachebaresCaldazo )
								((CachebaresCaldazo)pg).resetKoppelpunkteCache();
						}
						umgebung.alleCaldazoNeuZeichnen();
					}
					break;
				case U_KOPPEL_1:
					Koppelpunkt.setKoppelkurvenMalStufen(1);
					umgebung.alleCaldazoNeuZeichnen();
				break;

				case U_KOPPEL_3:
					Koppelpunkt.setKoppelkurvenMalStufen(3);
					umgebung.alleCaldazoNeuZeichnen();
					break;
					
				case U_KOPPEL_5:
					Koppelpunkt.setKoppelkurvenMalStufen(5);
					umgebung.alleCaldazoNeuZeichnen();
					break;

				case U_KOPPEL_10:
					Koppelpunkt.setKoppelkurvenMalStufen(10);
					umgebung.alleCaldazoNeuZeichnen();
					break;

				case U_KOPPEL_25:
					Koppelpunkt.setKoppelkurvenMalStufen(25);
					umgebung.alleCaldazoNeuZeichnen();
					break;
					
				case U_KOPPEL_SHAPE:
					Koppelpunkt.setPaintAlsShape(!Koppelpunkt.isPaintAlsShape());
					umgebung.alleCaldazoNeuZeichnen();
					break;
					
				case U_SLIDER_10:
					umgebung.getCaldazoAntreiber(null, 1).setSkalaStufen(1);
					break;
					
				case U_SLIDER_05:
					umgebung.getCaldazoAntreiber(null, 1).setSkalaStufen(.5);
					break;
					
				case U_SLIDER_02:
					umgebung.getCaldazoAntreiber(null, 1).setSkalaStufen(.2);
					break;
					
				case P_INFORMATION:
					umgebung.showProgrammInformation();
					break;
					
				case P_EXIT:
					System.exit(0);
					break;
					
				case P_BEISPIELGETRIEBE:
					umgebung.showBeispielgetriebeDialog();
					break;
		
				case P_NEUES_CALDAZO:
					umgebung.showCaldazoErstellenDialog();
					break;	
					
				case P_ANSICHT_CALDAZO:
					umgebung.showCaldazoAnsichtDialog();
					break;
						
				case P_LOAD_CALDAZO:
					umgebung.caldazoLaden();
					break;
					
				case P_SAVE_CALDAZO:
					umgebung.caldazoSpeichern();
					break;
					
				case P_RESET_ALL:
					// Removing is followed by a redraw so the emptied canvas is painted.
					umgebung.removeAllCaldazo();
					umgebung.alleCaldazoNeuZeichnen();
					break;
				
					default:
					break;
				}
			}
		}
	}

}
