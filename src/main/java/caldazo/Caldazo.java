package caldazo;

import geometry.GeoObject;
import geometry.Line;
import geometry.Point;
import geometry.Vector;

import caldazo.definitionen.CaldazoPainter;
import caldazo.gelenke.Drehantrieb;
import caldazo.gelenke.Drehgelenk;
import caldazo.gelenke.Koppelpunkt;
import caldazo.gelenke.Schubgelenk;
import caldazo.position.PositionsBedingung;
import caldazo.position.PositionsFestlegung;
import caldazo.utils.StrukturpolMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * Ebenes Getriebe aus Gliedern (ab 1 nummeriert) und ihren Gelenken, mit dem Loeser, der alle
 * Glieder aus den Antriebsparametern platziert.
 */
public class Caldazo {
	private ArrayList<Glied> glieder = new ArrayList<Glied>();
	private Glied grundglied;
	private int getriebelage;
	private boolean durchschlagenAktiv;
	private boolean vollstaendigBerechnet;

	int gliedHinzufuegen(Glied gg) {
		glieder.add(gg);
		strukturGeaendert();
		return glieder.size();
	}

	protected void gelenkHinzugefuegt(Gelenk gp) {
		strukturGeaendert();
	}

	/** Glieder, Gelenke oder Verbindungen wurden geaendert: der Loesungsweg wird neu bestimmt. */
	protected void strukturGeaendert() {
		plan = null;
		durchschlagTabelle = null;
	}

	// ---------------------------------------------------------------------
	// Loeser

	/** Arten der Schritte des Loesungsweges */
	private static final int GRUND = 0, ZWEI = 1, ANTRIEB = 2, DYADE = 3, KLON = 4, NUMERISCH = 5;

	/**
	 * Ein Schritt: art, das Glied, die beteiligten Gelenke, das Bit der Getriebelage (DYADE,
	 * NUMERISCH) und bei NUMERISCH die Glieder der Gruppe.
	 */
	private static class Schritt {
		int art;
		Glied glied;
		Gelenk[] gelenke;
		int bit = -1;
		Glied[] gruppe;
		/** NUMERISCH: die letzte Loesung und ihr Bit, Startwert der naechsten */
		double[] letzteLoesung;
		int letztesBit;
		/** NUMERISCH: die verbundenen Gelenkpaare und die Indizes ihrer Glieder in der Gruppe */
		Gelenk[] paare;
		int[] index;

		Schritt(int art, Glied gg, Gelenk... gelenke) {
			this.art = art;
			glied = gg;
			this.gelenke = gelenke;
		}
	}

	private ArrayList<Schritt> plan;
	private int anzahlBits;
	/** Glied, das die Gelenke eines ueber einen Antrieb starr verbundenen Gliedes mitfuehrt */
	private HashMap<Gelenk, Glied> traeger;
	/** Klone der mitgefuehrten Gelenke waehrend einer Berechnung */
	private HashMap<Gelenk, Gelenk> klone = new HashMap<Gelenk, Gelenk>();
	/** Analyse der Totlagen: Koppelpunkte werden dabei nicht platziert */
	private boolean analyse;
	/** Je Grad 0..719 die Vergleichspunkte der Dyaden beim Durchschlagen */
	private Point[][] durchschlagTabelle;
	private boolean durchschlagend;
	/** Ergebnis des letzten Durchlaufes: Punkte und gewaehlte Bits der Dyaden, fehlgeschlagenes Bit */
	private Point[] dyadenPunkte;
	private int gewaehlteLage;
	private int fehlBit;

	private Glied getTraeger(Gelenk gp) {
		Glied gg = traeger.get(gp);
		return gg != null ? gg : gp.getGlied();
	}

