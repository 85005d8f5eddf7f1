package caldazo;

import geometry.GeoObject;
import geometry.Line;
import geometry.Point;
import geometry.Vector;

import caldazo.definitionen.CaldazoUmgebung;
import caldazo.gelenke.Drehantrieb;
import caldazo.gelenke.Drehgelenk;
import caldazo.gelenke.Gleitstein;
import caldazo.gelenke.Koppelpunkt;
import caldazo.gelenke.Organbefestigungspunkt;
import caldazo.gelenke.Schubgelenk;
import caldazo.gelenke.Schubgerade;
import caldazo.organe.Feder;
import caldazo.utils.RobertsAntriebszuordnung;
import caldazo.utils.StrukturpolMatrix;

import java.awt.Color;

import mechanism.SynthesisProblems;

/**
 * Factory of ready-made mechanisms. Each method creates the UserCaldazo on gu, then its Glieder,
 * then the joints on each Glied, connects them in pairs and, in most methods, picks the Grundglied
 * last. A variable gpXY or dgpXY is the joint on Glied X that is connected to its counterpart gpYX
 * on Glied Y.
 */
public class CaldazoDefinator {
	/**
	 * Vier-Gelenk-Caldazo mit Drehantrieb
	 * @param gu ist die Referenz auf die CaldazoUmgebung, damit das neue Caldazo der Umgebung beitreten kann.
	 * @param l1 entspricht dem Abstand zwischen A0 und B0
	 * @param l2 entspricht dem Abstand zwischen A0 und A 
	 * @param l3 entspricht dem Abstand zwischen A und B
	 * @param l4 entspricht dem Abstand zwischen B und B0
	 * @param koppel soll ein Koppelpunkt mitgebildet werden?
	 * @param kx x-Komponente
	 * @param ky y-Komponente
	 * @param antrieb soll der Antrieb an antriebNachVon gesetzt werden? Ist er false, wird der Antrieb an 21 gesetzt.
	 * @param antriebNachVon Beispiels 12 bedeutet: Der Antrieb ist am Gelenkpunkt G1 des Gliedes 1 zum Gelenkpunkt G2 des Gliedes 2
	 * @return
	 */
	public static UserCaldazo create4Gelenk(CaldazoUmgebung gu, double l1, double l2, double l3, double l4, boolean koppel, double kx, double ky, boolean antrieb, int antriebNachVon){
		// antrieb false, or any code other than the eight pair codes, falls back to 21, so exactly
		// one joint always becomes a Drehantrieb. For example, antrieb true with 13 puts the drive
		// at gp21.
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Glied gg2 = new Glied(G);
		Glied gg3 = new Glied(G);
		Glied gg4 = new Glied(G);
		
		// Markierung für das Antriebsgelenkpunktpaar
		if(!antrieb) antriebNachVon = 21;
		else if(antriebNachVon != 12 && antriebNachVon != 14 && antriebNachVon != 21 && antriebNachVon != 23 && antriebNachVon != 32 && antriebNachVon != 34 && antriebNachVon != 43 && antriebNachVon != 41) antriebNachVon = 21;
		
		// Gelenkpunkte am Glied 1
		Drehgelenk gp12 = (antriebNachVon == 12 ? (new Drehantrieb(gg1)) : (new Drehgelenk(gg1)));
		Drehgelenk gp14 = (antriebNachVon == 14 ? (new Drehantrieb(gg1)) : (new Drehgelenk(gg1)));
		
		// Gelenkpunkte am Glied 2
		Drehgelenk gp21 = (antriebNachVon == 21 ? (new Drehantrieb(gg2)) : (new Drehgelenk(gg2)));
		Drehgelenk gp23 = (antriebNachVon == 23 ? (new Drehantrieb(gg2)) : (new Drehgelenk(gg2)));
		
		// Gelenkpunkte am Glied 3
		Drehgelenk gp32 = (antriebNachVon == 32 ? (new Drehantrieb(gg3)) : (new Drehgelenk(gg3)));
		Drehgelenk gp34 = (antriebNachVon == 34 ? (new Drehantrieb(gg3)) : (new Drehgelenk(gg3)));
		
		// Gelenkpunkte am Glied 4
		Drehgelenk gp43 = (antriebNachVon == 43 ? (new Drehantrieb(gg4)) : (new Drehgelenk(gg4)));
		Drehgelenk gp41 = (antriebNachVon == 41 ? (new Drehantrieb(gg4)) : (new Drehgelenk(gg4)));
		
		// Parameter der Getriebelänge vorgeben
		gp14.setPosition(new Point(l1,0.0));
		// Each link's second joint is put at (l, 0) in that link's coordinates. The first joint
		// keeps its initial position, so l is the link length only while that position is the
		// origin, which the other factories set explicitly.
		gp23.setPosition(new Point(l2,0.0));
		gp34.setPosition(new Point(l3,0.0));
		gp41.setPosition(new Point(l4,0.0));
		
		// Koppelpunkt eintragen
		if(koppel){
			// kx and ky are coordinates on Glied 3, not global ones.
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(kx,ky);
		}
		
		try{
			// The four pairs close the loop 1-2-3-4-1. An IllegalArgumentException from
			// verbindeMit is only printed: the remaining connections in the block are skipped, and
			// G is still returned.
			gp12.verbindeMit(gp21);
			gp14.verbindeMit(gp41);
			gp23.verbindeMit(gp32);
			gp34.verbindeMit(gp43);
		}catch(IllegalArgumentException e){e.printStackTrace();}
		
		// gg1 becomes the frame, so gp12 and gp14 are the fixed pivots.
		G.setGrundglied(gg1);
		return G;
	}
	
	/**
	 * Vier-Gelenk-Caldazo mit Drehantrieb
	 * @param gu ist die Referenz auf die CaldazoUmgebung, damit das neue Caldazo der Umgebung beitreten kann.
	 * @param A0 Position des Gelenkpunktes A0
	 * @param A Position des Gelenkpunktes A
	 * @param B Position des Gelenkpunktes B
	 * @param B0 Position des Gelenkpunktes B0
	 * @param K Position des Koppelpunktes K
	 * @param getriebestellung Für die angenommenen Gelenkpunktpositionen muss zwischen Getriebestellung 0 und Getriebestellung 1 entschieden werden.
	 * @param durchschlag soll der Durchschlagspunkt berücksichtigt werden?
	 * @param antriebNachVon Bsp: 12 ist der Antrieb vom Gelenk 1 am Glied 1 zum Gelenk 2 am Glied 2. Bekommt der Parameter irgendeinen anderen Zahlwert, wird kein Antrieb verbaut.
	 * @return das Caldazo oder null, wenn es nicht zwangläufig ist
	 */
	public static UserCaldazo create4Gelenk(CaldazoUmgebung gu, Point A0, Point A, Point B, Point B0, Point K, int getriebestellung, boolean durchschlag, int antriebNachVon){
		// Längen der Getriebeglieder bestimmen
		double l2 = A0.getDistanceTo(A);
		// Only the moving links need lengths. The frame gets no l1 because gp12 and gp14 are
		// placed at A0 and B0 directly.
		double l3 = B.getDistanceTo(A);
		// Below, K is expressed in the coordinates of Glied 3: origin at A, x-axis along AB,
		// matching gp34 at (l3, 0). Example: A (0,0), B (2,2), K (0,2). AB lies at 45°, AK at 90°,
		// and |AK| = 2, so K_relativ = (2 cos 45°, 2 sin 45°) ≈ (1.414, 1.414). If K equals A, the
		// distance is 0 and K_relativ is (0,0). If A equals B, atan2(0,0) is 0 and the global
		// x-axis replaces AB.
		double l4 = B0.getDistanceTo(B);
		
		// Lage des Koppelpunktes bestimmen
		double WinkelVonAZuB = Math.atan2(B.getY()-A.getY(), B.getX()-A.getX());
		
		// Winkel von A nach K
		double WinkelVonAZuK = Math.atan2(K.getY()-A.getY(), K.getX()-A.getX());
		
		// Distanz von A nach K ermitteln
		double AbstandKzuA = A.getDistanceTo(K);
		
		// K_relativ in Bezug auf das Glied 3 ist der Punkt K, wenn A der Nullpunkt ist und die x-Achse in Richtung AB zeigt.
		Point K_relativ = new Point(AbstandKzuA*Math.cos(WinkelVonAZuK-WinkelVonAZuB), AbstandKzuA*Math.sin(WinkelVonAZuK-WinkelVonAZuB));
		
		// Beginne Konstruktion...
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Glied gg2 = new Glied(G);
		Glied gg3 = new Glied(G);
		Glied gg4 = new Glied(G);
		
		// Gelenkpunkte am Glied 1
		Drehgelenk gp12 = (antriebNachVon == 12 ? (new Drehantrieb(gg1)) : (new Drehgelenk(gg1)));
		// Unlike the length-based overload, an unknown code is not replaced by 21 here.
		Drehgelenk gp14 = (antriebNachVon == 14 ? (new Drehantrieb(gg1)) : (new Drehgelenk(gg1)));
		
		// Gelenkpunkte am Glied 2
		Drehgelenk gp21 = (antriebNachVon == 21 ? (new Drehantrieb(gg2)) : (new Drehgelenk(gg2)));
		Drehgelenk gp23 = (antriebNachVon == 23 ? (new Drehantrieb(gg2)) : (new Drehgelenk(gg2)));
		
		// Gelenkpunkte am Glied 3
		Drehgelenk gp32 = (antriebNachVon == 32 ? (new Drehantrieb(gg3)) : (new Drehgelenk(gg3)));
		Drehgelenk gp34 = (antriebNachVon == 34 ? (new Drehantrieb(gg3)) : (new Drehgelenk(gg3)));
		
		// Gelenkpunkte am Glied 4
		Drehgelenk gp43 = (antriebNachVon == 43 ? (new Drehantrieb(gg4)) : (new Drehgelenk(gg4)));
		Drehgelenk gp41 = (antriebNachVon == 41 ? (new Drehantrieb(gg4)) : (new Drehgelenk(gg4)));
		
		// Parameter der Getriebelänge vorgeben
		gp12.setPosition(A0);
		// A0 and B0 keep their global coordinates on the frame gg1. The other links get their
		// lengths along their own x-axis.
		gp14.setPosition(B0);
		gp23.setPosition(new Point(l2,0.0));
		gp34.setPosition(new Point(l3,0.0));
		gp41.setPosition(new Point(l4,0.0));
		
		// Koppelpunkt eintragen
		Koppelpunkt kp = new Koppelpunkt(gg3);
		// K is required: it is read above, and a Koppelpunkt is always added here, unlike in the
		// length-based overload.
		kp.setPosition(K_relativ);
		
		try{
			gp12.verbindeMit(gp21);
			gp14.verbindeMit(gp41);
			gp23.verbindeMit(gp32);
			gp34.verbindeMit(gp43);
		}catch(IllegalArgumentException e){e.printStackTrace();}
		
		G.setGrundglied(gg1);
		G.setGetriebelage(getriebestellung & 1); // Nur das unterste Bit ist relevant
		G.setDurchschlagenAktiv(durchschlag);
		// Callers such as createKoppelkurvenDemonstration and createErsatzgetriebeNachRoberts
		// receive this null.
		if(G.isCaldazoZwangslaufig()) return G;
		else return null;
	}

