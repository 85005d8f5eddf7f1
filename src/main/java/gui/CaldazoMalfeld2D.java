/*
 * Draws every caldazo of the main window onto a Swing panel, mapping model coordinates with y up
 * to pixels through the origin fields and zoom. paintComponent prepares a private Graphics2D,
 * draws the optional axes, then calls caldazoZeichnen for each caldazo whose ground link is
 * positioned. That method layers the output in a fixed order: coupler curves, limits, link bodies,
 * conditions, drive base lines, the joints' own paint callbacks, poles, then link axes and
 * numbers. The fields g2, caldazo and gelenkNamen are shared state that the public paint callbacks
 * read, so they are only meaningful inside paintComponent after gelenkNamenBestimmen has run.
 */
package gui;

import caldazo.Antrieb;
import caldazo.Gelenk;
import caldazo.Glied;
import caldazo.UserCaldazo;
import caldazo.definitionen.CaldazoPainter;
import caldazo.definitionen.PaintableCaldazo;
import caldazo.gelenke.Drehantrieb;
import caldazo.gelenke.Drehgelenk;
import caldazo.gelenke.Gleitstein;
import caldazo.gelenke.Koppelpunkt;
import caldazo.gelenke.Organbefestigungspunkt;
import caldazo.gelenke.Schubgerade;
import caldazo.organe.Feder;
import caldazo.position.PositionsBedingung;
import caldazo.position.PositionsBedingungKreis;
import caldazo.position.PositionsBedingungRichtung;
import caldazo.utils.KoppelkurvenShape;
import caldazo.utils.Momentanpole;

import geometry.Circle;
import geometry.Line;
import geometry.Point;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.JPanel;

/**
 * Zeichenfläche des Hauptfensters: zeichnet alle Caldazo des Fensters. Modellkoordinaten haben y
 * nach oben; ein Punkt (x, y) liegt beim Pixel (nullpunktX + zoom·x, nullpunktY − zoom·y).
 * Die Gelenke zeichnen sich über {@link UserCaldazo#paint(CaldazoPainter)} mit den
 * paint-Methoden selbst, während paintComponent läuft.
 */