	/** Der Loesungsweg folgt allein aus der Struktur: welche Gelenke liegen nach welchem Schritt fest. */
	private void planen(Glied start) {
		plan = new ArrayList<Schritt>();
		anzahlBits = 0;
		traeger = new HashMap<Gelenk, Glied>();
		HashSet<Glied> liegt = new HashSet<Glied>();
		HashSet<Gelenk> fest = new HashSet<Gelenk>();
		if (start == null)
			return;
		plan.add(new Schritt(GRUND, start));
		platziert(start, liegt, fest);
		boolean weiter = true;
		while (weiter) {
			weiter = false;
			for (Glied gg : glieder) {
				if (liegt.contains(gg) || !gg.isGliedGenutzt())
					continue;
				Schritt s = planeAntrieb(gg, liegt);
				if (s == null && !istMitgefuehrt(gg))
					s = planeZwei(gg, fest);
				if (s != null) {
					plan.add(s);
					platziert(gg, liegt, fest);
					weiter = true;
				}
			}
			if (!weiter)
				weiter = planeDyade(liegt, fest) || planeKlon(liegt) || planeNumerisch(liegt, fest);
		}
	}

	private boolean istMitgefuehrt(Glied gg) {
		for (Gelenk gp : gg.getGelenke())
			if (traeger.containsKey(gp))
				return true;
		return false;
	}

	private void platziert(Glied gg, HashSet<Glied> liegt, HashSet<Gelenk> fest) {
		liegt.add(gg);
		for (Gelenk gp : gg.getGelenke()) {
			fest.add(gp);
			if (gp.isVerbindungVorhanden())
				fest.add(gp.getVerbindung());
		}
	}

	/** Ein Drehantrieb zu einem liegenden Glied platziert das Glied. */
	private Schritt planeAntrieb(Glied gg, HashSet<Glied> liegt) {
		for (Gelenk gp : gg.getGelenke()) {
			Gelenk partner = gp.getVerbindung();
			if (partner != null && liegt.contains(partner.getGlied())
					&& (gp instanceof Drehantrieb || partner instanceof Drehantrieb))
				return new Schritt(ANTRIEB, gg, gp, gp instanceof Drehantrieb ? gp : partner);
		}
		return null;
	}

	/** Zwei festgelegte Gelenke, die die Lage eindeutig bestimmen, platzieren das Glied. */
	private Schritt planeZwei(Glied gg, HashSet<Gelenk> fest) {
		ArrayList<Gelenk> kandidaten = new ArrayList<Gelenk>();
		for (Gelenk gp : fest)
			if (getTraeger(gp) == gg)
				kandidaten.add(gp);
		kandidaten.sort((a, b) -> gelenkIndex(a) - gelenkIndex(b));
		for (int i = 0; i < kandidaten.size(); i++)
			for (int j = i + 1; j < kandidaten.size(); j++) {
				Gelenk a = kandidaten.get(i), b = kandidaten.get(j);
				boolean linieA = a instanceof Schubgelenk, linieB = b instanceof Schubgelenk;
				if (linieA && linieB) {
					if (GeoObject.equalRounded(Math.sin(((Schubgelenk) a).getPositionDirection()
							- ((Schubgelenk) b).getPositionDirection()), 0))
						continue;
				} else if (!linieA && !linieB && a.getPosition().getDistanceTo(b.getPosition()) < 1e-9)
					continue;
				// das Schubgelenk zuerst: es kennt die Rechnung mit einem Drehgelenk
				return linieB && !linieA ? new Schritt(ZWEI, gg, b, a) : new Schritt(ZWEI, gg, a, b);
			}
		return null;
	}

	private int gelenkIndex(Gelenk gp) {
		return gp.getGliedNummer() * 1000 + gp.getGlied().getGelenke().indexOf(gp);
	}

	/** Zwei verbundene Gelenke, deren Glieder je ein festes Gelenk haben: eine Dyade. */
	private boolean planeDyade(HashSet<Glied> liegt, HashSet<Gelenk> fest) {
		for (Glied gg : glieder)
			for (Gelenk a : gg.getGelenke()) {
				Gelenk b = a.getVerbindung();
				if (b == null || fest.contains(a) || fest.contains(b) || a instanceof Antrieb || b instanceof Antrieb)
					continue;
				Glied x = getTraeger(a), y = getTraeger(b);
				if (x == y || liegt.contains(x) || liegt.contains(y))
					continue;
				Gelenk pa = festesGelenk(x, fest), pb = festesGelenk(y, fest);
				// zwei Richtungen ohne Kreis kann Schubgelenk nicht loesen
				if (pa == null || pb == null || (a instanceof Schubgelenk && pa instanceof Schubgelenk && pb instanceof Schubgelenk))
					continue;
				Schritt s = new Schritt(DYADE, x, a, b, pa, pb);
				s.bit = anzahlBits++;
				plan.add(s);
				fest.add(a);
				fest.add(b);
				return true;
			}
		return false;
	}