	/**
	 * Takes the same lengths as create4Gelenk, but each link's first joint starts at a fixed point
	 * off the origin, and its second joint comes from a slanted line through that point.
	 */
	public static UserCaldazo create4Gelenk_UnusualPositions1(CaldazoUmgebung gu, double l1, double l2, double l3, double l4, boolean koppel, double kx, double ky, boolean antrieb, int antriebNachVon){
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Glied gg2 = new Glied(G);
		Glied gg3 = new Glied(G);
		Glied gg4 = new Glied(G);
		
		// Markierung für das Antriebsgelenkpunktpaar
		if(!antrieb) antriebNachVon = 21;
		else if(antriebNachVon != 12 && antriebNachVon != 14 && antriebNachVon != 21 && antriebNachVon != 23 && antriebNachVon != 32 && antriebNachVon != 34 && antriebNachVon != 43 && antriebNachVon != 41) antriebNachVon = 21;
		
		// Gelenkpunkte am Glied 1
		Drehgelenk gp12 = (antriebNachVon == 12 ? (new Drehantrieb(gg1)) : (new Drehgelenk(gg1)));
		Drehgelenk gp14 = (antriebNachVon == 14 ? (new Drehantrieb(gg1)) : (new Drehgelenk(gg1)));
		
		// Gelenkpunkte am Glied 2
		Drehgelenk gp21 = (antriebNachVon == 21 ? (new Drehantrieb(gg2)) : (new Drehgelenk(gg2)));
		Drehgelenk gp23 = (antriebNachVon == 23 ? (new Drehantrieb(gg2)) : (new Drehgelenk(gg2)));
		
		// Gelenkpunkte am Glied 3
		Drehgelenk gp32 = (antriebNachVon == 32 ? (new Drehantrieb(gg3)) : (new Drehgelenk(gg3)));
		Drehgelenk gp34 = (antriebNachVon == 34 ? (new Drehantrieb(gg3)) : (new Drehgelenk(gg3)));
		
		// Gelenkpunkte am Glied 4
		Drehgelenk gp43 = (antriebNachVon == 43 ? (new Drehantrieb(gg4)) : (new Drehgelenk(gg4)));
		Drehgelenk gp41 = (antriebNachVon == 41 ? (new Drehantrieb(gg4)) : (new Drehgelenk(gg4)));
		
		// Parameter der Getriebelänge vorgeben (andere als sonst)
		Point s1 = new Point(-1.0,0.9);
		Point s2 = new Point(1.0,1.5);
		Point s3 = new Point(-0.5,-1.0);
		Point s4 = new Point(1.0,0.0);
		// s1 to s4 are the start points of the first joint on links 1 to 4, in each link's own
		// coordinates.
		gp12.setPosition(s1);
		gp21.setPosition(s2);
		gp32.setPosition(s3);
		gp43.setPosition(s4);
		
		// Strahlen verfolgen auf denen die Gelenkpunkte liegen dürfen
		Line line1 = new Line(s1, new Vector(Math.toRadians(130)));
		// Each second joint is taken from a line starting at its link's first joint, with l1 to l4
		// passed as distances from that start point.
		Line line2 = new Line(s2, new Vector(Math.toRadians(10)));
		Line line3 = new Line(s3, new Vector(Math.toRadians(220)));
		Line line4 = new Line(s4, new Vector(Math.toRadians(-110)));
		
		// Gelenkpunkte positionieren
		gp14.setPosition(line1.getPointAtGivenDistanceFromS(l1));
		gp23.setPosition(line2.getPointAtGivenDistanceFromS(l2));
		gp34.setPosition(line3.getPointAtGivenDistanceFromS(l3));
		gp41.setPosition(line4.getPointAtGivenDistanceFromS(l4));
		
		// Koppelpunkt eintragen
		if(koppel){
			// kx and ky are in Glied 3's coordinates, whose joints here sit at s3 and on line3.
			// The same kx and ky therefore give a different coupler point relative to A and B than
			// in create4Gelenk.
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(kx,ky);
		}
		
		try{
			gp12.verbindeMit(gp21);
			gp14.verbindeMit(gp41);
			gp23.verbindeMit(gp32);
			gp34.verbindeMit(gp43);
		}catch(IllegalArgumentException e){e.printStackTrace();}
		
		G.setGrundglied(gg1);
		return G;
	}
	
	/**
	 * Same build as create4Gelenk_UnusualPositions1 with other start points and directions.
	 */
	public static UserCaldazo create4Gelenk_UnusualPositions2(CaldazoUmgebung gu, double l1, double l2, double l3, double l4, boolean koppel, double kx, double ky, boolean antrieb, int antriebNachVon){
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Glied gg2 = new Glied(G);
		Glied gg3 = new Glied(G);
		Glied gg4 = new Glied(G);
		
		// Markierung für das Antriebsgelenkpunktpaar
		if(!antrieb) antriebNachVon = 21;
		else if(antriebNachVon != 12 && antriebNachVon != 14 && antriebNachVon != 21 && antriebNachVon != 23 && antriebNachVon != 32 && antriebNachVon != 34 && antriebNachVon != 43 && antriebNachVon != 41) antriebNachVon = 21;
		
		// Gelenkpunkte am Glied 1
		Drehgelenk gp12 = (antriebNachVon == 12 ? (new Drehantrieb(gg1)) : (new Drehgelenk(gg1)));
		Drehgelenk gp14 = (antriebNachVon == 14 ? (new Drehantrieb(gg1)) : (new Drehgelenk(gg1)));
		
		// Gelenkpunkte am Glied 2
		Drehgelenk gp21 = (antriebNachVon == 21 ? (new Drehantrieb(gg2)) : (new Drehgelenk(gg2)));
		Drehgelenk gp23 = (antriebNachVon == 23 ? (new Drehantrieb(gg2)) : (new Drehgelenk(gg2)));
		
		// Gelenkpunkte am Glied 3
		Drehgelenk gp32 = (antriebNachVon == 32 ? (new Drehantrieb(gg3)) : (new Drehgelenk(gg3)));
		Drehgelenk gp34 = (antriebNachVon == 34 ? (new Drehantrieb(gg3)) : (new Drehgelenk(gg3)));
		
		// Gelenkpunkte am Glied 4
		Drehgelenk gp43 = (antriebNachVon == 43 ? (new Drehantrieb(gg4)) : (new Drehgelenk(gg4)));
		Drehgelenk gp41 = (antriebNachVon == 41 ? (new Drehantrieb(gg4)) : (new Drehgelenk(gg4)));
		
		// Parameter der Getriebelänge vorgeben (zweite andere als sonst)
		Point s1 = new Point(1.0,2.0);
		Point s2 = new Point(-1.0,0.5);
		Point s3 = new Point(0.5,1.0);
		Point s4 = new Point(2.0,-1.0);
		gp12.setPosition(s1);
		gp21.setPosition(s2);
		gp32.setPosition(s3);
		gp43.setPosition(s4);
		
		// Strahlen verfolgen auf denen die Gelenkpunkte liegen dürfen
		Line line1 = new Line(s1, new Vector(Math.toRadians(-30)));
		Line line2 = new Line(s2, new Vector(Math.toRadians(110)));
		Line line3 = new Line(s3, new Vector(Math.toRadians(230)));
		Line line4 = new Line(s4, new Vector(Math.toRadians(-70)));
		
		// Gelenkpunkte positionieren
		gp14.setPosition(line1.getPointAtGivenDistanceFromS(l1));
		gp23.setPosition(line2.getPointAtGivenDistanceFromS(l2));
		gp34.setPosition(line3.getPointAtGivenDistanceFromS(l3));
		gp41.setPosition(line4.getPointAtGivenDistanceFromS(l4));
		
		// Koppelpunkt eintragen
		if(koppel){
			// As in the first variant, kx and ky refer to Glied 3's own coordinates, whose joints
			// now sit at s3 and on line3.
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(kx,ky);
		}
		
		try{
			gp12.verbindeMit(gp21);
			gp14.verbindeMit(gp41);
			gp23.verbindeMit(gp32);
			gp34.verbindeMit(gp43);
		}catch(IllegalArgumentException e){e.printStackTrace();}
		
		G.setGrundglied(gg1);
		return G;
	}
	
