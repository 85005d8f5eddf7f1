package gui.menu;

/**
 * Aufzählung aller möglichen Aktionen für Menüpunkte im {@link Hauptfenster}.
 *
 */
public enum MenueAktionen
{
	/**
	 * Schaltet die Anzeige der {@link Antriebslinie}n des Getriebes ein oder aus
	 */
	G_ANTRIEBLINIEN,
	
	/**
	 * Schaltet die Anzeige des {@link Ballschenpunkt}s des Getriebes ein oder aus
	 */
	G_BALLPUNKT,
	
	/**
	 * Schaltet die Anzeige der {@link GelenkBedingung}en des Getriebes ein oder aus
	 */
	G_BEDINGUNGEN,
	
	/**
	 * Schaltet die Anzeige der {@link GelenkBedingung}en des Getriebes in den vom Benutzer
	 * spezifizierten Farben ein oder aus
	 */
	G_BEDINGUNGEN_FARBE,
	
	/**
	 * Schaltet die Anzeige der {@link Gelenk}beschränkungen des Getriebes ein oder aus
	 */
	G_BESCHRAENKUNGEN,
	
	/**
	 * Schaltet die Anzeige der {@link Gelenk}namen des Getriebes ein oder aus
	 */
	G_GELENK_NAMEN,
	
	/**
	 * Schaltet die Anzeige der {@link Koordinatensystem}e der {@link Glied}er ein oder aus
	 */
	G_GLIED_KOSYSTEM,
	
	/**
	 * Schaltet die Anzeige der Nummern der {@link Glied}er ein oder aus
	 */
	G_GLIED_NUMMERN,
	
	/**
	 * Schaltet die Anzeige der Glieder gemäß ihren vom Benutzer definierten Farben ein oder aus
	 */
	G_GLIEDER_FARBE,
	
	/**
	 * Schaltet die Anzeige der {@link Koppelkurve}n des Getriebes ein oder aus
	 */
	G_KOPPELKURVE,
	
	/**
	 * Schaltet die Anzeige der {@link Momentanpol}e des Getriebes ein oder aus
	 */
	G_MOMENTANPOLE,
	
	/**
	 * Schaltet die Anzeige der {@link MomentanpolLinie}n des Getriebes ein oder aus
	 */
	G_MOMENTANPOLLINIEN,
	
	/**
	 * Schaltet die Anzeige des {@link WendekreisUndWendepol}s des Getriebes ein oder aus
	 */
	G_WENDEKREIS,
	
	/**
	 * Erzeugt das erste Roberts-Ersatzgetriebe des Getriebes
	 */
	G_ROBERTS_1,
	
	/**
	 * Erzeugt das zweite Roberts-Ersatzgetriebe des Getriebes
	 */
	G_ROBERTS_2,
	
	/**
	 * Startet das Entfernen des {@link UserCaldazo} aus der {@link CaldazoUmgebung}
	 */
	G_REMOVE,
	
	/**
	 * Schaltet zur nächsten {@link CaldazoLage}
	 */
	GE_GETRIEBELAGE,
	
	/**
	 * Schaltet den {@link UserCaldazo#isDurchschlagenAktiv()} Modus um
	 */
	GE_DURCHSCHLAG,
	
	/**
	 * Schaltet {@link CaldazoPainter#getAntialiasing()} um
	 */
	U_ANTIALIASING,
	
	/**
	 * Schaltet {@link CaldazoPainter#doPaint_Koordinatensystem()} um
	 */
	U_KOSYSTEM,
	
	/**
	 * Schaltet {@link UserCaldazo#isCacheActivated()} um
	 */
	U_CACHING,
	
	/**
	 * Schaltet {@link Hauptfenster#getCompleteCacheLoading()} um
	 */
	U_LOAD_COMPLETE,
	
	/**
	 * Schaltet {@link Koppelpunkt#getCacheKoppelkurve()} um
	 */
	U_CACHE_KOPPEL,
	
	/**
	 * Stellt {@link Koppelpunkt#setKoppelkurvenMalStufen(int)} auf 1 ein
	 */
	U_KOPPEL_1,
	
	/**
	 * Stellt {@link Koppelpunkt#setKoppelkurvenMalStufen(int)} auf 3 ein
	 */
	U_KOPPEL_3,
	
	/**
	 * Stellt {@link Koppelpunkt#setKoppelkurvenMalStufen(int)} auf 5 ein
	 */
	U_KOPPEL_5,
	
	/**
	 * Stellt {@link Koppelpunkt#setKoppelkurvenMalStufen(int)} auf 10 ein
	 */
	U_KOPPEL_10,
	
	/**
	 * Stellt {@link Koppelpunkt#setKoppelkurvenMalStufen(int)} auf 25 ein
	 */
	U_KOPPEL_25,
	
	/**
	 * Schaltet {@link Koppelpunkt#isPaintAlsShape()} um
	 */
	U_KOPPEL_SHAPE,
	
	/**
	 * Stellt die Skalastufen des Getriebeantreibers auf 1 ein
	 */
	U_SLIDER_10,
	
	/**
	 * Stellt die Skalastufen des Getriebeantreibers auf .5 ein
	 */
	U_SLIDER_05,
	
	/**
	 * Stellt die Skalastufen des Getriebeantreibers auf .2 ein
	 */
	U_SLIDER_02,
	
	/**
	 * Zeigt Programinformationen an
	 */
	P_INFORMATION,
	
	/**
	 * Schließt das Programm
	 */
	P_EXIT,
	
	/**
	 * Öffnet den {@link BeispielCaldazoDialog} (Programmmenü)
	 */
	P_BEISPIELGETRIEBE, 
	
	/**
	 * Öffnet den {@link CaldazoErstellenDialog} (Programmmenü)
	 */
	P_NEUES_CALDAZO, 
	
	/**
	 * Öffnet den {@link CaldazoAnsichtDialog} (Programmmenü)
	 */
	P_ANSICHT_CALDAZO,
	
	/**
	 * Lädt ein Caldazo (Programmmenü)
	 */
	P_LOAD_CALDAZO,
	
	/**
	 * Speichert das aktuelle Caldazo
	 */
	P_SAVE_CALDAZO,
	
	/**
	 * Entfernt alle Caldazo aus der {@link CaldazoUmgebung}
	 */
	P_RESET_ALL

}