	private Gelenk festesGelenk(Glied gg, HashSet<Gelenk> fest) {
		Gelenk gefunden = null;
		for (Gelenk gp : fest)
			if (getTraeger(gp) == gg && (gefunden == null || gelenkIndex(gp) < gelenkIndex(gefunden)))
				gefunden = gp;
		return gefunden;
	}

	/**
	 * Ein Drehantrieb zwischen zwei nicht liegenden Gliedern macht sie starr: die Gelenke des einen
	 * werden als Klone im Rahmen des anderen mitgefuehrt. Der Rahmen der Klone liegt im
	 * Antriebspunkt, der deshalb im Ursprung des Zielgliedes liegen muss.
	 */
	private boolean planeKlon(HashSet<Glied> liegt) {
		for (Glied gg : glieder)
			for (Gelenk d : gg.getGelenke()) {
				Gelenk p = d.getVerbindung();
				if (!(d instanceof Drehantrieb) || p == null || liegt.contains(gg) || liegt.contains(p.getGlied())
						|| istMitgefuehrt(gg) || istMitgefuehrt(p.getGlied()) || traeger.containsValue(gg))
					continue;
				Gelenk quelle = d, ziel = p;
				if (((Drehgelenk) p).getUrsprungsEntfernung() != 0) {
					if (((Drehgelenk) d).getUrsprungsEntfernung() != 0)
						continue;
					quelle = p;
					ziel = d;
				}
				for (Gelenk gp : quelle.getGlied().getGelenke())
					if (gp != quelle && (gp instanceof Drehgelenk || gp instanceof Schubgelenk))
						traeger.put(gp, ziel.getGlied());
				plan.add(new Schritt(KLON, ziel.getGlied(), quelle, ziel));
				return true;
			}
		return false;
	}

	/** Was sonst nicht zu loesen ist, loest eine Gruppe verbundener Glieder numerisch. */
	private boolean planeNumerisch(HashSet<Glied> liegt, HashSet<Gelenk> fest) {
		for (Glied gg : glieder) {
			if (liegt.contains(gg) || !gg.isGliedGenutzt() || istMitgefuehrt(gg))
				continue;
			ArrayList<Glied> gruppe = new ArrayList<Glied>();
			gruppe.add(gg);
			boolean gebunden = false;
			for (int i = 0; i < gruppe.size(); i++)
				for (Gelenk gp : gruppe.get(i).getGelenke()) {
					Gelenk partner = gp.getVerbindung();
					if (partner == null)
						continue;
					if (liegt.contains(partner.getGlied()))
						gebunden = true;
					else if (!gruppe.contains(partner.getGlied()))
						gruppe.add(partner.getGlied());
				}
			if (!gebunden)
				continue;
			Schritt s = new Schritt(NUMERISCH, gg);
			s.gruppe = gruppe.toArray(new Glied[gruppe.size()]);
			s.bit = anzahlBits++;
			plan.add(s);
			for (Glied g : gruppe)
				platziert(g, liegt, fest);
			return true;
		}
		return false;
	}

	private void planPruefen() {
		if (plan == null)
			planen(getGrundglied());
	}

	/**
	 * Platziert alle Glieder aus den aktuellen Antriebsparametern, beginnend mit start (null: dem
	 * Grundglied) in der Lage (0, 0, 0).
	 */
	public void caldazoBerechnen(Glied start) {
		Point[] vergleich = null;
		if (isCaldazoDurchschlagend())
			vergleich = durchschlagTabelle[(int) Math.round(getDrehantrieb(1).getAntriebsWinkelAsDegrees()) % 720];
		if (start != null && start != getGrundglied())
			planen(start);
		else
			planPruefen();
		berechnen(getriebelage, vergleich);
	}