	/**
	 * Sechsgliedriges Caldazo als Durchschlagsbeispiel
	 */
	public static UserCaldazo createDurchschlagsBeispiel(CaldazoUmgebung gu){
		// Six links in two loops, 1-2-3-4 and 1-4-5-6, sharing link 4. Gruebler count: 3·(6−1) −
		// 2·7 = 1, so the single drive gp41 determines the motion.
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Glied gg2 = new Glied(G);
		Glied gg3 = new Glied(G);
		Glied gg4 = new Glied(G);
		Glied gg5 = new Glied(G);
		Glied gg6 = new Glied(G);
		
		// Gelenkpunkte am Glied 1
		Drehgelenk gp12 = new Drehgelenk(gg1);
		Drehgelenk gp14 = new Drehgelenk(gg1);
		
		// Gelenkpunkte am Glied 2
		Drehgelenk gp21 = new Drehgelenk(gg2);
		Drehgelenk gp23 = new Drehgelenk(gg2);
		
		// Gelenkpunkte am Glied 3
		Drehgelenk gp32 = new Drehgelenk(gg3);
		Drehgelenk gp34 = new Drehgelenk(gg3);
		
		// Gelenkpunkte am Glied 4
		Drehgelenk gp43 = new Drehgelenk(gg4);
		// The drive sits between Glied 4 and the frame, not on Glied 2.
		Drehgelenk gp41 = new Drehantrieb(gg4);
		Drehgelenk gp45 = new Drehgelenk(gg4);
		
		// Gelenkpunkte am Glied 5
		Drehgelenk gp53 = new Drehgelenk(gg5);
		Drehgelenk gp56 = new Drehgelenk(gg5);
		
		// Gelenkpunkte am Glied 6
		Drehgelenk gp65 = new Drehgelenk(gg6);
		Drehgelenk gp61 = new Drehgelenk(gg6);
		
		// Gelenkpunkte am Glied 1
		Drehgelenk gp16 = new Drehgelenk(gg1);
		
		// Koordinaten der Gelenkpunkte einstellen
		gp14.setPosition(2,0);
		// Positions are in each link's own coordinates; joints not set here keep their initial
		// position. gp43 and gp45 both lie at (2, 0) on Glied 4, so links 3 and 5 hinge at the
		// same point of link 4.
		gp16.setPosition(4,0);
		gp23.setPosition(2,0);
		gp34.setPosition(2,0);
		gp45.setPosition(2,0);
		gp43.setPosition(2,0);
		gp56.setPosition(2.5,0);
		gp65.setPosition(2.5,0);
		
		// Koppelpunkte setzen
		new Koppelpunkt(gg5,1,1);
		Koppelpunkt kp = new Koppelpunkt(gg3, 0.5, 0.5);
		kp.setKoppelkurvenFarbe(Color.green.darker());

		try{
			gp12.verbindeMit(gp21);
			gp14.verbindeMit(gp41);
			gp16.verbindeMit(gp61);
			gp23.verbindeMit(gp32);
			gp34.verbindeMit(gp43);
			gp45.verbindeMit(gp53);
			gp56.verbindeMit(gp65);
		}catch(IllegalArgumentException e){e.printStackTrace();}
		
		G.setDurchschlagenAktiv(true);
		G.setGetriebelage(1);
		G.setGrundglied(gg1);
		return G;
	}
	