public class CaldazoMalfeld2D extends JPanel implements CaldazoPainter {
	/** Farben je Gliednummer (Glied 1 ist die erste) bzw. je Bedingung */
	private static final Color[] FARBEN = { new Color(90, 90, 90), new Color(0, 90, 200), new Color(200, 40, 40),
			new Color(0, 140, 60), new Color(230, 130, 0), new Color(150, 0, 170), new Color(0, 150, 160),
			new Color(140, 90, 30), new Color(220, 0, 120), new Color(110, 130, 0) };
	private static final Color GLIED_FARBE = new Color(40, 40, 40);
	private static final Stroke DUENN = new BasicStroke(1f);
	/**
	 * Thick round stroke for link outlines; because strokes persist on g2, every drawing method
	 * sets the stroke it needs and most reset to DUENN afterwards.
	 */
	private static final Stroke GLIED = new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	/**
	 * Dash pattern of 5 pixels drawn and 4 skipped, used for condition lines and drive base lines.
	 */
	private static final Stroke GESTRICHELT = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
			new float[] { 5f, 4f }, 0f);

	private Hauptfenster hf;
	/**
	 * Pixel column and row where the model origin lies; pixel() and the axes drawing both depend
	 * on them.
	 */
	private int nullpunktX;
	private int nullpunktY;
	/**
	 * Pixel je Längeneinheit; aus der Fenstergröße, so dass die Beispielgetriebe (die
	 * Koppelkurvendemonstration reicht von y = -9 bis 10) hineinpassen
	 */
	private int zoom;
	private boolean antialiasing = true;
	private boolean koordinatensystem = true;

	// Nur während paintComponent gesetzt, für die paint-Rückrufe der Gelenke:
	private Graphics2D g2;
	private UserCaldazo caldazo;
	/** Namen der Verbindungen (an einem ihrer Gelenke) und Koppelpunkte */
	private HashMap<Gelenk, String> gelenkNamen = new HashMap<Gelenk, String>();

	public CaldazoMalfeld2D(Hauptfenster hf, int nullpunktX, int nullpunktY) {
		this.hf = hf;
		this.nullpunktX = nullpunktX;
		this.nullpunktY = nullpunktY;
		// With nullpunktY = 390 the zoom is 30 pixels per unit, so 13 units fit above the origin;
		// a small panel with nullpunktY = 100 gives 7, raised to the floor of 10.
		zoom = Math.max(10, nullpunktY / 13);
		setBackground(Color.white);
	}

	public boolean doPaint_Koordinatensystem() {
		return koordinatensystem;
	}

	public boolean getAntialiasing() {
		return antialiasing;
	}

	public void paintAll() {
		repaint();
	}

	public void setAntialiasing(boolean wert) {
		antialiasing = wert;
	}

	public void setPaint_Koordinatensystem(boolean wert) {
		koordinatensystem = wert;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// A copy is used so that rendering hints, font, strokes and transforms set here do not
		// carry over into Swing's own Graphics.
		g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				antialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				antialiasing ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g2.setFont(g2.getFont().deriveFont(Font.PLAIN, 11f));
		if (koordinatensystem)
			koordinatensystemZeichnen();
		// Each entry is cast to UserCaldazo and stored in the field, because the callbacks and all
		// helper methods read the current caldazo from there.
		for (PaintableCaldazo pg : hf.getCaldazo()) {
			caldazo = (UserCaldazo) pg;
			// Nicht berechnete Caldazo werden ausgelassen, von teilweise berechneten die
			// platzierten Glieder gezeichnet
			if (caldazo.getGrundglied().isPositioniert())
				caldazoZeichnen();
		}
		// Clearing g2 and caldazo afterwards marks that the callback state exists only during this
		// paint pass.
		g2.dispose();
		g2 = null;
		caldazo = null;
	}

	// -------------------------------------------------------------------------
	// Ein Caldazo

	private void caldazoZeichnen() {
		// Names must be rebuilt before caldazo.paint(this), because nameZeichnen in the joint
		// callbacks looks them up in gelenkNamen.
		gelenkNamenBestimmen();
		if (caldazo.doPaint_Koppelkurve())
			for (Koppelpunkt kp : caldazo.getKoppelpunkte())
				koppelkurveZeichnen(kp);
		// Limits are drawn before the links so they lie underneath; conditions come after the
		// links so they stay visible on top.
		if (caldazo.doPaint_GelenkBeschraenkungen())
			bedingungenZeichnen(true);
		for (Glied gg : caldazo.getGlieder())
			if (gg.isGliedGenutzt() && gg.isPositioniert())
				gliedZeichnen(gg);
		if (caldazo.doPaint_GelenkBedingungen())
			bedingungenZeichnen(false);
		if (caldazo.doPaint_AntriebsGrundlinien())
			antriebsGrundlinienZeichnen();
		caldazo.paint(this);
		// Pole data is computed once per paint, and only for a fully computed caldazo with at
		// least one of the three pole-related flags set.
		if (caldazo.isCaldazoVollstaendigBerechnet() && (caldazo.doPaint_Momentanpole()
				|| caldazo.doPaint_WendekreisUndPol() || caldazo.doPaint_BallschenPunkt()))
			momentanpoleZeichnen(new Momentanpole(caldazo));
		for (Glied gg : caldazo.getGlieder())
			if (gg.isGliedGenutzt() && gg.isPositioniert()) {
				if (caldazo.doPaint_GliedKoSystems())
					gliedKoSystemZeichnen(gg);
				if (caldazo.doPaint_GliedNummern())
					gliedNummerZeichnen(gg);
			}
	}

	/**
	 * A0, B0 … für die Verbindungen am Grundglied, A, B … für die anderen (ohne K), K für
	 * Koppelpunkte (K1, K2 … bei mehreren).
	 */
	private void gelenkNamenBestimmen() {
		gelenkNamen.clear();
		Glied grund = caldazo.getGrundglied();
		int gestell = 0, sonst = 0;
		List<Koppelpunkt> kps = caldazo.getKoppelpunkte();
		for (Glied gg : caldazo.getGlieder())
			for (Gelenk gp : gg.getGelenke()) {
				Gelenk partner = gp.getVerbindungsGelenk();
				// Both joints of a connection are visited, so the second side is skipped once its
				// partner already has a name; each connection gets one name.
				if (partner == null || gelenkNamen.containsKey(partner))
					continue;
				boolean amGestell = gg == grund || partner.getGlied() == grund;
				// Ground connections and other connections count separately: the first ground pair
				// becomes "A0", the second "B0", while the first other pair becomes "A".
				String name = buchstabe(amGestell ? gestell++ : sonst++) + (amGestell ? "0" : "");
				// Schubpaare tragen den Namen am Gleitstein
				gelenkNamen.put(partner instanceof Gleitstein ? partner : gp, name);
			}
		for (Koppelpunkt kp : kps)
			gelenkNamen.put(kp, kps.size() == 1 ? "K" : "K" + (kps.indexOf(kp) + 1));
	}

	private static String buchstabe(int n) {
		// The letter K is reserved for coupler points: n = 9 gives 'J', and n = 10 would give 'K',
		// so it is shifted to 'L'.
		char c = (char) ('A' + n);
		if (c >= 'K')
			c++;
		return String.valueOf(c);
	}

	/** Ein Glied als Fläche über seinen Gelenken, das Grundglied als Gestell */
	private void gliedZeichnen(Glied gg) {
		// The ground link is drawn as bearing symbols only, not as a body; sliding lines are
		// excluded here because paint(Schubgerade) draws them as hatched rails.
		if (gg == caldazo.getGrundglied()) {
			// Gestell: Lagerzeichen an den verbundenen Drehgelenken und Gleitsteinen
			g2.setColor(FARBEN[0]);
			for (Gelenk gp : gg.getGelenke()) {
				Point p = globalePosition(gp);
				if (gp.isVerbindungVorhanden() && p != null && !(gp instanceof Schubgerade))
					gestellZeichnen(pixel(p));
			}
			return;
		}
		ArrayList<Point> punkte = new ArrayList<Point>();
		for (Gelenk gp : gg.getGelenke()) {
			Point p = globalePosition(gp);
			if (p != null)
				punkte.add(pixel(p));
		}
		Color farbe = caldazo.doPaint_GliedUserFarben() ? gliedFarbe(gg.getNummer()) : GLIED_FARBE;
		// The body is the convex hull of all positioned joints in pixel coordinates; with one or
		// two points the list is used as is, so two joints give a single segment.
		List<Point> huelle = konvexeHuelle(punkte);
		Path2D.Double koerper = new Path2D.Double();
		for (Point p : huelle)
			if (koerper.getCurrentPoint() == null)
				koerper.moveTo(p.getX(), p.getY());
			else
				koerper.lineTo(p.getX(), p.getY());
		// Only a polygon with at least three hull points is closed and filled, using the link
		// colour at alpha 40 under the opaque outline.
		if (huelle.size() > 2) {
			koerper.closePath();
			g2.setColor(new Color(farbe.getRed(), farbe.getGreen(), farbe.getBlue(), 40));
			g2.fill(koerper);
		}
		g2.setColor(farbe);
		g2.setStroke(GLIED);
		g2.draw(koerper);
		g2.setStroke(DUENN);
	}

	/** Lagerbock: Dreieck unter dem Gelenk auf schraffiertem Boden */
	private void gestellZeichnen(Point p) {
		double x = p.getX(), y = p.getY();
		Path2D.Double bock = new Path2D.Double();
		bock.moveTo(x, y);
		// Pixel y grows downward, so y + 13 lies below the joint: the triangle is 16 pixels wide
		// and 13 tall, standing on a 24-pixel ground line.
		bock.lineTo(x - 8, y + 13);
		bock.lineTo(x + 8, y + 13);
		bock.closePath();
		g2.setStroke(DUENN);
		g2.draw(bock);
		g2.draw(new Line2D.Double(x - 12, y + 13, x + 12, y + 13));
		// i takes the values −12, −7, −2, 3 and 8, giving five slanted 5-pixel hatch strokes under
		// the ground line.
		for (int i = -12; i < 12; i += 5)
			g2.draw(new Line2D.Double(x + i, y + 18, x + i + 5, y + 13));
	}

	private void koppelkurveZeichnen(Koppelpunkt kp) {
		g2.setColor(kp.getKoppelkurvenFarbe());
		g2.setStroke(DUENN);
		// In shape mode the curve is fetched for the current zoom, so it only needs shifting to
		// the origin and flipping in y; the old transform is restored afterwards.
		if (Koppelpunkt.isPaintAlsShape()) {
			KoppelkurvenShape kurve = kp.getKoppelkurve(zoom);
			if (kurve == null)
				return;
			AffineTransform alt = g2.getTransform();
			g2.translate(nullpunktX, nullpunktY);
			g2.scale(1, -1);
			g2.draw(kurve);
			g2.setTransform(alt);
		} else {
			Point[] punkte = kp.getKoppelpunkte();
			if (punkte == null)
				return;
			// jeder n-te gespeicherte Punkt
			int n = Koppelpunkt.getKoppelkurvenMalStufen(), zaehler = 0;
			for (Point q : punkte)
				if (q != null && zaehler++ % n == 0) {
					Point p = pixel(q);
					g2.fill(new Rectangle2D.Double(p.getX() - 1, p.getY() - 1, 2, 2));
				}
		}
	}

	/**
	 * Beschränkungen (unter den Gliedern): der Kreis oder die Gerade, auf die ein Gelenk bei der
	 * letzten Berechnung beschränkt war. Bedingungen (darüber): eine Linie von jedem so
	 * bedingten Gelenk zu dem Gelenk, aus dem die Bedingung kam, mit dem Abstand (Kreis) oder
	 * der Richtung (Gerade).
	 */
	private void bedingungenZeichnen(boolean beschraenkungen) {
		// nr counts only joints that pass the null checks, and both passes walk the same order, so
		// a joint gets the same user colour for its limit and its condition.
		int nr = 0;
		for (Glied gg : caldazo.getGlieder())
			for (Gelenk gp : gg.getGelenke()) {
				PositionsBedingung pb = gp.getPositionsBedingung();
				Point p = globalePosition(gp);
				Point q = gp.getBedingungsGelenk() == null ? null : globalePosition(gp.getBedingungsGelenk());
				if (pb == null || p == null || q == null)
					continue;
				// The pre-increment makes the first condition use FARBEN[1], and the modulo wraps
				// after the ten colours.
				Color farbe = caldazo.doPaint_GelenkBedingungenUserFarben() ? FARBEN[++nr % FARBEN.length] : null;
				g2.setStroke(DUENN);
				if (beschraenkungen) {
					g2.setColor(farbe != null ? farbe : Color.lightGray);
					if (pb instanceof PositionsBedingungKreis) {
						// The cast relies on a circular condition also being a Circle, from which
						// centre and radius are read.
						Circle k = (Circle) pb;
						Point m = pixel(k.getM());
						double r = Math.abs(k.getR()) * zoom;
						g2.draw(new Ellipse2D.Double(m.getX() - r, m.getY() - r, 2 * r, 2 * r));
					} else
						geradeZeichnen(((PositionsBedingungRichtung) pb).getSourceLine());
					continue;
				}
				g2.setColor(farbe != null ? farbe : Color.gray);
				Point a = pixel(p), b = pixel(q);
				g2.setStroke(GESTRICHELT);
				g2.draw(new Line2D.Double(a.getX(), a.getY(), b.getX(), b.getY()));
				// Circular conditions are labelled with the radius to two decimals, directional
				// ones with a parallel sign and the angle in whole degrees.
				String relation = pb instanceof PositionsBedingungKreis
						? String.format("r=%.2f", Math.abs(((Circle) pb).getR()))
						: String.format("\u2225 %.0f\u00b0", Math.toDegrees(((PositionsBedingungRichtung) pb).getAngleAsDirected()));
				// The label sits at the midpoint of the dashed line, 3 pixels right and up.
				g2.drawString(relation, (float) (a.getX() + b.getX()) / 2 + 3, (float) (a.getY() + b.getY()) / 2 - 3);
			}
		g2.setStroke(DUENN);
	}

	/** Die Gerade quer über die ganze Zeichenfläche */
	private void geradeZeichnen(Line l) {
		// The half-length covers the panel's width plus height in model units plus the distance of
		// S from the origin, so both ends fall off screen; 800×600 at zoom 30 gives about 46.7
		// plus |S|.
		double laenge = (getWidth() + getHeight()) / (double) zoom + l.getS().getDistanceToPoint00();
		Point a = pixel(l.getPointAtGivenDistanceFromS(-laenge)), b = pixel(l.getPointAtGivenDistanceFromS(laenge));
		g2.draw(new Line2D.Double(a.getX(), a.getY(), b.getX(), b.getY()));
	}

	/**
	 * Für jeden Drehantrieb die Linie im Partnerglied (dessen x-Richtung), von der aus sein Winkel
	 * gemessen wird, und der Winkelbogen bis zur Antriebsrichtung.
	 */
	private void antriebsGrundlinienZeichnen() {
		g2.setColor(Color.red.darker());
		for (Antrieb a : caldazo.getAntriebe()) {
			if (!(a instanceof Drehantrieb) || !a.isGenutzt())
				continue;
			Drehantrieb da = (Drehantrieb) a;
			Glied partner = da.getVerbindungsGelenk().getGlied();
			Point q = da.getPositionsFestlegung();
			if (q == null || !partner.isPositioniert())
				continue;
			Point p = pixel(q);
			// The drive angle is measured from the partner link's x direction, so the base line
			// uses that link's offset angle.
			double basis = partner.getOffsetWinkel();
			double winkel = da.getAntriebsWinkelAsRadians();
			g2.setStroke(GESTRICHELT);
			// Pixel y points down, so the sine terms are subtracted; the base line is 45 pixels
			// and the drive direction 30 pixels long.
			g2.draw(new Line2D.Double(p.getX(), p.getY(), p.getX() + 45 * Math.cos(basis), p.getY() - 45 * Math.sin(basis)));
			g2.draw(new Line2D.Double(p.getX(), p.getY(), p.getX() + 30 * Math.cos(basis + winkel), p.getY() - 30 * Math.sin(basis + winkel)));
			g2.setStroke(DUENN);
			// Arc2D counts angles counterclockwise as seen on screen, matching the model
			// direction; the extent is taken modulo 360, so 450° draws a 90° arc.
			g2.draw(new Arc2D.Double(p.getX() - 22, p.getY() - 22, 44, 44, Math.toDegrees(basis),
					Math.toDegrees(winkel) % 360, Arc2D.OPEN));
		}
	}

	/** Lokale Achsen jedes Gliedes in seiner Lage */
	private void gliedKoSystemZeichnen(Glied gg) {
		g2.setColor(caldazo.doPaint_GliedUserFarben() ? gliedFarbe(gg.getNummer()) : new Color(70, 110, 160));
		g2.setStroke(DUENN);
		// The axes start at the link's offset position, its local origin in model coordinates.
		Point o = pixel(new Point(gg.getOffsetX(), gg.getOffsetY()));
		double w = gg.getOffsetWinkel();
		pfeilZeichnen(o, w, "x" + gg.getNummer());
		pfeilZeichnen(o, w + Math.PI / 2, "y" + gg.getNummer());
	}

	private void pfeilZeichnen(Point o, double w, String text) {
		// s is the negated sine because pixel y grows downward; the arrow head is two strokes 6
		// pixels back and 3 pixels to each side of the tip.
		double l = 28, c = Math.cos(w), s = -Math.sin(w);
		double x = o.getX() + l * c, y = o.getY() + l * s;
		g2.draw(new Line2D.Double(o.getX(), o.getY(), x, y));
		g2.draw(new Line2D.Double(x, y, x - 6 * c + 3 * s, y - 6 * s - 3 * c));
		g2.draw(new Line2D.Double(x, y, x - 6 * c - 3 * s, y - 6 * s + 3 * c));
		g2.drawString(text, (float) (x + 4 * c), (float) (y + 4 * s + 4));
	}

	/** Nummer im Kreis am Schwerpunkt der Gelenke des Gliedes */
	private void gliedNummerZeichnen(Glied gg) {
		double x = 0, y = 0;
		int n = 0;
		for (Gelenk gp : gg.getGelenke()) {
			Point p = globalePosition(gp);
			// On the ground link only connected joints count toward the centre; on other links
			// every positioned joint does.
			if (p != null && (gp.isVerbindungVorhanden() || gg != caldazo.getGrundglied())) {
				x += p.getX();
				y += p.getY();
				n++;
			}
		}
		if (n == 0)
			return;
		Point m = pixel(new Point(x / n, y / n));
		// The ground link's number is moved 28 pixels down, below the bearing symbols that reach
		// 18 pixels under a joint.
		if (gg == caldazo.getGrundglied())
			m = new Point(m.getX(), m.getY() + 28);
		// A white-filled 16-pixel circle keeps the number readable over the link body.
		Ellipse2D.Double kreis = new Ellipse2D.Double(m.getX() - 8, m.getY() - 8, 16, 16);
		g2.setColor(Color.white);
		g2.fill(kreis);
		g2.setColor(caldazo.doPaint_GliedUserFarben() ? gliedFarbe(gg.getNummer()) : GLIED_FARBE);
		g2.setStroke(DUENN);
		g2.draw(kreis);
		textMittig(String.valueOf(gg.getNummer()), m);
	}

	/** Momentanpole (mit Pollinien), Wendekreis und -pol, BALLscher Punkt */
	private void momentanpoleZeichnen(Momentanpole mp) {
		g2.setStroke(DUENN);
		// Poles are looked up for each pair i < j of 1-based link numbers.
		int n = caldazo.getGlieder().size();
		if (caldazo.doPaint_Momentanpole()) {
			if (caldazo.doPaint_MomentanpolLinien()) {
				g2.setColor(new Color(120, 190, 200));
				for (Point[] linie : mp.getPolLinien())
					polLinieZeichnen(linie);
			}
			g2.setColor(new Color(0, 110, 130));
			for (int i = 1; i <= n; i++)
				for (int j = i + 1; j <= n; j++) {
					Point p = mp.getPol(i, j);
					if (p != null)
						markeZeichnen(p, n < 10 ? "P" + i + j : "P" + i + "," + j, false);
				}
		}
		// Collected in a set so that a link carrying several coupler points gets its inflection
		// circle, inflection pole and Ball point drawn only once.
		HashSet<Integer> koppelglieder = new HashSet<Integer>();
		for (Koppelpunkt kp : caldazo.getKoppelpunkte())
			koppelglieder.add(kp.getGliedNummer());
		for (int glied : koppelglieder) {
			if (caldazo.doPaint_WendekreisUndPol()) {
				g2.setColor(new Color(210, 110, 0));
				Circle k = mp.getWendekreis(glied);
				if (k != null) {
					Point m = pixel(k.getM());
					double r = Math.abs(k.getR()) * zoom;
					g2.draw(new Ellipse2D.Double(m.getX() - r, m.getY() - r, 2 * r, 2 * r));
				}
				if (mp.getWendepol(glied) != null)
					markeZeichnen(mp.getWendepol(glied), "W", true);
			}
			if (caldazo.doPaint_BallschenPunkt() && mp.getBallscherPunkt(glied) != null) {
				g2.setColor(new Color(160, 0, 80));
				markeZeichnen(mp.getBallscherPunkt(glied), "U", true);
			}
		}
	}

	/** Strecke zwischen den äußersten (bekannten) Punkten einer Pollinie, etwas verlängert */
	private void polLinieZeichnen(Point[] linie) {
		Point a = null, b = null;
		// The farthest pair among the non-null points is found by comparing all pairs.
		for (Point p : linie)
			for (Point q : linie)
				if (p != null && q != null && (a == null || p.getDistanceTo(q) > a.getDistanceTo(b))) {
					a = p;
					b = q;
				}
		// d stays 0 when fewer than two distinct known points exist, and then nothing is drawn.
		double d = a == null ? 0 : a.getDistanceTo(b);
		if (d == 0)
			return;
		double ux = (b.getX() - a.getX()) / d, uy = (b.getY() - a.getY()) / d;
		// The segment is extended by one model unit beyond each outer point.
		Point pa = pixel(new Point(a.getX() - ux, a.getY() - uy)), pb = pixel(new Point(b.getX() + ux, b.getY() + uy));
		g2.draw(new Line2D.Double(pa.getX(), pa.getY(), pb.getX(), pb.getY()));
	}

	/** Kreuz (oder gefüllter Punkt) mit Beschriftung */
	private void markeZeichnen(Point modell, String text, boolean gefuellt) {
		Point p = pixel(modell);
		double x = p.getX(), y = p.getY();
		// Filled dots are 7 pixels wide, crosses 8 pixels; the label goes 5 pixels right and 13
		// pixels down.
		if (gefuellt)
			g2.fill(new Ellipse2D.Double(x - 3.5, y - 3.5, 7, 7));
		else {
			g2.draw(new Line2D.Double(x - 4, y - 4, x + 4, y + 4));
			g2.draw(new Line2D.Double(x - 4, y + 4, x + 4, y - 4));
		}
		g2.drawString(text, (float) x + 5, (float) y + 13);
	}

	// -------------------------------------------------------------------------
	// Rückrufe der Gelenke

	public void paint(Drehgelenk dgp) {
		Point q = dgp.getPositionsFestlegung();
		if (q == null)
			return;
		Point p = pixel(q);
		// A drive that has a connection gets a red 15-pixel ring before the joint circle is drawn
		// over it.
		if (dgp.isAntrieb() && dgp.isVerbindungVorhanden()) {
			g2.setColor(Color.red);
			g2.setStroke(new BasicStroke(2f));
			g2.draw(new Ellipse2D.Double(p.getX() - 7.5, p.getY() - 7.5, 15, 15));
		}
		Ellipse2D.Double kreis = new Ellipse2D.Double(p.getX() - 4, p.getY() - 4, 8, 8);
		g2.setStroke(DUENN);
		g2.setColor(Color.white);
		// The joint circle is filled white before being outlined, so it covers the link outline
		// beneath it.
		g2.fill(kreis);
		g2.setColor(Color.black);
		g2.draw(kreis);
		nameZeichnen(dgp, p);
	}

	public void paint(Gleitstein gs) {
		Point p = steinZeichnen(gs);
		if (p != null)
			nameZeichnen(gs, new Point(p.getX() + 6, p.getY() - 4));
	}

	/** Der Stein, längs seiner Linie gedreht; liefert seinen Pixel-Mittelpunkt */
	private Point steinZeichnen(Gleitstein gs) {
		Line l = gs == null ? null : gs.getPositionsFestlegung();
		if (l == null)
			return null;
		Point p = pixel(l.getS());
		AffineTransform alt = g2.getTransform();
		g2.translate(p.getX(), p.getY());
		// The rotation angle is negated because the y flip reverses the direction of rotation; the
		// stone is a 24×14 rectangle centred on S.
		g2.rotate(-l.getD().getAngleAsDirected());
		Rectangle2D.Double stein = new Rectangle2D.Double(-12, -7, 24, 14);
		g2.setColor(Color.white);
		g2.fill(stein);
		g2.setColor(Color.black);
		g2.setStroke(DUENN);
		g2.draw(stein);
		g2.setTransform(alt);
		return p;
	}

	public void paint(Koppelpunkt kp) {
		Point q = kp.getPositionsFestlegung();
		if (q == null)
			return;
		Point p = pixel(q);
		g2.setColor(kp.getKoppelkurvenFarbe().darker());
		g2.fill(new Ellipse2D.Double(p.getX() - 4, p.getY() - 4, 8, 8));
		nameZeichnen(kp, p);
	}

	public void paint(Organbefestigungspunkt obp) {
		Point q = obp.getPositionsFestlegung();
		if (q == null)
			return;
		Point p = pixel(q);
		g2.setColor(Color.black);
		g2.fill(new Rectangle2D.Double(p.getX() - 3, p.getY() - 3, 6, 6));
	}

	/**
	 * Die Schiene, so lang wie der bisher gesehene Weg des Gleitsteins, am Gestell schraffiert;
	 * der Gleitstein wird darüber noch einmal gezeichnet.
	 */
	public void paint(Schubgerade sg) {
		Line l = sg.getPositionsFestlegung();
		if (l == null)
			return;
		// The rail covers the longest distance the slider has travelled, plus 15 pixels converted
		// to model units on each side.
		double laenge = sg.getMaximalLength() + 15.0 / zoom;
		Point a = pixel(l.getPointAtGivenDistanceFromS(-laenge)), b = pixel(l.getPointAtGivenDistanceFromS(laenge));
		boolean gestell = sg.getGlied() == caldazo.getGrundglied();
		// The ground rail always uses FARBEN[0]; other rails use the link colour or GLIED_FARBE.
		g2.setColor(gestell ? FARBEN[0] : caldazo.doPaint_GliedUserFarben() ? gliedFarbe(sg.getGliedNummer()) : GLIED_FARBE);
		g2.setStroke(new BasicStroke(2f));
		g2.draw(new Line2D.Double(a.getX(), a.getY(), b.getX(), b.getY()));
		g2.setStroke(DUENN);
		if (gestell) {
			double d = a.getDistanceTo(b), ux = (b.getX() - a.getX()) / d, uy = (b.getY() - a.getY()) / d;
			// Along the ground rail, a hatch stroke every 8 pixels starting at 6 runs from 2 to 9
			// pixels off to one side and slants 5 pixels back.
			for (double t = 6; t < d; t += 8)
				g2.draw(new Line2D.Double(a.getX() + t * ux + 2 * uy, a.getY() + t * uy - 2 * ux,
						a.getX() + (t - 5) * ux + 9 * uy, a.getY() + (t - 5) * uy - 9 * ux));
		}
		// The slider stone is drawn again so that it lies above the rail.
		steinZeichnen(sg.getGleitstein());
	}

	/** Zickzack zwischen den beiden Befestigungspunkten, mit geraden Enden */
	public void paint(Feder f) {
		// Only the first two fastening points of the spring are used.
		Point a = pixel(f.getBefestigungspunkte().get(0).getPositionsFestlegung());
		Point b = pixel(f.getBefestigungspunkte().get(1).getPositionsFestlegung());
		double d = a.getDistanceTo(b);
		if (d == 0)
			return;
		double ux = (b.getX() - a.getX()) / d, uy = (b.getY() - a.getY()) / d;
		Path2D.Double feder = new Path2D.Double();
		feder.moveTo(a.getX(), a.getY());
		int zacken = 12;
		// Straight ends take 15% of the length each and the middle 70% is split into 12 zigzags:
		// for d = 100 the zigzag runs from 15 to 85 with step 5.83, the first peak at 17.9,
		// alternating ±6 pixels sideways.
		double start = .15 * d, schritt = .7 * d / zacken;
		feder.lineTo(a.getX() + start * ux, a.getY() + start * uy);
		for (int i = 0; i < zacken; i++) {
			double t = start + (i + .5) * schritt, h = i % 2 == 0 ? 6 : -6;
			feder.lineTo(a.getX() + t * ux - h * uy, a.getY() + t * uy + h * ux);
		}
		feder.lineTo(a.getX() + (d - start) * ux, a.getY() + (d - start) * uy);
		feder.lineTo(b.getX(), b.getY());
		g2.setColor(new Color(0, 120, 90));
		g2.setStroke(new BasicStroke(1.5f));
		g2.draw(feder);
		g2.setStroke(DUENN);
	}

	// -------------------------------------------------------------------------
	// Hilfen

	private void nameZeichnen(Gelenk gp, Point p) {
		String name = gelenkNamen.get(gp);
		// Only joints that were named in gelenkNamenBestimmen get a label, and only while names
		// are enabled.
		if (name == null || !caldazo.doPaint_GelenkNamen())
			return;
		g2.setColor(Color.black);
		g2.drawString(name, (float) p.getX() + 6, (float) p.getY() - 6);
	}

	private void textMittig(String text, Point p) {
		Rectangle2D r = g2.getFontMetrics().getStringBounds(text, g2);
		// String bounds are relative to the baseline, so subtracting their centre puts the text's
		// visual centre on p.
		g2.drawString(text, (float) (p.getX() - r.getCenterX()), (float) (p.getY() - r.getCenterY()));
	}

	private void koordinatensystemZeichnen() {
		int w = getWidth(), h = getHeight();
		g2.setColor(new Color(200, 200, 200));
		g2.setStroke(DUENN);
		g2.drawLine(0, nullpunktY, w, nullpunktY);
		g2.drawLine(nullpunktX, 0, nullpunktX, h);
		// Ticks start at nullpunktX % zoom, so one tick falls exactly on the origin and the rest
		// follow every zoom pixels.
		for (int x = nullpunktX % zoom; x < w; x += zoom)
			g2.drawLine(x, nullpunktY - 2, x, nullpunktY + 2);
		for (int y = nullpunktY % zoom; y < h; y += zoom)
			g2.drawLine(nullpunktX - 2, y, nullpunktX + 2, y);
		g2.setColor(Color.gray);
		g2.drawString("x", w - 12, nullpunktY - 5);
		g2.drawString("y", nullpunktX + 6, 12);
		g2.drawString("0", nullpunktX + 4, nullpunktY + 13);
	}

	/** Globale Lage eines Gelenkes: der Punkt, bei Schubgelenken der Bezugspunkt ihrer Linie */
	private static Point globalePosition(Gelenk gp) {
		// A null position falls through the cast and is returned as null, which callers check
		// before drawing.
		Object pf = gp.getPositionsFestlegung();
		if (pf instanceof Line)
			return ((Line) pf).getS();
		return (Point) pf;
	}

	private Point pixel(Point p) {
		return new Point(nullpunktX + zoom * p.getX(), nullpunktY - zoom * p.getY());
	}

	private static Color gliedFarbe(int nummer) {
		// Link numbers start at 1: link 1 uses FARBEN[0], and link 11 wraps back to FARBEN[0].
		return FARBEN[(nummer - 1) % FARBEN.length];
	}

	/** Konvexe Hülle (monotone Kette); bis zu zwei Punkte bleiben, wie sie sind */
	private static List<Point> konvexeHuelle(List<Point> punkte) {
		if (punkte.size() < 3)
			return punkte;
		ArrayList<Point> p = new ArrayList<Point>(punkte);
		// Monotone chain: sort by x and then y, build the lower chain, then reverse the points and
		// build the upper chain.
		p.sort((a, b) -> a.getX() != b.getX() ? Double.compare(a.getX(), b.getX()) : Double.compare(a.getY(), b.getY()));
		ArrayList<Point> h = new ArrayList<Point>();
		// untere, dann obere Kette
		for (int runde = 0; runde < 2; runde++) {
			int anfang = h.size();
			for (Point q : p) {
				// The last point is popped while it does not make a strict left turn, which also
				// removes collinear points within the 1e-9 tolerance.
				while (h.size() >= anfang + 2 && kreuz(h.get(h.size() - 2), h.get(h.size() - 1), q) <= 1e-9)
					h.remove(h.size() - 1);
				h.add(q);
			}
			// The last point of each chain is the first point of the next chain, so it is removed
			// to avoid a duplicate.
			h.remove(h.size() - 1);
			Collections.reverse(p);
		}
		return h;
	}

	private static double kreuz(Point o, Point a, Point b) {
		// z component of the cross product (a−o)×(b−o); it is positive when o, a, b turn
		// counterclockwise in these coordinates.
		return (a.getX() - o.getX()) * (b.getY() - o.getY()) - (a.getY() - o.getY()) * (b.getX() - o.getX());
	}
}