	/**
	 * Ein Durchlauf des Loesungsweges. Mit vergleich waehlt jede Dyade die Loesung, die ihrem
	 * Vergleichspunkt naeher liegt, statt das Bit der Getriebelage zu nehmen.
	 */
	private void berechnen(int lage, Point[] vergleich) {
		for (Glied gg : glieder) {
			gg.resetPosition();
			for (Gelenk gp : gg.getGelenke())
				gp.positionReset();
		}
		dyadenPunkte = new Point[anzahlBits];
		gewaehlteLage = lage;
		fehlBit = -1;
		vollstaendigBerechnet = false;
		try {
			for (Schritt s : plan)
				if (!ausfuehren(s, lage, vergleich)) {
					fehlBit = s.bit;
					return;
				}
		} finally {
			// die Verbindungen der Klone zurueck an die Originale
			for (Gelenk original : klone.keySet())
				if (original.verbindung != null)
					original.verbindung.verbindung = original;
			klone.clear();
		}
		vollstaendigBerechnet = true;
		for (Glied gg : glieder)
			if (gg.isGliedGenutzt() && !gg.isPositioniert())
				vollstaendigBerechnet = false;
	}

	/** Der Klon eines mitgefuehrten Gelenkes, sonst das Gelenk selbst */
	private Gelenk klonOderGelenk(Gelenk gp) {
		Gelenk klon = klone.get(gp);
		return klon != null ? klon : gp;
	}

	private boolean ausfuehren(Schritt s, int lage, Point[] vergleich) {
		Gelenk[] g = s.gelenke;
		switch (s.art) {
		case GRUND:
			return platzieren(s.glied, new double[] { 0, 0, 0 });
		case ZWEI:
			return platzieren(s.glied, klonOderGelenk(g[0]).gp_offsetBerechnen(klonOderGelenk(g[1])));
		case ANTRIEB:
			return platzieren(s.glied, g[0].gp_offsetBerechnenAntrieb((Antrieb) g[1]));
		case KLON:
			for (Gelenk gp : g[0].getGlied().getGelenke()) {
				if (traeger.get(gp) != s.glied)
					continue;
				Gelenk klon = gp.gp_getGelenkKlon(g[0], g[1]);
				if (klon == null)
					return false;
				klone.put(gp, klon);
				if (gp.verbindung != null) {
					klon.verbindung = gp.verbindung;
					gp.verbindung.verbindung = klon;
				}
			}
			return true;
		case DYADE:
			Gelenk a = klonOderGelenk(g[0]), b = klonOderGelenk(g[1]);
			a.positionBedingen(klonOderGelenk(g[2]));
			b.positionBedingen(klonOderGelenk(g[3]));
			// die Originale mitgefuehrter Gelenke zeigen die Bedingung ihrer Klone
			for (int i = 0; i < 2; i++) {
				g[i].positionsBedingung = klonOderGelenk(g[i]).positionsBedingung;
				g[i].bedingungsGelenk = g[i + 2];
			}
			boolean stellung = ((lage >> s.bit) & 1) == 0;
			if (vergleich != null && vergleich[s.bit] != null) {
				// beim Durchschlagen: die Loesung, die dem Vergleichspunkt naeher liegt
				PositionsFestlegung eins = a.gp_positionBerechnen(true), zwei = a.gp_positionBerechnen(false);
				if (eins != null && zwei != null)
					stellung = abstand(eins, vergleich[s.bit]) <= abstand(zwei, vergleich[s.bit]);
			}
			PositionsFestlegung pf = a.gp_positionBerechnen(stellung);
			if (pf == null)
				return false;
			gewaehlteLage = stellung ? gewaehlteLage & ~(1 << s.bit) : gewaehlteLage | (1 << s.bit);
			a.positionFestlegen(pf);
			b.positionFestlegen(pf.getWeitergabeFestlegung());
			dyadenPunkte[s.bit] = vergleichsPunkt(pf);
			return true;
		default:
			double[] loesung = numerischLoesen(s, (lage >> s.bit) & 1);
			if (loesung == null)
				return false;
			for (int i = 0; i < s.gruppe.length; i++)
				platzieren(s.gruppe[i], new double[] { loesung[3 * i], loesung[3 * i + 1], loesung[3 * i + 2] });
			return true;
		}
	}

	private static Point vergleichsPunkt(PositionsFestlegung pf) {
		return pf instanceof Line ? ((Line) pf).getS() : (Point) pf;
	}

	private static double abstand(PositionsFestlegung pf, Point p) {
		return vergleichsPunkt(pf).getDistanceTo(p);
	}