	/**
	 * Builds a Roberts cognate of G, a second four-bar whose coupler point traces the same coupler
	 * curve. G must have rotary joints at A0, A, B and B0, exactly one Drehantrieb at one of the
	 * eight pair codes, and its first Koppelpunkt on Glied 3. Otherwise a message goes to
	 * System.err and null is returned. firstSolution goes to both SynthesisProblems and
	 * RobertsAntriebszuordnung, so the geometry and the chosen drive and Getriebestellung always
	 * come from the same solution.
	 */
	public static UserCaldazo createErsatzgetriebeNachRoberts(CaldazoUmgebung gu, Caldazo G, boolean firstSolution){
		// Only the first Drehantrieb is used. A second drive of any kind is rejected below through
		// getAntrieb(2).
		Drehantrieb antrieb = G.getDrehantrieb(1);
		if(antrieb == null){
			System.err.println("Ersatz nach Roberts: Kein Drehantrieb gefunden.");
			return null;
		}
		int aI = antrieb.getAntriebsInformation();
		// These are the same eight pair codes that create4Gelenk turns into a Drehantrieb, so the
		// cognate can always be rebuilt with one of them.
		if(!(aI == 12 || aI == 21 || aI == 23 || aI == 32 || aI == 34 || aI == 43 || aI == 41 || aI == 14) || G.getAntrieb(2) != null){
			// Nur ein einzelner Drehantrieb an A0, A, B oder B0 wird unterstützt.
			System.err.println("Ersatz nach Roberts: Kein Antrieb an A0, A, B, B0 oder mehrere Antriebe vorhanden.");
			return null;
		}
		
		// Antrieb schrittweise um eine ganze Umdrehung drehen, bis das Caldazo vollständig berechnet ist;
		// danach den ursprünglichen Antriebswinkel wiederherstellen.
		double antriebsBackup = antrieb.getAntriebsWinkelAsRadians();
		// i counts degrees from 0 to 359. The condition is tested before each step, so a mechanism
		// that is already fully computed is not turned at all. One that never becomes fully
		// computed still leaves the loop after 360 steps.
		for(int i = 0; i < 360 && !G.isCaldazoVollstaendigBerechnet(); i++){
			antrieb.setAntriebsWinkelAsDegrees(i);
			G.caldazoBerechnen(null);
		}
		// Restoring the backup leaves the caller's drive angle as it was before this method.
		antrieb.setAntriebsWinkelAsRadians(antriebsBackup);
		
		// Matrix indices are zero-based link numbers. (0,1) is the joint between links 1 and 2
		// (A0), (1,2) is A, (2,3) is B and (0,3) is B0, matching the names assigned below.
		StrukturpolMatrix spm = G.getPositionsOfAllJoints();
		GeoObject pf1 = spm.getValue(0, 1);
		GeoObject pf2 = spm.getValue(1, 2);
		GeoObject pf3 = spm.getValue(2, 3);
		GeoObject pf4 = spm.getValue(0, 3);
		// instanceof is false for null, so a missing entry also ends the method here, as does any
		// entry that is not a Point.
		if (!(pf1 instanceof Point && pf2 instanceof Point && pf3 instanceof Point && pf4 instanceof Point)) {
			System.err.println("Ersatz nach Roberts: Die Gelenkpunkte A0, A, B, B0 sind nicht alles Drehgelenkpunkte.");
			return null;
		}
		Point A0 = (Point)pf1;
		Point A = (Point)pf2;
		Point B = (Point)pf3;
		Point B0 = (Point)pf4;
		// The size check must stay before get(0). The || short-circuits, and get(0) on an empty
		// list would throw.
		if(G.getKoppelpunkte().size() == 0 || G.getKoppelpunkte().get(0).getGliedNummer() != 3 || A0 == null || A == null || B == null || B0 == null){
			System.err.println("Ersatz nach Roberts: Erster Koppelpunkt nicht am Glied 3 oder A0, A, B, B0 nicht definiert (null).");
			return null;
		}
		
		// Kandidat: Vom ersten Koppelpunkt.
		Koppelpunkt kp = G.getKoppelpunkte().get(0);
		
		// Berechnet neue Gelenkpunkte
		Point[] result = SynthesisProblems.calculateEquivalentMechanism(A0, A, B, B0, kp.getPositionsFestlegung(), firstSolution);
		// Unlike the checks above, no message is printed in this case; the caller only gets null.
		if(result == null) return null; // Keine Lösung gefunden
		
		// Erstelle ein neues Objekt-Caldazo
		double[] l = new double[4];
		// l[0] is the frame A0–B0, followed by A0–A, A–B and B–B0. This is the same order as l1 to
		// l4 of the length-based create4Gelenk. Example: A0 (0,0), A (1,0), B (1,3), B0 (4,0)
		// gives l = {4, 1, 3, 4.243}.
		l[0] = A0.getDistanceTo(B0);
		l[1] = A0.getDistanceTo(A);
		l[2] = A.getDistanceTo(B);
		l[3] = B.getDistanceTo(B0);

		// caldazoId is only read back through the two RobertsAntriebszuordnung getters in the
		// next line.
		byte caldazoId = RobertsAntriebszuordnung.getResultingCaldazoId(firstSolution, G.getGetriebelage(), antrieb.getAntriebsInformation(), l, kp.getPosition().getY());
		// result[0] to result[3] take the places of A0, A, B and B0. The coupler point goes in as
		// K, which create4Gelenk measures against the new A and B. This call can itself return
		// null when the new mechanism is not zwangläufig.
		return create4Gelenk( gu, result[0], result[1], result[2], result[3], kp.getPositionsFestlegung(), RobertsAntriebszuordnung.getGetriebestellungFromId(caldazoId), G.isCaldazoDurchschlagend(), RobertsAntriebszuordnung.getAntriebFromId(caldazoId));
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu
	 * @param l2 Getriebelänge
	 * @param l3 Getriebelänge
	 * @param exGS gewählte Startparameter als Zahlen
	 * @param wiGS Winkel in Grad
	 * @param exSG gewählte Startparameter als Zahlen
	 * @param wiSG Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DADDDDGS(CaldazoUmgebung gu, double l2, double l3, double exGS, double wiGS, double exSG, double wiSG, boolean koppel, double kx, double ky){	
		// Drehantrieb at 21 and rotary joints at 23/32 and 34/43. The sliding pair closes the loop
		// between the frame and Glied 4.
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Glied gg2 = new Glied(G);
		Glied gg3 = new Glied(G);
		Glied gg4 = new Glied(G);

		try{
			new Drehgelenk(gg1).verbindeMit(new Drehantrieb(gg2));
			new Drehgelenk(gg2, l2, 0).verbindeMit(new Drehgelenk(gg3));
			new Drehgelenk(gg3, l3, 0).verbindeMit(new Drehgelenk(gg4));
			// exSG and wiSG go to the Schubgerade on the frame, and exGS and wiGS go to the
			// Gleitstein on Glied 4, whatever their order in the signature. Angles arrive in
			// degrees and are converted with Math.toRadians.
			new Schubgerade(gg1, exSG, Math.toRadians(wiSG)).verbindeMit(new Gleitstein(gg4, exGS, Math.toRadians(wiGS)));
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		
		if(koppel) new Koppelpunkt(gg3, kx, ky);
		
		G.setGrundglied(gg1);
		
		return G;
	}

	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l2 Getriebelänge
	 * @param l3 Getriebelänge
	 * @param exSG gewählte Startparameter als Zahlen
	 * @param wiSG Winkel in Grad
	 * @param exGS gewählte Startparameter als Zahlen
	 * @param wiGS Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DADDDDSG(CaldazoUmgebung gu, double l2, double l3, double exSG, double wiSG, double exGS, double wiGS, boolean koppel, double kx, double ky){	
		// The sliding pair here is the other way round: a Gleitstein on the frame at 14 with exGS,
		// and a Schubgerade on Glied 4 at 41 with exSG.
		UserCaldazo G = new UserCaldazo(gu);

		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		dgp12.setPosition(new Point(0,0));
		Gleitstein dgp14 = new Gleitstein(gg1);
		dgp14.setParameters(exGS,Math.toRadians(wiGS));
		Glied gg2 = new Glied(G);
		Drehantrieb dgp21 = new Drehantrieb(gg2);
		dgp21.setPosition(new Point(0,0));
		Drehgelenk dgp23 = new Drehgelenk(gg2);
		dgp23.setPosition(new Point(l2,0));
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehgelenk(gg3);
		dgp32.setPosition(new Point(0,0));
		Drehgelenk dgp34 = new Drehgelenk(gg3);
		dgp34.setPosition(new Point(l3,0));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Drehgelenk dgp43 = new Drehgelenk(gg4);
		dgp43.setPosition(new Point(0,0));
		Schubgerade dgp41 = new Schubgerade(gg4);
		dgp41.setParameters(exSG, Math.toRadians(wiSG));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l1 Getriebelänge
	 * @param l2 Getriebelänge
	 * @param exGS gewählte Startparameter als Zahlen
	 * @param wiGS Winkel in Grad
	 * @param exSG gewählte Startparameter als Zahlen
	 * @param wiSG Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DADDGSDD(CaldazoUmgebung gu, double l1, double l2, double exGS, double wiGS, double exSG, double wiSG, boolean koppel, double kx, double ky){	
		// The frame length l1 lies between dgp12 and dgp14. The sliding pair is between Glied 3
		// (Gleitstein, exGS) and Glied 4 (Schubgerade, exSG). dgp41 sits at Glied 4's origin.
		UserCaldazo G = new UserCaldazo(gu);

		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		dgp12.setPosition(new Point(0,0));
		Drehgelenk dgp14 = new Drehgelenk(gg1);
		dgp14.setPosition(new Point(l1,0));
		Glied gg2 = new Glied(G);
		Drehantrieb dgp21 = new Drehantrieb(gg2);
		dgp21.setPosition(new Point(0,0));
		Drehgelenk dgp23 = new Drehgelenk(gg2);
		dgp23.setPosition(new Point(l2,0));
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehgelenk(gg3);
		dgp32.setPosition(new Point(0,0));
		Gleitstein dgp34 = new Gleitstein(gg3);
		dgp34.setParameters(exGS,Math.toRadians(wiGS));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Schubgerade dgp43 = new Schubgerade(gg4);
		dgp43.setParameters(exSG, Math.toRadians(wiSG));
		Drehgelenk dgp41 = new Drehgelenk(gg4);
		dgp41.setPosition(new Point(0,0));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		
		return G;
	}

	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l2 Getriebelänge
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DADDGSGS(CaldazoUmgebung gu, double l2, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// Two sliding pairs. 34/43 is a Gleitstein with exGS1 and a Schubgerade with exSG1. 41/14
		// is a Gleitstein with exGS2 and a Schubgerade on the frame with exSG2. Only Glied 2 has a
		// length, l2.
		UserCaldazo G = new UserCaldazo(gu);

		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		dgp12.setPosition(new Point(0,0));
		Schubgerade dgp14 = new Schubgerade(gg1);
		dgp14.setParameters(exSG2,Math.toRadians(wiSG2));
		Glied gg2 = new Glied(G);
		Drehantrieb dgp21 = new Drehantrieb(gg2);
		dgp21.setPosition(new Point(0,0));
		Drehgelenk dgp23 = new Drehgelenk(gg2);
		dgp23.setPosition(new Point(l2,0));
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehgelenk(gg3);
		dgp32.setPosition(new Point(0,0));
		Gleitstein dgp34 = new Gleitstein(gg3);
		dgp34.setParameters(exGS1, Math.toRadians(wiGS1));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Schubgerade dgp43 = new Schubgerade(gg4);
		dgp43.setParameters(exSG1, Math.toRadians(wiSG1));
		Gleitstein dgp41 = new Gleitstein(gg4);
		dgp41.setParameters(exGS2, Math.toRadians(wiGS2));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l2 Getriebelänge
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DADDGSSG(CaldazoUmgebung gu, double l2, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// Indices cross here: dgp34 and dgp43 take exGS1 and exSG2, while dgp41 and dgp14 take
		// exSG1 and exGS2.
		UserCaldazo G = new UserCaldazo(gu);

		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		dgp12.setPosition(new Point(0,0));
		Gleitstein dgp14 = new Gleitstein(gg1);
		dgp14.setParameters(exGS2,Math.toRadians(wiGS2));
		Glied gg2 = new Glied(G);
		Drehantrieb dgp21 = new Drehantrieb(gg2);
		dgp21.setPosition(new Point(0,0));
		Drehgelenk dgp23 = new Drehgelenk(gg2);
		dgp23.setPosition(new Point(l2,0));
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehgelenk(gg3);
		dgp32.setPosition(new Point(0,0));
		Gleitstein dgp34 = new Gleitstein(gg3);
		dgp34.setParameters(exGS1, Math.toRadians(wiGS1));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Schubgerade dgp43 = new Schubgerade(gg4);
		dgp43.setParameters(exSG2, Math.toRadians(wiSG2));
		Schubgerade dgp41 = new Schubgerade(gg4);
		dgp41.setParameters(exSG1, Math.toRadians(wiSG1));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		
		return G;
	}

	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l1 Getriebelänge
	 * @param l2 Getriebelänge
	 * @param exSG gewählte Startparameter als Zahlen
	 * @param wiSG Winkel in Grad
	 * @param exGS gewählte Startparameter als Zahlen
	 * @param wiGS Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DADDSGDD(CaldazoUmgebung gu, double l1, double l2, double exSG, double wiSG, double exGS, double wiGS, boolean koppel, double kx, double ky){	
		// Schubgerade on Glied 3 with exSG, Gleitstein on Glied 4 with exGS, frame length l1.
		UserCaldazo G = new UserCaldazo(gu);

		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		dgp12.setPosition(new Point(0,0));
		Drehgelenk dgp14 = new Drehgelenk(gg1);
		dgp14.setPosition(new Point(l1,0));
		Glied gg2 = new Glied(G);
		Drehantrieb dgp21 = new Drehantrieb(gg2);
		dgp21.setPosition(new Point(0,0));
		Drehgelenk dgp23 = new Drehgelenk(gg2);
		dgp23.setPosition(new Point(l2,0));
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehgelenk(gg3);
		dgp32.setPosition(new Point(0,0));
		Schubgerade dgp34 = new Schubgerade(gg3);
		dgp34.setParameters(exSG, Math.toRadians(wiSG));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Gleitstein dgp43 = new Gleitstein(gg4);
		dgp43.setParameters(exGS, Math.toRadians(wiGS));
		Drehgelenk dgp41 = new Drehgelenk(gg4);
		dgp41.setPosition(new Point(0,0));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l2 Getriebelänge
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DADDSGGS(CaldazoUmgebung gu, double l2, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// 34/43 are a Schubgerade and a Gleitstein with exSG1 and exGS1. 41/14 are a Gleitstein
		// and a Schubgerade with exGS2 and exSG2.
		UserCaldazo G = new UserCaldazo(gu);

		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		dgp12.setPosition(new Point(0,0));
		Schubgerade dgp14 = new Schubgerade(gg1);
		dgp14.setParameters(exSG2,Math.toRadians(wiSG2));
		Glied gg2 = new Glied(G);
		Drehantrieb dgp21 = new Drehantrieb(gg2);
		dgp21.setPosition(new Point(0,0));
		Drehgelenk dgp23 = new Drehgelenk(gg2);
		dgp23.setPosition(new Point(l2,0));
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehgelenk(gg3);
		dgp32.setPosition(new Point(0,0));
		Schubgerade dgp34 = new Schubgerade(gg3);
		dgp34.setParameters(exSG1, Math.toRadians(wiSG1));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Gleitstein dgp43 = new Gleitstein(gg4);
		dgp43.setParameters(exGS1, Math.toRadians(wiGS1));
		Gleitstein dgp41 = new Gleitstein(gg4);
		dgp41.setParameters(exGS2, Math.toRadians(wiGS2));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l2 Getriebelänge
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DADDSGSG(CaldazoUmgebung gu, double l2, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// 34/43 take exSG1 and exGS1. 41/14 are a Schubgerade on Glied 4 with exSG2 and a
		// Gleitstein on the frame with exGS2.
		UserCaldazo G = new UserCaldazo(gu);

		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		dgp12.setPosition(new Point(0,0));
		Gleitstein dgp14 = new Gleitstein(gg1);
		dgp14.setParameters(exGS2,Math.toRadians(wiGS2));
		Glied gg2 = new Glied(G);
		Drehantrieb dgp21 = new Drehantrieb(gg2);
		dgp21.setPosition(new Point(0,0));
		Drehgelenk dgp23 = new Drehgelenk(gg2);
		dgp23.setPosition(new Point(l2,0));
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehgelenk(gg3);
		dgp32.setPosition(new Point(0,0));
		Schubgerade dgp34 = new Schubgerade(gg3);
		dgp34.setParameters(exSG1, Math.toRadians(wiSG1));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Gleitstein dgp43 = new Gleitstein(gg4);
		dgp43.setParameters(exGS1, Math.toRadians(wiGS1));
		Schubgerade dgp41 = new Schubgerade(gg4);
		dgp41.setParameters(exSG2, Math.toRadians(wiSG2));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DAGSDDGS(CaldazoUmgebung gu, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// No Drehgelenk position is set here; each one stays where its constructor puts it. 23/32
		// use parameter set 1 and 41/14 use set 2. Getriebelage 1 is fixed.
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Glied gg2 = new Glied(G);
		Glied gg3 = new Glied(G);
		Glied gg4 = new Glied(G);
		
		// Sämtliche Gelenke erstellen
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		Schubgerade dgp14 = new Schubgerade(gg1, exSG2, Math.toRadians(wiSG2));
		Drehgelenk dgp21 = new Drehantrieb(gg2);
		Gleitstein dgp23 = new Gleitstein(gg2, exGS1, Math.toRadians(wiGS1));
		Schubgerade dgp32 = new Schubgerade(gg3, exSG1, Math.toRadians(wiSG1));
		Drehgelenk dgp34 = new Drehgelenk(gg3);
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Drehgelenk dgp43 = new Drehgelenk(gg4);
		Gleitstein dgp41 = new Gleitstein(gg4, exGS2, Math.toRadians(wiGS2));
		
		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		G.setGetriebelage(1);
		return G;
	}

	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DAGSDDSG(CaldazoUmgebung gu, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// As createCaldazo_DAGSDDGS, with 14 a Gleitstein and 41 a Schubgerade.
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Glied gg2 = new Glied(G);
		Glied gg3 = new Glied(G);
		Glied gg4 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		Gleitstein dgp14 = new Gleitstein(gg1, exGS2, Math.toRadians(wiGS2));
		Drehgelenk dgp21 = new Drehantrieb(gg2);
		Gleitstein dgp23 = new Gleitstein(gg2, exGS1, Math.toRadians(wiGS1));
		Schubgerade dgp32 = new Schubgerade(gg3, exSG1, Math.toRadians(wiSG1));
		Drehgelenk dgp34 = new Drehgelenk(gg3);
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Drehgelenk dgp43 = new Drehgelenk(gg4);
		Schubgerade dgp41 = new Schubgerade(gg4, exSG2, Math.toRadians(wiSG2));
		
		
		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		G.setGetriebelage(1);
		
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l1 Getriebelänge
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DAGSGSDD(CaldazoUmgebung gu, double l1, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// 23/32 are a Gleitstein and a Schubgerade with set 1. 34/43 are a Gleitstein with exGS2
		// and a Schubgerade with exSG2.
		UserCaldazo G = new UserCaldazo(gu);

		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		dgp12.setPosition(new Point(0,0));
		Drehgelenk dgp14 = new Drehgelenk(gg1);
		dgp14.setPosition(new Point(l1,0));
		Glied gg2 = new Glied(G);
		Drehantrieb dgp21 = new Drehantrieb(gg2);
		dgp21.setPosition(new Point(0,0));
		Gleitstein dgp23 = new Gleitstein(gg2);
		dgp23.setParameters(exGS1,Math.toRadians(wiGS1));
		Glied gg3 = new Glied(G);
		Schubgerade dgp32 = new Schubgerade(gg3);
		dgp32.setParameters(exSG1, Math.toRadians(wiSG1));
		Gleitstein dgp34 = new Gleitstein(gg3);
		dgp34.setParameters(exGS2, Math.toRadians(wiGS2));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Schubgerade dgp43 = new Schubgerade(gg4);
		dgp43.setParameters(exSG2, Math.toRadians(wiSG2));
		Drehgelenk dgp41 = new Drehgelenk(gg4);
		dgp41.setPosition(new Point(0,0));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l1 Getriebelänge
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DAGSSGDD(CaldazoUmgebung gu, double l1, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// 23/32 use set 1. 34/43 are a Schubgerade with exSG2 and a Gleitstein with exGS2.
		UserCaldazo G = new UserCaldazo(gu);

		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		dgp12.setPosition(new Point(0,0));
		Drehgelenk dgp14 = new Drehgelenk(gg1);
		dgp14.setPosition(new Point(l1,0));
		Glied gg2 = new Glied(G);
		Drehantrieb dgp21 = new Drehantrieb(gg2);
		dgp21.setPosition(new Point(0,0));
		Gleitstein dgp23 = new Gleitstein(gg2);
		dgp23.setParameters(exGS1,Math.toRadians(wiGS1));
		Glied gg3 = new Glied(G);
		Schubgerade dgp32 = new Schubgerade(gg3);
		dgp32.setParameters(exSG1, Math.toRadians(wiSG1));
		Schubgerade dgp34 = new Schubgerade(gg3);
		dgp34.setParameters(exSG2, Math.toRadians(wiSG2));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Gleitstein dgp43 = new Gleitstein(gg4);
		dgp43.setParameters(exGS2, Math.toRadians(wiGS2));
		Drehgelenk dgp41 = new Drehgelenk(gg4);
		dgp41.setPosition(new Point(0,0));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		
		return G;
	}

	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DASGDDGS(CaldazoUmgebung gu, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// 23/32 are a Schubgerade and a Gleitstein with set 1. 41/14 are a Gleitstein and a
		// Schubgerade with set 2. No Drehgelenk position is set, and Getriebelage 1 is fixed.
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Glied gg2 = new Glied(G);
		Glied gg3 = new Glied(G);
		Glied gg4 = new Glied(G);
		
		// Sämtliche Gelenke erstellen
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		Schubgerade dgp14 = new Schubgerade(gg1, exSG2, Math.toRadians(wiSG2));
		Drehgelenk dgp21 = new Drehantrieb(gg2);
		Schubgerade dgp23 = new Schubgerade(gg2, exSG1, Math.toRadians(wiSG1));
		Gleitstein dgp32 = new Gleitstein(gg3, exGS1, Math.toRadians(wiGS1));
		Drehgelenk dgp34 = new Drehgelenk(gg3);
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Drehgelenk dgp43 = new Drehgelenk(gg4);
		Gleitstein dgp41 = new Gleitstein(gg4, exGS2, Math.toRadians(wiGS2));
		
		
		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		G.setGetriebelage(1);
		
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DASGDDSG(CaldazoUmgebung gu, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// As createCaldazo_DASGDDGS, with 14 a Gleitstein and 41 a Schubgerade.
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Glied gg2 = new Glied(G);
		Glied gg3 = new Glied(G);
		Glied gg4 = new Glied(G);
		
		// Sämtliche Gelenke erstellen
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		Gleitstein dgp14 = new Gleitstein(gg1, exGS2, Math.toRadians(wiGS2));
		Drehgelenk dgp21 = new Drehantrieb(gg2);
		Schubgerade dgp23 = new Schubgerade(gg2, exSG1, Math.toRadians(wiSG1));
		Gleitstein dgp32 = new Gleitstein(gg3, exGS1, Math.toRadians(wiGS1));
		Drehgelenk dgp34 = new Drehgelenk(gg3);
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Drehgelenk dgp43 = new Drehgelenk(gg4);
		Schubgerade dgp41 = new Schubgerade(gg4, exSG2, Math.toRadians(wiSG2));
		
		
		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		G.setGetriebelage(1);
		
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l1 Getriebelänge
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DASGGSDD(CaldazoUmgebung gu, double l1, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// 23/32 are a Schubgerade and a Gleitstein with set 1. 34/43 are a Gleitstein with exGS2
		// and a Schubgerade with exSG2.
		UserCaldazo G = new UserCaldazo(gu);

		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		dgp12.setPosition(new Point(0,0));
		Drehgelenk dgp14 = new Drehgelenk(gg1);
		dgp14.setPosition(new Point(l1,0));
		Glied gg2 = new Glied(G);
		Drehantrieb dgp21 = new Drehantrieb(gg2);
		dgp21.setPosition(new Point(0,0));
		Schubgerade dgp23 = new Schubgerade(gg2);
		dgp23.setParameters(exSG1,Math.toRadians(wiSG1));
		Glied gg3 = new Glied(G);
		Gleitstein dgp32 = new Gleitstein(gg3);
		dgp32.setParameters(exGS1, Math.toRadians(wiGS1));
		Gleitstein dgp34 = new Gleitstein(gg3);
		dgp34.setParameters(exGS2, Math.toRadians(wiGS2));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Schubgerade dgp43 = new Schubgerade(gg4);
		dgp43.setParameters(exSG2, Math.toRadians(wiSG2));
		Drehgelenk dgp41 = new Drehgelenk(gg4);
		dgp41.setPosition(new Point(0,0));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 2.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l1 Getriebelänge
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_DASGSGDD(CaldazoUmgebung gu, double l1, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// 23/32 use set 1. 34/43 are a Schubgerade with exSG2 and a Gleitstein with exGS2.
		UserCaldazo G = new UserCaldazo(gu);

		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		dgp12.setPosition(new Point(0,0));
		Drehgelenk dgp14 = new Drehgelenk(gg1);
		dgp14.setPosition(new Point(l1,0));
		Glied gg2 = new Glied(G);
		Drehantrieb dgp21 = new Drehantrieb(gg2);
		dgp21.setPosition(new Point(0,0));
		Schubgerade dgp23 = new Schubgerade(gg2);
		dgp23.setParameters(exSG1,Math.toRadians(wiSG1));
		Glied gg3 = new Glied(G);
		Gleitstein dgp32 = new Gleitstein(gg3);
		dgp32.setParameters(exGS1, Math.toRadians(wiGS1));
		Schubgerade dgp34 = new Schubgerade(gg3);
		dgp34.setParameters(exSG2, Math.toRadians(wiSG2));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Gleitstein dgp43 = new Gleitstein(gg4);
		dgp43.setParameters(exGS2, Math.toRadians(wiGS2));
		Drehgelenk dgp41 = new Drehgelenk(gg4);
		dgp41.setPosition(new Point(0,0));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 3.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l3 Getriebelänge
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_GSDADDGS(CaldazoUmgebung gu, double l3, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// The drive dgp32 sits between Glied 2 and Glied 3, not at the frame. Both frame joints
		// slide: a Gleitstein at 12 with exGS1 and a Schubgerade at 14 with exSG2. Getriebelage 0
		// is fixed.
		UserCaldazo G = new UserCaldazo(gu);

		Glied gg1 = new Glied(G);
		Schubgelenk dgp12 = new Gleitstein(gg1);
		dgp12.setParameters(exGS1, Math.toRadians(wiGS1));
		Schubgelenk dgp14 = new Schubgerade(gg1);
		dgp14.setParameters(exSG2,Math.toRadians(wiSG2));
		Glied gg2 = new Glied(G);
		Schubgelenk dgp21 = new Schubgerade(gg2);
		dgp21.setParameters(exSG1, Math.toRadians(wiSG1));
		Drehgelenk dgp23 = new Drehgelenk(gg2);
		dgp23.setPosition(new Point(0,0));
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehantrieb(gg3);
		dgp32.setPosition(new Point(0,0));
		Drehgelenk dgp34 = new Drehgelenk(gg3);
		dgp34.setPosition(new Point(l3,0));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Drehgelenk dgp43 = new Drehgelenk(gg4);
		dgp43.setPosition(new Point(0,0));
		Schubgelenk dgp41 = new Gleitstein(gg4);
		dgp41.setParameters(exGS2, Math.toRadians(wiGS2));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		G.setGetriebelage(0);
		
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 3.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l3 Getriebelänge
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_GSDADDSG(CaldazoUmgebung gu, double l3, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// Frame joints are two Gleitsteine (exGS1, exGS2). Their Schubgeraden are on Glied 2 and
		// Glied 4.
		UserCaldazo G = new UserCaldazo(gu);

		Glied gg1 = new Glied(G);
		Schubgelenk dgp12 = new Gleitstein(gg1);
		dgp12.setParameters(exGS1, Math.toRadians(wiGS1));
		Schubgelenk dgp14 = new Gleitstein(gg1);
		dgp14.setParameters(exGS2, Math.toRadians(wiGS2));
		Glied gg2 = new Glied(G);
		Schubgelenk dgp21 = new Schubgerade(gg2);
		dgp21.setParameters(exSG1, Math.toRadians(wiSG1));
		Drehgelenk dgp23 = new Drehgelenk(gg2);
		dgp23.setPosition(new Point(0,0));
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehantrieb(gg3);
		dgp32.setPosition(new Point(0,0));
		Drehgelenk dgp34 = new Drehgelenk(gg3);
		dgp34.setPosition(new Point(l3,0));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Drehgelenk dgp43 = new Drehgelenk(gg4);
		dgp43.setPosition(new Point(0,0));
		Schubgelenk dgp41 = new Schubgerade(gg4);
		dgp41.setParameters(exSG2, Math.toRadians(wiSG2));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		G.setGetriebelage(0);
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 3.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l3 Getriebelänge
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_SGDADDGS(CaldazoUmgebung gu, double l3, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// Frame joints are two Schubgeraden, the reverse of the GS variants, and here Getriebelage
		// is 1, not 0.
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Schubgerade dgp12 = new Schubgerade(gg1);
		dgp12.setParameters(exSG1, Math.toRadians(wiSG1));
		Schubgerade dgp14 = new Schubgerade(gg1);
		dgp14.setParameters(exSG2, Math.toRadians(wiSG2));
		Glied gg2 = new Glied(G);
		Gleitstein dgp21 = new Gleitstein(gg2);
		dgp21.setParameters(exGS1, Math.toRadians(wiGS1));
		Drehgelenk dgp23 = new Drehgelenk(gg2);
		dgp23.setPosition(new Point(0,0));
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehantrieb(gg3);
		dgp32.setPosition(new Point(0,0));
		Drehgelenk dgp34 = new Drehgelenk(gg3);
		dgp34.setPosition(new Point(l3,0));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Drehgelenk dgp43 = new Drehgelenk(gg4);
		dgp43.setPosition(new Point(0,0));
		Gleitstein dgp41 = new Gleitstein(gg4);
		dgp41.setParameters(exGS2, Math.toRadians(wiGS2));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		G.setGetriebelage(1);
		return G;
	}
	
	/**
	 * Viergliedriges Caldazo mit Drehantrieb am Glied 3.
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @param l3 Getriebelänge
	 * @param exGS1 gewählte Startparameter als Zahlen
	 * @param wiGS1 Winkel in Grad
	 * @param exGS2 gewählte Startparameter als Zahlen
	 * @param wiGS2 Winkel in Grad
	 * @param exSG1 gewählte Startparameter als Zahlen
	 * @param wiSG1 Winkel in Grad
	 * @param exSG2 gewählte Startparameter als Zahlen
	 * @param wiSG2 Winkel in Grad
	 * @return
	 */
	public static UserCaldazo createCaldazo_SGDADDSG(CaldazoUmgebung gu, double l3, double exGS1, double wiGS1, double exGS2, double wiGS2, double exSG1, double wiSG1, double exSG2, double wiSG2, boolean koppel, double kx, double ky){	
		// Frame joints are a Schubgerade at 12 and a Gleitstein at 14; Getriebelage 1.
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Schubgerade dgp12 = new Schubgerade(gg1);
		dgp12.setParameters(exSG1, Math.toRadians(wiSG1));
		Gleitstein dgp14 = new Gleitstein(gg1);
		dgp14.setParameters(exGS2, Math.toRadians(wiGS2));
		Glied gg2 = new Glied(G);
		Gleitstein dgp21 = new Gleitstein(gg2);
		dgp21.setParameters(exGS1, Math.toRadians(wiGS1));
		Drehgelenk dgp23 = new Drehgelenk(gg2);
		dgp23.setPosition(new Point(0,0));
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehantrieb(gg3);
		dgp32.setPosition(new Point(0,0));
		Drehgelenk dgp34 = new Drehgelenk(gg3);
		dgp34.setPosition(new Point(l3,0));
		if(koppel){
			Koppelpunkt kp = new Koppelpunkt(gg3);
			kp.setPosition(new Point(kx,ky));
		}
		Glied gg4 = new Glied(G);
		Drehgelenk dgp43 = new Drehgelenk(gg4);
		dgp43.setPosition(new Point(0,0));
		Schubgerade dgp41 = new Schubgerade(gg4);
		dgp41.setParameters(exSG2, Math.toRadians(wiSG2));

		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){/* Fehler werden ignoriert. */}
		G.setGrundglied(gg1);
		G.setGetriebelage(1);
		return G;
	}
	
	/**
	 * Vier Vier-Gelenk-Caldazo zur Demonstration von Koppelkurven.
	 */
	public static UserCaldazo[] createKoppelkurvenDemonstration(CaldazoUmgebung gu){
		// Die vier Caldazo erzeugen
		UserCaldazo G1 = create4Gelenk(gu,  new Point(-5, -5), new Point(-3.5, -5), new Point(-5.5, -5), new Point(-2, -5), new Point(-3.5, -6.4), 0, true, 21);
		// All four mechanisms start with A0, A, B and B0 on one horizontal line, with K off that
		// line. Take G1 above: l2 = 1.5, l3 = 2, l4 = 3.5, and the frame is 3. AB points at 180°
		// and AK at −90°, so K_relativ = (1.4 cos(−270°), 1.4 sin(−270°)) = (0, 1.4).
		UserCaldazo G2 = create4Gelenk(gu,  new Point(5, -5), new Point(9, -5), new Point(4.5, -5), new Point(7, -5), new Point(5.75, -6.75), 0, true, 21);
		UserCaldazo G3 = create4Gelenk(gu,  new Point(5, 5), new Point(7, 5), new Point(10.5, 5), new Point(8, 5), new Point(7.5, 6.5), 0, true, 21);
		UserCaldazo G4 = create4Gelenk(gu,  new Point(-5, 5), new Point(-8, 5), new Point(-4.5, 5), new Point(-1, 5), new Point(-5, 6.5), 0, true, 21);
		
		// create4Gelenk returns null when a mechanism is not zwangläufig, and the results are used
		// here without a check. The coordinates above must therefore keep all four mechanisms
		// zwangläufig.
		G1.setDurchschlagenAktiv(true);
		G2.setDurchschlagenAktiv(true);
		G3.setDurchschlagenAktiv(true);
		G4.setDurchschlagenAktiv(true);
		
		// Koppelkurven einfärben
		G2.getKoppelpunkte().get(0).setKoppelkurvenFarbe(Color.red.darker());
		G3.getKoppelpunkte().get(0).setKoppelkurvenFarbe(Color.blue.darker());
		G4.getKoppelpunkte().get(0).setKoppelkurvenFarbe(Color.green.darker());
		
		return new UserCaldazo[] {G1, G2, G3, G4};
	}
	
	/**
	 * Das normale Vier-Gelenk-Caldazo, aber mit einer Feder zwischen Glied 2 und Glied 4.
	 * @param gu
	 * @return Das Vier-Gelenk-Caldazo
	 */
	public static UserCaldazo createOrganTestCaldazo(CaldazoUmgebung gu){
		// Lengths: frame 3, Glied 2 1.5, Glied 3 5, Glied 4 4. The coupler point lies midway along
		// Glied 3, 1 unit off its axis.
		UserCaldazo G = new UserCaldazo(gu);
		G.setCaldazoName("Viergelenk, Feder");
		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		Drehgelenk dgp14 = new Drehgelenk(gg1, 3.0, 0.0);
		Glied gg2 = new Glied(G);
		Drehgelenk dgp23 = new Drehgelenk(gg2, 1.5, 0);
		Drehantrieb dgp21 = new Drehantrieb(gg2);
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehgelenk(gg3);
		Drehgelenk dgp34 = new Drehgelenk(gg3, 5.0, 0.0);
		Koppelpunkt kp = new Koppelpunkt(gg3);
		kp.setPosition(new Point(2.5, 1.0));
		Glied gg4 = new Glied(G);
		Drehgelenk dgp43 = new Drehgelenk(gg4);
		Drehgelenk dgp41 = new Drehgelenk(gg4, 4.0, 0.0);
		
		// Ab hier die Federn
		Feder feder = new Feder();
		// The same Feder instance is set on both attachment points, which spans it between Glied 2
		// and Glied 4. Attachment coordinates are in each link's own coordinates.
		Organbefestigungspunkt obp1 = new Organbefestigungspunkt(gg2, 4.0, 0.9);
		obp1.setOrgan(feder);
		Organbefestigungspunkt obp2 = new Organbefestigungspunkt(gg4, -1.0, -0.5);
		obp2.setOrgan(feder);
		
		
		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){e.printStackTrace();}
		G.setGrundglied(gg1);
		G.setGetriebelage(1);
		return G;
	}
	
	/**
	 * Standard-Viergelenk-Caldazo
	 * @param gu WICHTIG, damit sich das Objekt "caldazo" der Umgebung anmelden kann.
	 * @return G
	 */
	public static UserCaldazo createStandardViergelenkAntriebTest(CaldazoUmgebung gu){
		// The drive dgp23 sits between Glied 2 and Glied 3, not at the frame pivot. The empty
		// catch leaves no trace of a failed connection.
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		Drehgelenk dgp14 = new Drehgelenk(gg1, 5.0, 0);
		Glied gg2 = new Glied(G);
		Drehgelenk dgp21 = new Drehgelenk(gg2);
		Drehantrieb dgp23 = new Drehantrieb(gg2, 3.0, 0.0);
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehgelenk(gg3);
		Drehgelenk dgp34 = new Drehgelenk(gg3, 1.0, 0);
		new Koppelpunkt(gg3, 1.0, 2.0);
		Glied gg4 = new Glied(G);
		Drehgelenk dgp43 = new Drehgelenk(gg4);
		Drehgelenk dgp41 = new Drehgelenk(gg4, 3.0, 0.0);
		
		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
		}catch(IllegalArgumentException e){}
		G.setGetriebelage(0);
		G.setGrundglied(gg1);
		
		return G;
	}
	
	/**
	 * Achtgliedriges Testgetriebe
	 */
	public static UserCaldazo createTest8Gelenk(CaldazoUmgebung gu){
		// Eight links and ten connected pairs: 3·7 − 2·10 = 1, so the one drive gp21 determines
		// the motion.
		UserCaldazo G = new UserCaldazo(gu);
		
		Glied gg1 = new Glied(G);
		Glied gg2 = new Glied(G);
		Glied gg3 = new Glied(G);
		Glied gg4 = new Glied(G);
		Glied gg5 = new Glied(G);
		Glied gg6 = new Glied(G);
		Glied gg7 = new Glied(G);
		Glied gg8 = new Glied(G);
		
		// Gelenkpunkte am Glied 1
		Drehgelenk gp12 = new Drehgelenk(gg1);
		Drehgelenk gp15 = new Drehgelenk(gg1);
		Drehgelenk gp18 = new Drehgelenk(gg1);
		
		// Gelenkpunkte am Glied 2
		Drehgelenk gp21 = new Drehantrieb(gg2);
		Drehgelenk gp23 = new Drehgelenk(gg2);
		Drehgelenk gp26 = new Drehgelenk(gg2);
		
		// Gelenkpunkte am Glied 3
		Drehgelenk gp32 = new Drehgelenk(gg3);
		Drehgelenk gp34 = new Drehgelenk(gg3);
		
		// Gelenkpunkte am Glied 4
		Drehgelenk gp43 = new Drehgelenk(gg4);
		Drehgelenk gp45 = new Drehgelenk(gg4);
		Drehgelenk gp47 = new Drehgelenk(gg4);
		
		// Gelenkpunkte am Glied 5
		Drehgelenk gp54 = new Drehgelenk(gg5);
		Drehgelenk gp51 = new Drehgelenk(gg5);
		
		// Gelenkpunkte am Glied 6
		Drehgelenk gp62 = new Drehgelenk(gg6);
		Drehgelenk gp67 = new Drehgelenk(gg6);
		
		// Gelenkpunkte am Glied 7
		Drehgelenk gp76 = new Drehgelenk(gg7);
		Drehgelenk gp74 = new Drehgelenk(gg7);
		Drehgelenk gp78 = new Drehgelenk(gg7);
		
		// Gelenkpunkte am Glied 8
		Drehgelenk gp87 = new Drehgelenk(gg8);
		Drehgelenk gp81 = new Drehgelenk(gg8);
		Drehgelenk gp84 = new Drehgelenk(gg8);
		
		gp18.setPosition(10, 0.0);
		gp15.setPosition(5, 2.4);
		gp23.setPosition(4.5, 0);
		gp26.setPosition(5, 2.7);
		gp34.setPosition(2, 0);
		gp45.setPosition(2.5, 0);
		gp47.setPosition(1.3, 3.2);
		gp54.setPosition(1.7, 0);
		gp67.setPosition(5.4, 0);
		gp74.setPosition(4.3, 0);
		// gp74 and gp78 both lie at (4.3, 0), so links 4 and 8 hinge at the same point of link 7.
		gp78.setPosition(4.3, 0);
		gp81.setPosition(10, 0);
		gp84.setPosition(0.5, -3);
		
		try{
			gp12.verbindeMit(gp21);
			gp15.verbindeMit(gp51);
			gp18.verbindeMit(gp81);
			gp23.verbindeMit(gp32);
			gp26.verbindeMit(gp62);
			gp34.verbindeMit(gp43);
			gp45.verbindeMit(gp54);
			gp47.verbindeMit(gp74);
			gp67.verbindeMit(gp76);
			gp78.verbindeMit(gp87);
		}catch(IllegalArgumentException e){e.printStackTrace();}
		G.setGrundglied(gg1);
		return G;
	}
	
	/**
	 * Sechsgliedriges Testgetriebe (Dreiecksproblem) mit Schubgelenken.
	 */
	public static UserCaldazo createTestDreiecksproblemLinien(CaldazoUmgebung gu){
		// Six links and seven connected pairs: 3·5 − 2·7 = 1. The drive g61 sits on Glied 6 at the
		// frame pivot g16. This catch takes any Exception, not only IllegalArgumentException.
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Glied gg2 = new Glied(G);
		Glied gg3 = new Glied(G);
		Glied gg4 = new Glied(G);
		Glied gg5 = new Glied(G);
		Glied gg6 = new Glied(G);
		
		// Glied 1
		Gelenk g12 = new Schubgerade(gg1);
		Gelenk g14 = new Schubgerade(gg1, 3.5, Math.toRadians(-20));
		Gelenk g16 = new Drehgelenk(gg1, 4.0, -3.3);
		
		// Glied 2
		Gelenk g21 = new Gleitstein(gg2);
		Gelenk g23 = new Drehgelenk(gg2);
		
		// Glied 3
		Gelenk g32 = new Drehgelenk(gg3);
		Gelenk g34 = new Drehgelenk(gg3, 4.0, 0.0);
		Gelenk g35 = new Drehgelenk(gg3, 1.75, -2.25);
		new Koppelpunkt(gg3, 1.0, 3.5);
		
		// Glied 4
		Gelenk g41 = new Gleitstein(gg4);
		Gelenk g43 = new Drehgelenk(gg4);
		
		// Glied 5
		Gelenk g56 = new Gleitstein(gg5);
		Gelenk g53 = new Drehgelenk(gg5);
		
		// Glied 6
		Gelenk g65 = new Schubgerade(gg6);
		Gelenk g61 = new Drehantrieb(gg6);
		
		new Drehgelenk(gg6, 1.0, -2.0);
		
		Koppelpunkt p5 = new Koppelpunkt(gg5, 0.0, 1.0);
		p5.setKoppelkurvenFarbe(Color.green.darker());
		try{
			g12.verbindeMit(g21);
			g14.verbindeMit(g41);
			g16.verbindeMit(g61);
			g23.verbindeMit(g32);
			g34.verbindeMit(g43);
			g35.verbindeMit(g53);
			g56.verbindeMit(g65);
		}catch(Exception e){e.printStackTrace();}
		G.setGetriebelage(2);
		return G;
	}
	
	/**
	 * Sechsgliedriges Testgetriebe (Dreiecksproblem) mit Drehgelenken.
	 */
	public static UserCaldazo createTestDreiecksproblemKreise(CaldazoUmgebung gu){
		// Six links and seven rotary pairs: 3·5 − 2·7 = 1, with the drive dgp61 on Glied 6 at the
		// frame.
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		Drehgelenk dgp14 = new Drehgelenk(gg1, 3, 0);
		Drehgelenk dgp16 = new Drehgelenk(gg1, 1.2, 2.4);
		
		Glied gg2 = new Glied(G);
		Drehgelenk dgp21 = new Drehgelenk(gg2);
		Drehgelenk dgp23 = new Drehgelenk(gg2, 1.2, 0);
		
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehgelenk(gg3);
		Drehgelenk dgp34 = new Drehgelenk(gg3, 2, 0);
		Drehgelenk dgp35 = new Drehgelenk(gg3, 0.9, 1.1);
		
		Glied gg4 = new Glied(G);
		Drehgelenk dgp41 = new Drehgelenk(gg4);
		Drehgelenk dgp43 = new Drehgelenk(gg4, 2.3, 0);
		
		Glied gg5 = new Glied(G);
		Drehgelenk dgp53 = new Drehgelenk(gg5);
		Drehgelenk dgp56 = new Drehgelenk(gg5, 2.2, 0);
		
		Glied gg6 = new Glied(G);
		Drehgelenk dgp61 = new Drehantrieb(gg6);
		Drehgelenk dgp65 = new Drehgelenk(gg6, 0.7, 0);
		
		// This Koppelpunkt has the same local position on Glied 3 as dgp35, so its curve is the
		// path of the joint between links 3 and 5.
		new Koppelpunkt(gg3, 0.9, 1.1);
		Koppelpunkt p5 = new Koppelpunkt(gg5, -1, 1.5);
		p5.setKoppelkurvenFarbe(Color.green.darker());
		
		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp16.verbindeMit(dgp61);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
			dgp35.verbindeMit(dgp53);
			dgp56.verbindeMit(dgp65);
		}catch(IllegalArgumentException e){e.printStackTrace();}
		G.setDurchschlagenAktiv(false);
		G.setGrundglied(gg1);
		G.setGetriebelage(0);
		
		return G;
	}
	
	/**
	 * 10 Gelenk
	 */
	public static UserCaldazo createTestMehrAntriebe(CaldazoUmgebung gu){
		// Five links and five pairs: 3·4 − 2·5 = 2, hence two drives, dgp21 and dgp43. dgp12 and
		// dgp15 are frame pivots 3 apart.
		UserCaldazo G = new UserCaldazo(gu);
		
		// Glieder erstellen
		Glied gg1 = new Glied(G);
		Glied gg2 = new Glied(G);
		Glied gg3 = new Glied(G);
		Glied gg4 = new Glied(G);
		Glied gg5 = new Glied(G);
		
		// Gelenke erstellen, Antriebe an Glied 2 und Glied 4
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		Drehgelenk dgp15 = new Drehgelenk(gg1);
		Drehgelenk dgp21 = new Drehantrieb(gg2);
		Drehgelenk dgp23 = new Drehgelenk(gg2);
		Drehgelenk dgp32 = new Drehgelenk(gg3);
		Drehgelenk dgp34 = new Drehgelenk(gg3);
		Drehgelenk dgp43 = new Drehantrieb(gg4);
		Drehgelenk dgp45 = new Drehgelenk(gg4);
		Drehgelenk dgp54 = new Drehgelenk(gg5);
		Drehgelenk dgp51 = new Drehgelenk(gg5);
		
		dgp15.setPosition(3.0, 0.0);
		dgp23.setPosition(2.0, 0.0);
		dgp34.setPosition(2.6, 0.0);
		dgp45.setPosition(1.0, 0.0);
		dgp51.setPosition(2.5, 0.0);
		
		Koppelpunkt kp = new Koppelpunkt(gg4, 0.5, -1.0);
		kp.setKoppelkurvenFarbe(Color.red.darker());
		
		try{
			dgp12.verbindeMit(dgp21);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
			dgp45.verbindeMit(dgp54);
			dgp51.verbindeMit(dgp15);
		}catch(IllegalArgumentException e){e.printStackTrace();}
		
		G.setGetriebelage(1);
		G.setGrundglied(gg1);
		return G;
	}
	
	/**
	 * 13 Gelenk
	 */
	public static UserCaldazo createTestVielGelenk(CaldazoUmgebung gu){
		// Ten links and thirteen connected pairs: 3·9 − 2·13 = 1, so only dgp21 drives.
		UserCaldazo G = new UserCaldazo(gu);
		Glied gg1 = new Glied(G);
		Drehgelenk dgp12 = new Drehgelenk(gg1);
		Drehgelenk dgp14 = new Drehgelenk(gg1, 3, 0);
		Drehgelenk dgp16 = new Drehgelenk(gg1, 3, 4);
		Drehgelenk dgp110 = new Drehgelenk(gg1, -2.6, 1.0);
		Drehgelenk dgp18 = new Drehgelenk(gg1, -3, 4);
		
		Glied gg2 = new Glied(G);
		Drehgelenk dgp21 = new Drehantrieb(gg2);
		Drehgelenk dgp23 = new Drehgelenk(gg2, 2, 0);
		
		Glied gg3 = new Glied(G);
		Drehgelenk dgp32 = new Drehgelenk(gg3);
		Drehgelenk dgp34 = new Drehgelenk(gg3, 2.4, 0);
		Drehgelenk dgp35 = new Drehgelenk(gg3, 1.4, 1.8);
		Drehgelenk dgp39 = new Drehgelenk(gg3, 0.7, 0.9);
		
		Glied gg4 = new Glied(G);
		Drehgelenk dgp41 = new Drehgelenk(gg4);
		Drehgelenk dgp43 = new Drehgelenk(gg4, 2, 2);
		
		Glied gg5 = new Glied(G);
		Drehgelenk dgp53 = new Drehgelenk(gg5);
		Drehgelenk dgp56 = new Drehgelenk(gg5, 3, 0);
		// dgp56 and dgp57 both lie at (3, 0), so links 6 and 7 hinge at the same point of link 5.
		Drehgelenk dgp57 = new Drehgelenk(gg5, 3, 0);
		
		Glied gg6 = new Glied(G);
		Drehgelenk dgp61 = new Drehgelenk(gg6);
		Drehgelenk dgp65 = new Drehgelenk(gg6, 4.2, 0);
		
		Glied gg9 = new Glied(G);
		Drehgelenk dgp93 = new Drehgelenk(gg9);
		Schubgelenk dgp910 = new Gleitstein(gg9);
		
		Glied gg10 = new Glied(G);
		Drehgelenk dgp101 = new Drehgelenk(gg10);
		// Sliding pairs: a Gleitstein on Glied 9 runs on the Schubgerade of Glied 10, and a
		// Gleitstein on Glied 8 runs on the Schubgerade of Glied 7.
		Schubgelenk dgp109 = new Schubgerade(gg10, 0.8, 0);
		
		Glied gg7 = new Glied(G);
		Drehgelenk dgp75 = new Drehgelenk(gg7);
		Schubgelenk dgp78 = new Schubgerade(gg7, 1, 0);
		
		Glied gg8 = new Glied(G);
		Drehgelenk dgp81 = new Drehgelenk(gg8);
		Schubgelenk dgp87 = new Gleitstein(gg8);
		
		
		// Koppelpunkte
		new Koppelpunkt(gg3, 1, -0.5);

		Koppelpunkt p5 = new Koppelpunkt(gg5, 1, 1);
		p5.setKoppelkurvenFarbe(Color.green.darker());

		Koppelpunkt p7 = new Koppelpunkt(gg7, 1, 0.5);
		p7.setKoppelkurvenFarbe(Color.blue.darker());

		Koppelpunkt p9 = new Koppelpunkt(gg9, 0, 0.5);
		p9.setKoppelkurvenFarbe(Color.red.darker());
		
		try{
			dgp12.verbindeMit(dgp21);
			dgp14.verbindeMit(dgp41);
			dgp16.verbindeMit(dgp61);
			dgp18.verbindeMit(dgp81);
			dgp110.verbindeMit(dgp101);
			dgp23.verbindeMit(dgp32);
			dgp34.verbindeMit(dgp43);
			dgp35.verbindeMit(dgp53);
			dgp39.verbindeMit(dgp93);
			dgp56.verbindeMit(dgp65);
			dgp57.verbindeMit(dgp75);
			dgp78.verbindeMit(dgp87);
			dgp910.verbindeMit(dgp109);
		}catch(IllegalArgumentException e){e.printStackTrace();}
		G.setGrundglied(gg1);
		G.setGetriebelage(7);
		
		return G;
	}
}