	/** Legt die Lage des Gliedes fest und gibt die Lage seiner Gelenke an die Partner weiter. */
	private boolean platzieren(Glied gg, double[] offset) {
		if (offset == null || Double.isNaN(offset[0] + offset[1] + offset[2]))
			return false;
		gg.setOffset(offset);
		for (Gelenk gp : gg.getGelenke()) {
			if (analyse && gp instanceof Koppelpunkt)
				continue;
			gp.positionFestlegen(gp.gp_positionFestlegen());
			Gelenk partner = gp.getVerbindung();
			if (partner != null && (partner.getGlied() == null || !partner.getGlied().isPositioniert()))
				partner.positionFestlegen(gp.getPositionsFestlegung().getWeitergabeFestlegung());
		}
		return true;
	}

	// ---------------------------------------------------------------------
	// Numerische Loesung (Dreiecksproblem): Levenberg-Marquardt ueber die Lagen der Gruppe

	/**
	 * Vom letzten Ergebnis aus, sonst von festen Startwerten aus: die gefundenen Loesungen werden
	 * nach dem Winkel des ersten Gliedes sortiert, das Bit waehlt eine davon.
	 */
	private double[] numerischLoesen(Schritt s, int bit) {
		if (s.letzteLoesung != null && s.letztesBit == bit) {
			double[] q = newton(s, s.letzteLoesung.clone());
			if (q != null)
				return s.letzteLoesung = q;
		}
		ArrayList<double[]> loesungen = new ArrayList<double[]>();
		Random zufall = new Random(1);
		// nach einer Loesung genuegen wenige neue Startwerte
		for (int versuch = 0; versuch < (s.letzteLoesung == null ? 60 : 12) && loesungen.size() < 4; versuch++) {
			double[] q = new double[3 * s.gruppe.length];
			for (int i = 0; i < q.length; i++)
				q[i] = i % 3 == 2 ? zufall.nextDouble() * 2 * Math.PI : (zufall.nextDouble() - 0.5) * 10;
			q = newton(s, q);
			if (q != null && !enthalten(loesungen, q))
				loesungen.add(q);
		}
		if (loesungen.isEmpty())
			return null;
		loesungen.sort((a, b) -> Double.compare(new Vector(a[2]).getAngleAsDirected(), new Vector(b[2]).getAngleAsDirected()));
		s.letztesBit = bit;
		return s.letzteLoesung = loesungen.get(Math.min(bit, loesungen.size() - 1));
	}

	private static boolean enthalten(ArrayList<double[]> loesungen, double[] q) {
		for (double[] l : loesungen) {
			boolean gleich = true;
			for (int i = 0; i < q.length && gleich; i++)
				gleich = i % 3 == 2 ? Math.abs(Math.sin((l[i] - q[i]) / 2)) < 1e-6 : Math.abs(l[i] - q[i]) < 1e-6;
			if (gleich)
				return true;
		}
		return false;
	}

	/** Levenberg-Marquardt mit numerischer Jacobimatrix; null wenn keine Loesung gefunden wird. */
	private double[] newton(Schritt s, double[] q) {
		double lambda = 1e-3;
		double[] r = residuen(s, q);
		for (int iter = 0; iter < 100; iter++) {
			double fehler = norm(r);
			if (fehler < 1e-11)
				return q;
			int n = q.length, m = r.length;
			double[][] jac = new double[m][n];
			for (int j = 0; j < n; j++) {
				double alt = q[j];
				q[j] = alt + 1e-7;
				double[] rj = residuen(s, q);
				q[j] = alt;
				for (int i = 0; i < m; i++)
					jac[i][j] = (rj[i] - r[i]) / 1e-7;
			}
			// (J^T J + lambda diag) schritt = -J^T r
			double[][] a = new double[n][n + 1];
			for (int i = 0; i < n; i++) {
				for (int j = 0; j < n; j++)
					for (int l = 0; l < m; l++)
						a[i][j] += jac[l][i] * jac[l][j];
				a[i][i] += lambda * a[i][i] + 1e-12;
				for (int l = 0; l < m; l++)
					a[i][n] -= jac[l][i] * r[l];
			}
			double[] schritt = gauss(a);
			double[] neu = q.clone();
			for (int i = 0; i < n; i++)
				neu[i] += schritt[i];
			double[] rNeu = residuen(s, neu);
			if (norm(rNeu) < fehler) {
				// kein Fortschritt mehr: ein Minimum ohne Loesung
				if (norm(rNeu) > fehler * 0.999999)
					break;
				q = neu;
				r = rNeu;
				lambda = Math.max(lambda / 10, 1e-12);
			} else if ((lambda *= 10) > 1e6)
				break;
		}
		return norm(r) < 1e-8 ? q : null;
	}

	private static double norm(double[] r) {
		double summe = 0;
		for (double d : r)
			summe += d * d;
		return Math.sqrt(summe);
	}

	/** Gauss-Elimination mit Pivotsuche, a ist [n][n+1]. */
	private static double[] gauss(double[][] a) {
		int n = a.length;
		for (int i = 0; i < n; i++) {
			int max = i;
			for (int j = i + 1; j < n; j++)
				if (Math.abs(a[j][i]) > Math.abs(a[max][i]))
					max = j;
			double[] t = a[i];
			a[i] = a[max];
			a[max] = t;
			for (int j = i + 1; j < n; j++) {
				double f = a[j][i] / a[i][i];
				for (int l = i; l <= n; l++)
					a[j][l] -= f * a[i][l];
			}
		}
		double[] x = new double[n];
		for (int i = n - 1; i >= 0; i--) {
			double summe = a[i][n];
			for (int j = i + 1; j < n; j++)
				summe -= a[i][j] * x[j];
			x[i] = summe / a[i][i];
		}
		return x;
	}

	/**
	 * Je Verbindung der Gruppe (untereinander oder zu liegenden Gliedern): bei Drehgelenken zwei
	 * Gleichungen fuer den gemeinsamen Punkt, bei Schubgelenken Parallelitaet und Punkt auf der Linie.
	 */
	private double[] residuen(Schritt s, double[] q) {
		if (s.paare == null) {
			ArrayList<Gelenk> paare = new ArrayList<Gelenk>();
			List<Glied> gruppe = Arrays.asList(s.gruppe);
			for (Glied gg : s.gruppe)
				for (Gelenk gp : gg.getGelenke()) {
					Gelenk partner = gp.getVerbindung();
					int j = partner == null ? -1 : gruppe.indexOf(partner.getGlied());
					if (partner != null && (j < 0 || j > gruppe.indexOf(gg))) {
						paare.add(gp);
						paare.add(partner);
					}
				}
			s.paare = paare.toArray(new Gelenk[paare.size()]);
			s.index = new int[s.paare.length];
			for (int i = 0; i < s.paare.length; i++)
				s.index[i] = gruppe.indexOf(s.paare[i].getGlied());
		}
		double[] r = new double[s.paare.length];
		for (int i = 0; i < r.length; i += 2) {
			double[] p1 = global(s.paare[i], q, 3 * s.index[i]);
			double[] p2 = s.index[i + 1] < 0 ? global(s.paare[i + 1]) : global(s.paare[i + 1], q, 3 * s.index[i + 1]);
			if (s.paare[i] instanceof Schubgelenk) {
				r[i] = p1[2] * p2[3] - p1[3] * p2[2];
				r[i + 1] = p2[2] * (p1[1] - p2[1]) - p2[3] * (p1[0] - p2[0]);
			} else {
				r[i] = p1[0] - p2[0];
				r[i + 1] = p1[1] - p2[1];
			}
		}
		return r;
	}

	/** Globaler Punkt und (bei Schubgelenken) Richtung eines Gelenkes bei der Lage q[o..o+2] */
	private static double[] global(Gelenk gp, double[] q, int o) {
		double c = Math.cos(q[o + 2]), s = Math.sin(q[o + 2]);
		Point p = gp.getPosition();
		double w = gp instanceof Schubgelenk ? ((Schubgelenk) gp).getPositionDirection() + q[o + 2] : 0;
		return new double[] { c * p.getX() - s * p.getY() + q[o], s * p.getX() + c * p.getY() + q[o + 1], Math.cos(w), Math.sin(w) };
	}

	private static double[] global(Gelenk gp) {
		if (gp.getPositionsFestlegung() instanceof Line) {
			Line l = (Line) gp.getPositionsFestlegung();
			return new double[] { l.getS().getX(), l.getS().getY(), l.getD().getX(), l.getD().getY() };
		}
		Point p = (Point) gp.getPositionsFestlegung();
		return new double[] { p.getX(), p.getY(), 0, 0 };
	}

	// ---------------------------------------------------------------------
	// Durchschlagen

	/**
	 * Ein Caldazo schlaegt durch, wenn Durchschlagen aktiv ist und eine Dyade beim Drehen des
	 * ersten Drehantriebes stetig in ihre andere Lage laeuft oder zeitweise keine Loesung hat. Dann
	 * laeuft der Antrieb ueber zwei Umdrehungen; je Grad ist die stetig fortgesetzte Loesung
	 * gespeichert, die nach einer Totlage ohne Loesung in der anderen Lage weiterlaeuft.
	 */
	public boolean isCaldazoDurchschlagend() {
		if (analyse)
			return true;
		if (!durchschlagenAktiv || getDrehantrieb(1) == null)
			return false;
		if (durchschlagTabelle == null)
			durchschlagAnalysieren();
		return durchschlagend;
	}

	private void durchschlagAnalysieren() {
		planPruefen();
		Drehantrieb a = getDrehantrieb(1);
		double backup = a.getAntriebsWinkelAsRadians();
		Point[][] tabelle = new Point[720][];
		boolean wechsel = false;
		int lage = getriebelage;
		Point[] vorher = null, vorvorher = null;
		analyse = true;
		try {
			for (int grad = 0; grad < 720; grad++) {
				a.setAntriebsWinkelAsDegrees(grad);
				Point[] vergleich = null;
				if (vorvorher != null) {
					// linear fortgesetzt, damit die Loesung stetig durch eine Totlage laeuft; direkt
					// nach einer Luecke gelten noch die Bits der Lage
					vergleich = new Point[anzahlBits];
					for (int i = 0; i < anzahlBits; i++)
						if (vorher[i] != null)
							vergleich[i] = vorvorher[i] == null ? vorher[i]
									: new Point(2 * vorher[i].getX() - vorvorher[i].getX(), 2 * vorher[i].getY() - vorvorher[i].getY());
				}
				berechnen(lage, vergleich);
				if (!vollstaendigBerechnet) {
					// keine Loesung: nach der Totlage geht es in der anderen Lage weiter
					if (vorher != null && fehlBit >= 0)
						lage ^= 1 << fehlBit;
					wechsel |= vorher != null;
					vorher = vorvorher = null;
					continue;
				}
				wechsel |= gewaehlteLage != lage;
				lage = gewaehlteLage;
				tabelle[grad] = dyadenPunkte;
				vorvorher = vorher;
				vorher = dyadenPunkte;
			}
		} finally {
			analyse = false;
			durchschlagTabelle = tabelle;
			durchschlagend = false;
			a.setAntriebsWinkelAsRadians(backup);
		}
		// Grade ohne Loesung nehmen den naechsten berechneten
		for (int grad = 0; grad < 720; grad++)
			for (int d = 1; tabelle[grad] == null && d < 720; d++)
				tabelle[grad] = tabelle[(grad + d) % 720] != null ? tabelle[(grad + d) % 720] : tabelle[(grad + 720 - d) % 720];
		durchschlagend = wechsel && tabelle[0] != null;
	}

	/**
	 * Lage aller Glieder und Gelenke (mit ihren Bedingungen) nach der letzten Berechnung, zum
	 * Zwischenspeichern; mit {@link #setBerechnungsZustand(Object[])} wiederherzustellen.
	 */
	protected Object[] getBerechnungsZustand() {
		ArrayList<Object> zustand = new ArrayList<Object>();
		zustand.add(vollstaendigBerechnet);
		for (Glied gg : glieder) {
			zustand.add(gg.isPositioniert() ? new double[] { gg.getOffsetX(), gg.getOffsetY(), gg.getOffsetWinkel() } : null);
			for (Gelenk gp : gg.getGelenke()) {
				zustand.add(gp.getPositionsFestlegung());
				zustand.add(gp.positionsBedingung);
				zustand.add(gp.bedingungsGelenk);
			}
		}
		return zustand.toArray();
	}

	protected void setBerechnungsZustand(Object[] zustand) {
		int i = 0;
		vollstaendigBerechnet = (Boolean) zustand[i++];
		for (Glied gg : glieder) {
			gg.resetPosition();
			if (zustand[i] != null)
				gg.setOffset((double[]) zustand[i]);
			i++;
			for (Gelenk gp : gg.getGelenke()) {
				gp.positionReset();
				gp.positionFestlegen((PositionsFestlegung) zustand[i++]);
				gp.positionsBedingung = (PositionsBedingung) zustand[i++];
				gp.bedingungsGelenk = (Gelenk) zustand[i++];
			}
		}
	}

	public List<Antrieb> getAntriebe() {
		ArrayList<Antrieb> antriebe = new ArrayList<Antrieb>();
		for (Glied gg : glieder)
			for (Gelenk gp : gg.getGelenke())
				if (gp instanceof Antrieb)
					antriebe.add((Antrieb) gp);
		return antriebe;
	}

	/** Der n-te Antrieb (ab 1), null wenn es ihn nicht gibt. */
	public Antrieb getAntrieb(int n) {
		List<Antrieb> antriebe = getAntriebe();
		return n >= 1 && n <= antriebe.size() ? antriebe.get(n - 1) : null;
	}

	/** 2 hoch die Zahl der Verzweigungen im Loesungsweg */
	public int getAnzahlGetriebelagen() {
		planPruefen();
		return 1 << anzahlBits;
	}

	/** Der n-te Drehantrieb (ab 1), null wenn es ihn nicht gibt. */
	public Drehantrieb getDrehantrieb(int n) {
		for (Antrieb a : getAntriebe())
			if (a instanceof Drehantrieb && --n == 0)
				return (Drehantrieb) a;
		return null;
	}

	public int getGetriebelage() {
		return getriebelage;
	}

	public List<Glied> getGlieder() {
		return glieder;
	}

	/** Ohne gesetztes Grundglied ist es Glied 1. */
	public Glied getGrundglied() {
		if (grundglied == null && glieder.size() > 0)
			return glieder.get(0);
		return grundglied;
	}

	public List<Koppelpunkt> getKoppelpunkte() {
		ArrayList<Koppelpunkt> kp = new ArrayList<Koppelpunkt>();
		for (Glied gg : glieder)
			for (Gelenk gp : gg.getGelenke())
				if (gp instanceof Koppelpunkt)
					kp.add((Koppelpunkt) gp);
		return kp;
	}

	/** Die Lage jeder Verbindung an [glied - 1][partner - 1], in beiden Reihenfolgen. */
	public StrukturpolMatrix getPositionsOfAllJoints() {
		StrukturpolMatrix pmat = new StrukturpolMatrix(glieder.size());
		for (Glied gg : glieder)
			for (Gelenk gp : gg.getGelenke())
				gp.fillInGelenkPosition(pmat);
		return pmat;
	}

	public boolean isCaldazoVollstaendigBerechnet() {
		return vollstaendigBerechnet;
	}

	/** 3(n - 1) - 2 Verbindungen ueber die genutzten Glieder gleich der Zahl der Antriebe */
	public boolean isCaldazoZwangslaufig() {
		int n = 0, f = 0, antriebe = 0;
		for (Glied gg : glieder) {
			if (!gg.isGliedGenutzt())
				continue;
			n++;
			for (Gelenk gp : gg.getGelenke())
				if (gp.isVerbindungVorhanden()) {
					// jede Verbindung wird an beiden Gelenken halb gezaehlt
					f += 3 - gp.getVerbindungsFreiheiten();
					if (gp instanceof Antrieb)
						antriebe++;
				}
		}
		return 3 * (n - 1) - f / 2 == antriebe;
	}

	public boolean isDurchschlagenAktiv() {
		return durchschlagenAktiv;
	}

	/** Zeichnet alle Gelenke der genutzten Glieder. */
	public void paint(CaldazoPainter gp) {
		for (Glied gg : glieder)
			if (gg.isGliedGenutzt())
				for (Gelenk g : gg.getGelenke())
					g.gp_paint(gp);
	}

	public void setDurchschlagenAktiv(boolean wert) {
		durchschlagenAktiv = wert;
		durchschlagTabelle = null;
	}

	public void setGetriebelage(int lage) {
		getriebelage = Math.floorMod(lage, getAnzahlGetriebelagen());
		durchschlagTabelle = null;
	}

	public void setGrundglied(Glied gg) {
		grundglied = gg;
		strukturGeaendert();
	}
}
