/*
 * Runs the main window of the gear simulation. It keeps every gear in one set and draws them
 * through a painter, with a shared drive slider at the bottom. Gears come in through
 * caldazoHinzufuegen, which adds their menus, and leave through caldazoEntfernen or
 * removeAllCaldazo. Most changes end in alleCaldazoCachen, which either repaints at once or first
 * shows a caching dialog that repaints once its threads are done. Loading and saving go through
 * XML files checked against CaldazoDTD. initGUI must run before the painter, the set and the
 * driver are created, because they depend on the window size and menus it sets up.
 */
package gui;

import caldazo.CaldazoDefinator;
import caldazo.UserCaldazo;
import caldazo.definitionen.AntriebsSteuerung;
import caldazo.definitionen.CachebaresCaldazo;
import caldazo.definitionen.CaldazoPainter;
import caldazo.definitionen.CaldazoUmgebung;
import caldazo.definitionen.PaintableCaldazo;
import caldazo.utils.struktur.CaldazoDTD;
import caldazo.utils.struktur.CaldazoStruktur;

import gui.caching.CacheProgressListener;
import gui.caching.CachingDialog;
import gui.caching.CachingThread;
import gui.dialoge.CaldazoAnsichtDialog;
import gui.dialoge.CaldazoErstellenDialog;
import gui.menu.AntriebsMenueItem;
import gui.menu.CaldazoMenue;
import gui.menu.MenueAktion;
import gui.menu.MenueAktionen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import xml.DTDefinition;
import xml.XMLDocument;
import xml.XMLFileFilter;
import xml.XMLNode;

/**
 * Hauptklasse des Programms, enthält :
 * <ul>
 * <li>Menüsystem</li>
 * <li>Neu zeichnen aller Caldazo in der GUI</li>
 * <li>Management aller Caldazo im Programm (inklusive speichern/laden von Dateien)</li>
 * <li>Management des Getriebeantreiber (GUI unten)</li>
 * </ul>
 * 
 */
public class Hauptfenster extends JFrame implements CaldazoUmgebung
{
    
    /**
     * Dialog welcher anzeigt, das alle Caldazo erst geladen werden müssen (Caching)
     */
    private CachingDialog cachingDialog;
    /**
     * gibt an, ob alle Caldazo vor Anzeigen fertig gecached sein müssen
     */
    private boolean completeLoading; 
    
    /**
     * beinhaltet alle im Programm enthaltenen Caldazo als PaintableCaldazo Objekte
     */
    private HashSet<PaintableCaldazo> caldazoMenge;
    /**
     * Antriebssteuerung der Caldazo
     */
    private AntriebsSteuerung caldazoAntreiber;
    /**
     * Menu, welches Getriebespezifische Eigenschaften enthält
     */
    private JMenu caldazoMenu, antriebsMenu;
    /**
     * Objekt, welches zur Darstellung der Caldazo zuständig ist
     */
    private CaldazoPainter caldazoPainter; 
    
    
    /**
     * Builds the menus and window size first, then the painter, the empty gear set and the drive
     * slider, and only then shows the frame. Gears added later rely on all of these fields being
     * set.
     */
    public Hauptfenster()
    {
    	super("2D_BWT_Simulation");
        
        // initGUI must run first. It sets the window size that the painter's start values below
        // are halved from, and it creates caldazoMenu and antriebsMenu, which caldazoHinzufuegen
        // uses.
        initGUI(); // Menüsystem einstellen
        
        // Neuen Antreiber erstellen und auswählen
        
	    CaldazoMalfeld2D gmf = new CaldazoMalfeld2D(this, getWidth() / 2, getHeight() / 2);
	    // The same CaldazoMalfeld2D object is held here through the CaldazoPainter interface and
	    // is also added to the content pane as the visible drawing area.
	    caldazoPainter = gmf;
	  
	    // A HashSet keeps each gear at most once, as judged by its equals and hashCode. Its
	    // iteration order is not defined, so the order of repainting and saving does not follow
	    // the order in which gears were added.
	    caldazoMenge = new HashSet<PaintableCaldazo> ();
	    
	    // One driver object serves all gears. getCaldazoAntreiber hands out this same instance,
	    // and each AntriebsMenueItem created in caldazoHinzufuegen receives it as well.
	    caldazoAntreiber = new AntriebsSlider(this);
	    // This matches the preselected "Caldazo gleich komplett laden" checkbox in initGUI.
	    completeLoading = true;
	    
	    // With no constraint given, BorderLayout (set in initGUI) puts the drawing area in the
	    // center, so it takes all space not used by the slider at the bottom.
	    getContentPane().add(gmf);
	    // The cast only works because AntriebsSlider is a JSlider. Any other AntriebsSteuerung
	    // assigned above would throw a ClassCastException here.
	    getContentPane().add((JSlider) caldazoAntreiber, BorderLayout.SOUTH);
	
	    // The frame is made visible only after every component is in place, so the first layout
	    // already includes the drawing area and the slider.
	    setVisible(true);
    }
    
    // -------------------------------------------------------------------------
    
    /**
     * Erstellt den Cache aller Caldazo, sofern das Cachen möglich ist
     * und noch keiner gemacht wurde.
     * 
     * @see CachebaresCaldazo
     */
    public void alleCaldazoCachen()
    {
        // Collects each cacheable gear that has no cache yet and hands the list to cacheCaldazo.
        // Gears that are already cached, or that report caching as impossible, are left out.
        ArrayList<CachebaresCaldazo> uncached = new ArrayList<CachebaresCaldazo> ();
        for (PaintableCaldazo pg : caldazoMenge)
        {
            // Only gears that implement CachebaresCaldazo can be cached. Every other
            // PaintableCaldazo is skipped here and is simply repainted later.
            if (pg instanceof CachebaresCaldazo)
            {
                CachebaresCaldazo cg = (CachebaresCaldazo) pg;
                if (! cg.isCaldazoGecached() && cg.isCachingMoeglich())
                    uncached.add(cg);
            }
        }
        // An empty list is still passed on, because cacheCaldazo answers it with a plain repaint.
        // As a result, every call ends in either a repaint or the caching dialog.
        cacheCaldazo(uncached);
    }
    
    /**
     * Verwirft alle vorhandenen Caches und berechnet sie anschließend neu.
     * 
     * @see CachebaresCaldazo
     */
    public void alleCaldazoNeuCachen()
    {
        // Every cacheable gear loses both its gear cache and its coupler point cache. It then
        // counts as uncached again and is picked up by alleCaldazoCachen.
        for (PaintableCaldazo pg : caldazoMenge)
        {
            if (pg instanceof CachebaresCaldazo)
            {
                CachebaresCaldazo cg = (CachebaresCaldazo) pg;
                cg.resetCaldazoCache();
                cg.resetKoppelpunkteCache();
            }
        }
        // Runs after the reset loop, so the filter in alleCaldazoCachen sees all cacheable gears
        // as uncached and rebuilds every cache.
        alleCaldazoCachen();
    }
    
    /**
     * Zeichnet alle Caldazo mit den aktuellen Einstellungen neu.
     * 
     * @see UserCaldazo
     */
    public void alleCaldazoNeuZeichnen()
    {
    	// caldazoAntreiber is assigned only after initGUI in the constructor, so this guards
    	// calls made before that point.
    	if (caldazoAntreiber != null) // VOR allen Berechnungen
    		caldazoAntreiber.antriebswerteSetzen();	    		

    	// Every entry is cast to UserCaldazo. Any other PaintableCaldazo in the set would throw
    	// a ClassCastException here.
    	for (PaintableCaldazo pg : caldazoMenge)
    		((UserCaldazo) pg).caldazoBerechnen(null);
    		
    	// Painting comes last, after the drive values are set and each gear has computed its
    	// position. The painter therefore draws the new state and not the previous one.
    	caldazoPainter.paintAll();
    }
    
    /**
     * Anzeigen, das die Caldazo zur Darstellung zunächst noch gecached
     * werden müssen. Erstellt des Caches. Wartet anschließend auf diesen.
     * 
     * @param toCache	Liste aller Caldazo, die gecached werden sollen.
     */
    private void cacheCaldazo(ArrayList<CachebaresCaldazo> toCache)
    {
        // Callers such as caldazoCachen do not check whether caching is possible, so gears that
        // cannot be cached are dropped here.
        for (Iterator<CachebaresCaldazo> it = toCache.iterator(); it.hasNext(); ) // nicht cachbare raus
            if (! it.next().isCachingMoeglich())
                it.remove();
        
        // With complete loading switched off, uncached gears are drawn right away without waiting.
        // The same happens when nothing is left to cache. For example, two gears that both report
        // caching as impossible are removed above and lead straight to this repaint.
        if (!completeLoading || toCache.size() == 0)
            alleCaldazoNeuZeichnen();
        else
        {
            // Erstelle Fortschrittsanzeige und Liste von zu Cachenden Threads
            
            JProgressBar loadingProgress = new JProgressBar(0, 0); 
            // The bar starts with a range of 0 to 0 and shows its progress as text. Its maximum is
            // raised below by each gear's step count.
            loadingProgress.setStringPainted(true);
            loadingProgress.setAlignmentX(Component.CENTER_ALIGNMENT);
            ArrayList<CachingThread> toLoad = new ArrayList<CachingThread> ();
            
            // jeden nicht gecachten Caldazo in Liste aufnehmen
            // und zusätzlichen Fortschrittszähler einfügen
            
            for (CachebaresCaldazo cg : toCache)
            {
                // Each gear adds its own step count to the total. For gears with 100 and 250 cache
                // steps the bar ends with a maximum of 350, and all listeners advance this one
                // shared bar.
                loadingProgress.setMaximum(loadingProgress.getMaximum() + cg.getCacheSchritte());
                // A separate CachingThread is created for each gear, each with its own listener on
                // the shared progress bar.
                toLoad.add(new CachingThread(cg, new CacheProgressListener(loadingProgress)));
            }
            
            if (toLoad.size() == 0) // Abbruch
                return;
            
            // The dialog ignores the window close button, so this button is the only way to leave
            // while caching is running. It ends the whole program with status 0.
            JButton exit = new JButton(new AbstractAction("Programm beenden") {
                public void actionPerformed(ActionEvent e) {
                    System.exit(0);
                }
            });
            exit.setAlignmentX(Component.LEFT_ALIGNMENT);
            JLabel info = new JLabel("Caldazo werden geladen ...");
            info.setAlignmentX(Component.RIGHT_ALIGNMENT);
            
            // The vertical box stacks label, progress bar and button with 10-pixel gaps. The outer
            // horizontal box adds 10-pixel margins on the left and right.
            Box innerBox = new Box(BoxLayout.Y_AXIS);
            innerBox.add(Box.createVerticalStrut(10));
            innerBox.add(info);
            innerBox.add(Box.createVerticalStrut(10));
            innerBox.add(loadingProgress);
            innerBox.add(Box.createVerticalStrut(10));
            innerBox.add(exit);
            
            Box outerBox = new Box(BoxLayout.X_AXIS);
            outerBox.add(Box.createHorizontalStrut(10));
            outerBox.add(innerBox);
            outerBox.add(Box.createHorizontalStrut(10));
            
            // A new dialog is created for every call and stored in the field. The runnable below
            // reads the field when it runs, not when it is created.
            cachingDialog = new CachingDialog(this);
            // The list of per-gear threads is handed to one CachingThread together with a
            // finishing thread. That finishing thread closes the dialog and repaints.
            cachingDialog.setCacheThread(new CachingThread(toLoad, new Thread() // siehe CachingDialog
            {
                @Override
                public void run()
                {
                    try
                    {
                        // invokeAndWait runs the block on the Swing event thread and blocks the
                        // finishing thread until it is done. Swing throws an Error if it is called
                        // from the event thread itself, so this must stay on a worker thread.
                        SwingUtilities.invokeAndWait(new Runnable ()
                        {
                            public void run()
                            {
                                cachingDialog.setVisible(false); // wenn alle Threads
                                cachingDialog.dispose();// in der Liste fertig sind
                                // The repaint runs only after the dialog is hidden and disposed,
                                // and it now uses the caches that were just built.
                                alleCaldazoNeuZeichnen();
                            }
                        });
                    }
                    catch (InterruptedException e) {e.printStackTrace();}
                    catch (InvocationTargetException e) {e.printStackTrace();}
                }
            }));
            
            // With DO_NOTHING_ON_CLOSE the close button has no effect, so the dialog stays open
            // until the finishing block disposes it or the exit button ends the program.
            cachingDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            // Places the dialog 50 pixels right of and below the frame's top-left corner. For a
            // frame at (147, 80) the dialog appears at (197, 130).
            cachingDialog.setLocation(getLocation().x + 50, getLocation().y + 50);
            cachingDialog.getContentPane().add(outerBox);
            cachingDialog.setSize(350, 130);
            cachingDialog.setResizable(false);
            cachingDialog.setVisible(true);
        }
    }
    
    // -------------------------------------------------------------------------
    
    /**
     * Ob alle Caldazo vor der ersten Anzeige komplett gecached sein müssen.
     * 
     * @return true wenn komplett, false wenn jedes gezeichnete
     * Caldazo gechached werden darf.
     */
    public boolean getCompleteCacheLoading()
    {
        // Returns the flag set by setCompleteCacheLoading. It is true from construction on, which
        // matches the preselected menu checkbox.
        return completeLoading;
    }
    
    /* (non-Javadoc)
	 * @see caldazo.definitionen.CaldazoUmgebung#getCaldazo()
	 */
    public PaintableCaldazo[] getCaldazo()
    {
        // Copies the set into a new array. Removing or adding gears later does not change an array
        // that has already been returned, which removeAllCaldazo relies on.
        return caldazoMenge.toArray(new PaintableCaldazo[caldazoMenge.size()]);
    }
    
    /* (non-Javadoc)
	 * @see caldazo.definitionen.CaldazoUmgebung#getCaldazoAntreiber(caldazo.definitionen.PaintableCaldazo, int)
	 */
    public AntriebsSteuerung getCaldazoAntreiber(PaintableCaldazo caldazo, int Nummer)
    {
        // Both parameters are ignored, so every gear and every drive number gets the same shared
        // driver.
        return caldazoAntreiber;
    }
    
    /**
     * 
     * @return	Objekt, welches die Caldazo zeichnet.
     */
    public CaldazoPainter getCaldazoPainter()
    {
        return caldazoPainter;
    }
    
    // -------------------------------------------------------------------------
    
    /* (non-Javadoc)
  	 * @see caldazo.definitionen.CaldazoUmgebung#caldazoCachen(caldazo.definitionen.CachebaresCaldazo)
  	 */
    public void caldazoCachen(CachebaresCaldazo cgetriebe)
    {
        ArrayList<CachebaresCaldazo> toCache = new ArrayList<CachebaresCaldazo> ();
        // A gear that is not in this window's set is ignored without a message. Otherwise it goes
        // through cacheCaldazo as a one-element list, which repaints if it cannot be cached.
        if (caldazoMenge.contains(cgetriebe))
        {
            toCache.add(cgetriebe);
            cacheCaldazo(toCache);
        }
    }
    
    /* (non-Javadoc)
  	 * @see caldazo.definitionen.CaldazoUmgebung#caldazoEntfernen(caldazo.definitionen.PaintableCaldazo)
  	 */
    public void caldazoEntfernen(PaintableCaldazo caldazo)
    {
        // Removing a gear that is not in the set has no effect on the set, but the menu cleanup
        // below still runs for a UserCaldazo.
        caldazoMenge.remove(caldazo);
        if (caldazo instanceof UserCaldazo) // Menüs löschen
        {
            Component c;
            
            // The count is read once before the loop. This is safe because the loop breaks right
            // after its only removal.
            int ges = caldazoMenu.getMenuComponentCount();
            for (int i = 0; i < ges; i++)
            {
            	c = caldazoMenu.getMenuComponent(i);
                // Each UserCaldazo gets exactly one CaldazoMenue in caldazoHinzufuegen, so the
                // search stops at the first match.
                if (c instanceof CaldazoMenue && ((CaldazoMenue) c).getUserCaldazo() == caldazo)
                {
                	caldazoMenu.remove(c);
                    break;
                }
            }
            
            ges = antriebsMenu.getMenuComponentCount();
            // The loop runs from the end because a gear can have several drive entries and each
            // one is removed in place. Going backwards keeps the lower indices valid after each
            // removal. Each entry is switched off before it is removed.
            for (int i = ges - 1; i >= 0; i--)
            {
            	c = antriebsMenu.getMenuComponent(i);
            	if (c instanceof AntriebsMenueItem && ((AntriebsMenueItem) c).getCaldazo() == caldazo)
                {
            		((AntriebsMenueItem) c).setState(false);
            		antriebsMenu.remove(c);
            	}
            }
        }
	}
    
    /* (non-Javadoc)
  	 * @see caldazo.definitionen.CaldazoUmgebung#caldazoHinzufuegen(caldazo.definitionen.PaintableCaldazo)
  	 */
    public void caldazoHinzufuegen(PaintableCaldazo caldazo)
	{
    	// Menus are built only for a UserCaldazo. Other PaintableCaldazo objects are just added to
    	// the set and drawn.
    	caldazoMenge.add(caldazo);
    	if (caldazo instanceof UserCaldazo)
    	{
    		UserCaldazo ug = (UserCaldazo) caldazo;
    		caldazoMenu.add(new CaldazoMenue(ug));
    		AntriebsMenueItem antriebsEintrag;
    		
    		// The bound grows by one for each drive found, so the loop probes drives 1, 2, 3 and
    		// so on until the first missing one. With drives 1 and 2 present and 3 absent: i=1
    		// found, search=3; i=2 found, search=4; i=3 is null and the loop ends.
    		int search = 2;
    		for (int i = 1; i < search; i++)
    		{
    			if (ug.getDrehantrieb(i) != null)
    			{
	    			// Each drive entry gets the shared driver, the drive object, its gear and the
	    			// label "Antrieb" followed by its number, which caldazoEntfernen later uses to
	    			// find and remove the entry.
	    			antriebsEintrag = new AntriebsMenueItem(caldazoAntreiber, ug.getDrehantrieb(i), caldazo, "Antrieb " + i);
	    			antriebsMenu.add(antriebsEintrag);
	        		// New drive entries start selected, so a newly added gear is moved by the
	        		// slider unless it is switched off in the menu.
	        		antriebsEintrag.setSelected(true);
	        		
	        		search++;
    			}
    		}
    	}
	}
    
    // -------------------------------------------------------------------------
    
    /**
     * Lädt Caldazo von Festplatte (KEINE Beispielgetriebe).
     * 
     * @see CaldazoDTD
     */
    public void caldazoLaden()
    {
        // Single-file open dialog, starting in the working directory given by the user.dir system
        // property. It offers the XML filter and also the accept-all filter.
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Aus welcher Datei sollen die Caldazo geladen werden ...");
        fc.setDialogType(JFileChooser.OPEN_DIALOG);
        fc.setMultiSelectionEnabled(false);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setAcceptAllFileFilterUsed(true);
        fc.setFileFilter(new XMLFileFilter());
        fc.setCurrentDirectory(new File(System.getProperty("user.dir")));
        
        // Cancelling or closing the chooser returns something other than APPROVE_OPTION, and the
        // method then ends without any message.
        int result = fc.showDialog(this, "Caldazo laden");
        if (result == JFileChooser.APPROVE_OPTION)
        {
            File file = fc.getSelectedFile();
            if (file == null)
                return;
            
            XMLDocument doc = new XMLDocument();
            
            try
            {
                // A read failure shows a general error dialog and stops before any gear is
                // changed.
                doc.prepareDocumentForReading(file);
            }
            catch (IOException e)
            {
                JOptionPane.showMessageDialog(this, "Es ist ein Fehler aufgetreten!", "Caldazo laden ...", JOptionPane.ERROR_MESSAGE);
                return;
            } 
            
            DTDefinition dtd = new CaldazoDTD();
            boolean rightVersion = false;
            
            // The document counts as the right version if any of its comments equals the DTD
            // version string exactly. All comments are checked, and one match is enough.
            Iterator<String> i = doc.getComments().iterator();
            String comm;
            while (i.hasNext())
            {
                comm = i.next();
                if (comm.equals(dtd.getVersionsString()))
                {
                    rightVersion = true;
                }
            }
            
            if (! rightVersion)
            {
                // If the user answers no or closes this dialog, rightVersion stays false and the
                // method ends quietly without loading anything.
                int loadVersion = JOptionPane.showConfirmDialog(this, 
                                                                "<html>Die Version der XML Datei stimmt nicht mit dem Programm überein.<br>" +
                                                                "Sollen trotzdem versucht werden Caldazo aus der Datei zu laden?",
                                                                "Eventuell falsche XML Version", 
                                                                JOptionPane.YES_NO_OPTION);
                if (loadVersion == JOptionPane.YES_OPTION)
                    rightVersion = true;
            }
            
            if (rightVersion)
            {
                // The file is parsed against the gear DTD. Each child of the returned node
                // describes one gear.
                XMLNode exportNode = doc.readPreparedDocument(dtd);
                
                ArrayList<UserCaldazo> geladen = new ArrayList<UserCaldazo> ();
                CaldazoStruktur gs;
                // Each child is turned into a gear on its own. With five children of which two
                // throw a RuntimeException, three gears are loaded and the rest are skipped
                // without a message.
                for (int Nummer = 0; Nummer < exportNode.getChildCount(); Nummer++) // Daten von Caldazo laden
                {
                    gs = new CaldazoStruktur();
                    try 
                    {
                        gs.loadStrukturFromXMLNode(exportNode.getChildNode(Nummer));
                    }
                    catch (RuntimeException e)
                    {
                        continue;
                    }
                    geladen.add(gs.getCaldazo());
                }
                
                // The error dialog appears only when no child could be loaded. Existing gears stay
                // untouched in that case.
                if (geladen.size() == 0)
                {
                    JOptionPane.showMessageDialog(this, "Es konnten keine Caldazo geladen werden!", "Caldazo laden ...", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                
                // The question about removing the other gears is asked only when the window
                // already holds gears. An empty window simply receives the loaded ones.
                if (caldazoMenge.size() != 0)
                {
                    int clearAll = JOptionPane.showConfirmDialog(this, 
                                                                 "<html>Es konnten " + geladen.size() + " Caldazo geladen werden." +
                                                                 "<br>Sollen vor dem anzeigen alle anderen Caldazo entfernt werden?", 
                                                                 "Andere Caldazo entfernen", 
                                                                 JOptionPane.YES_NO_OPTION);
                    if (clearAll == JOptionPane.YES_OPTION)
                        removeAllCaldazo();
                }
                
                // The loaded gears are attached to this window only after the optional
                // removeAllCaldazo, so the removal cannot include them.
                for (UserCaldazo ug : geladen)
                    ug.setCaldazoUmgebung(this);
                
                // Caches and draws all gears, which includes the newly attached ones as long as
                // they are in the set by now.
                alleCaldazoCachen();
            }
        }
    }
    
    /**
     * Speichert alle aktiven Caldazo.
     * 
     * @see CaldazoDTD
     */
    public void caldazoSpeichern()
    {
        // Saving an empty window is refused before the file chooser opens.
        if (caldazoMenge.size() == 0)
        {
            JOptionPane.showMessageDialog(this, "Keine Caldazo vorhanden!", "Caldazo speichern ...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("In welche Datei sollen die Caldazo gespeichert werden ...");
        fc.setDialogType(JFileChooser.SAVE_DIALOG);
        fc.setMultiSelectionEnabled(false);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setAcceptAllFileFilterUsed(true);
        XMLFileFilter xff = new XMLFileFilter();
        fc.setFileFilter(xff);
        fc.setCurrentDirectory(new File(System.getProperty("user.dir")));
        
        int result = fc.showDialog(this, "Alle Caldazo speichern");
        if (result == JFileChooser.APPROVE_OPTION)
        {
        	File file = fc.getSelectedFile();
            if (file == null)
                return;

            // Closing this dialog counts as no, because only YES_OPTION sets saveUnused.
            int unused = JOptionPane.showConfirmDialog(this, 
                                                       "Sollen auch ungenutzte Getriebeglieder mitgespeichert werden?", 
                                                       "Ungenutzte Getriebeglieder", 
                                                       JOptionPane.YES_NO_OPTION);
            boolean saveUnused = unused == JOptionPane.YES_OPTION;
            
            DTDefinition dtd = new CaldazoDTD();
            // The EXPORT element is the root. Each saved gear becomes one child of it, which is
            // the same shape that caldazoLaden reads back.
            XMLNode caldazoExport = new XMLNode(dtd, CaldazoDTD.Elemente.EXPORT.toString());
            
            CaldazoStruktur gs;
            // Gears are written in HashSet iteration order, so the order in the file can differ
            // from the order in which they were added.
            for (PaintableCaldazo pg : caldazoMenge)
            {
                if (pg instanceof UserCaldazo)
                {
                    gs = new CaldazoStruktur();
                    gs.loadStrukturFromCaldazo((UserCaldazo) pg);
                    // Only UserCaldazo entries are written. The structure object is destroyed
                    // right after its XML node is taken.
                    caldazoExport.addChildNode(gs.getStrukturAsXMLNode(saveUnused));
                    gs.destroyObject();
                }
            }
            
            // Success or failure is judged only by the boolean result, and the user is told either
            // way.
            boolean saveResult = XMLDocument.printXMLDocument(caldazoExport, dtd, file);
            if (! saveResult)
                JOptionPane.showMessageDialog(this, "Es ist ein Fehler aufgetreten!", "Caldazo speichern ...", JOptionPane.ERROR_MESSAGE);
            else
                JOptionPane.showMessageDialog(this, "Speichern erfolgreich abgeschlossen!", "Caldazo speichern ...", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // -------------------------------------------------------------------------

    /**
     * Erstellt das Menüsystem der GUI.
     */
    private void initGUI()
    {
        // Builds the three menus, stores caldazoMenu and antriebsMenu in fields for later per-gear
        // entries, and sets layout, size, position and close behaviour. The constructor depends on
        // the size set here.
        JMenuBar Menubar = new JMenuBar(); // Menüleiste
        
        // Programmmenü erstellen
        JMenu programmMenu = new JMenu("Programm");
        programmMenu.setMnemonic(KeyEvent.VK_P);
        
        // Each MenueAktion receives this window along with its label, two key codes and an action
        // constant. What it does with them is handled inside MenueAktion.
        JMenuItem eintrag = new JMenuItem(new MenueAktion("Neues Caldazo hinzufügen ...", KeyEvent.VK_N, KeyEvent.VK_N, MenueAktionen.P_NEUES_CALDAZO, this));
        programmMenu.add(eintrag);
        
        programmMenu.add(new JSeparator());
        
        eintrag = new JMenuItem(new MenueAktion("Caldazo laden ...", KeyEvent.VK_L, KeyEvent.VK_L, MenueAktionen.P_LOAD_CALDAZO, this));
        programmMenu.add(eintrag);
        
        eintrag = new JMenuItem(new MenueAktion("Beispielgetriebe laden ...", 0, 0, MenueAktionen.P_BEISPIELGETRIEBE, this));
        eintrag.setToolTipText("Alle vorhandenen Caldazo werden dabei entfernt.");
        programmMenu.add(eintrag);
        
        eintrag = new JMenuItem(new MenueAktion("Caldazo speichern ...", KeyEvent.VK_S, KeyEvent.VK_S, MenueAktionen.P_SAVE_CALDAZO, this));
        programmMenu.add(eintrag);
        
        programmMenu.add(new JSeparator());
        
        programmMenu.add(new JMenuItem(new MenueAktion("Getriebestrukturen anzeigen", 0, 0, MenueAktionen.P_ANSICHT_CALDAZO, this)));
        // The same remove-all action also sits at the end of the "Für alle Caldazo" submenu, so
        // both entries trigger P_RESET_ALL.
        programmMenu.add(new JMenuItem(new MenueAktion("Alle Caldazo entfernen", 0, KeyEvent.VK_C, MenueAktionen.P_RESET_ALL, this)));
        
        programmMenu.add(new JSeparator());
        
        // JMenu.add(Action) builds a JMenuItem from the action itself, so these two entries need
        // no explicit JMenuItem.
        programmMenu.add(new MenueAktion("Info", KeyEvent.VK_I, KeyEvent.VK_I, MenueAktionen.P_INFORMATION, this));
        programmMenu.add(new MenueAktion("Beenden", KeyEvent.VK_B, KeyEvent.VK_X, MenueAktionen.P_EXIT, this));
        Menubar.add(programmMenu);
        
        // Caldazo-Menü erstellen
        caldazoMenu = new JMenu("Caldazo");
        caldazoMenu.setMnemonic(KeyEvent.VK_G);
        
        JMenuItem info = new JMenuItem("Getriebeoptionen");
        info.setEnabled(false);
        caldazoMenu.add(info);
        
        caldazoMenu.add(new JSeparator());
        
        // Each option appears as a pair of entries with the same action constant. The final
        // boolean argument tells the show and hide variants apart.
        JMenu alleCaldazo = new JMenu("Für alle Caldazo"); // Optionen für Getriebedarstellung
        alleCaldazo.add(new MenueAktion("Getriebelage ändern", KeyEvent.VK_G, KeyEvent.VK_G, MenueAktionen.GE_GETRIEBELAGE, this, true));
        alleCaldazo.add(new MenueAktion("Durchschlagen aktivieren", KeyEvent.VK_D, KeyEvent.VK_D, MenueAktionen.GE_DURCHSCHLAG, this, true));
        alleCaldazo.add(new MenueAktion("Durchschlagen deaktivieren", KeyEvent.VK_D, KeyEvent.VK_D, MenueAktionen.GE_DURCHSCHLAG, this, false));
        alleCaldazo.add(new JSeparator());
        alleCaldazo.add(new MenueAktion("Getriebeglied-Nummern anzeigen", KeyEvent.VK_N, KeyEvent.VK_N, MenueAktionen.G_GLIED_NUMMERN, this, true));
        alleCaldazo.add(new MenueAktion("Getriebeglied-Nummern nicht anzeigen", KeyEvent.VK_N, KeyEvent.VK_N, MenueAktionen.G_GLIED_NUMMERN, this, false));
        alleCaldazo.add(new MenueAktion("Getriebeglied-KoSystem anzeigen", KeyEvent.VK_O, KeyEvent.VK_O, MenueAktionen.G_GLIED_KOSYSTEM, this, true));
        alleCaldazo.add(new MenueAktion("Getriebeglied-KoSystem nicht anzeigen", KeyEvent.VK_O, KeyEvent.VK_O, MenueAktionen.G_GLIED_KOSYSTEM, this, false));
        alleCaldazo.add(new MenueAktion("Getriebeglieder farbig anzeigen", KeyEvent.VK_F, KeyEvent.VK_F, MenueAktionen.G_GLIEDER_FARBE, this, true));
        alleCaldazo.add(new MenueAktion("Getriebeglieder nicht farbig anzeigen", KeyEvent.VK_F, KeyEvent.VK_F, MenueAktionen.G_GLIEDER_FARBE, this, false));
        alleCaldazo.add(new JSeparator());
        alleCaldazo.add(new MenueAktion("Antriebsgrundlinien anzeigen", KeyEvent.VK_A, KeyEvent.VK_A, MenueAktionen.G_ANTRIEBLINIEN, this, true));
        alleCaldazo.add(new MenueAktion("Antriebsgrundlinien nicht anzeigen", KeyEvent.VK_A, KeyEvent.VK_A, MenueAktionen.G_ANTRIEBLINIEN, this, false));
        alleCaldazo.add(new JSeparator());
        alleCaldazo.add(new MenueAktion("Gelenk-Namen anzeigen", 0, 0, MenueAktionen.G_GELENK_NAMEN, this, true));
        alleCaldazo.add(new MenueAktion("Gelenk-Namen nicht anzeigen", 0, 0, MenueAktionen.G_GELENK_NAMEN, this, false));
        alleCaldazo.add(new MenueAktion("Gelenk-Bedingungen anzeigen", KeyEvent.VK_B, KeyEvent.VK_B, MenueAktionen.G_BEDINGUNGEN, this, true));
        alleCaldazo.add(new MenueAktion("Gelenk-Bedingungen nicht anzeigen", KeyEvent.VK_B, KeyEvent.VK_B, MenueAktionen.G_BEDINGUNGEN, this, false));
        alleCaldazo.add(new MenueAktion("Gelenk-Beschränkungen anzeigen", 0, 0, MenueAktionen.G_BESCHRAENKUNGEN, this, true));
        alleCaldazo.add(new MenueAktion("Gelenk-Beschränkungen nicht anzeigen", 0, 0, MenueAktionen.G_BESCHRAENKUNGEN, this, false));
        alleCaldazo.add(new MenueAktion("Bedingungen farbig anzeigen", 0, 0, MenueAktionen.G_BEDINGUNGEN_FARBE, this, true));
        alleCaldazo.add(new MenueAktion("Bedingungen nicht farbig anzeigen", 0, 0, MenueAktionen.G_BEDINGUNGEN_FARBE, this, false));
        alleCaldazo.add(new JSeparator());
        alleCaldazo.add(new MenueAktion("Koppelkurve anzeigen", KeyEvent.VK_K,KeyEvent.VK_K, MenueAktionen.G_KOPPELKURVE, this, true));
        alleCaldazo.add(new MenueAktion("Koppelkurve nicht anzeigen", KeyEvent.VK_K, KeyEvent.VK_K, MenueAktionen.G_KOPPELKURVE, this, false));
        alleCaldazo.add(new MenueAktion("Momentanpole anzeigen", KeyEvent.VK_M, KeyEvent.VK_M, MenueAktionen.G_MOMENTANPOLE, this, true));
        alleCaldazo.add(new MenueAktion("Momentanpole nicht anzeigen", KeyEvent.VK_M, KeyEvent.VK_M, MenueAktionen.G_MOMENTANPOLE, this, false));
        alleCaldazo.add(new MenueAktion("Momentanpollinien anzeigen", 0, 0, MenueAktionen.G_MOMENTANPOLLINIEN, this, true));
        alleCaldazo.add(new MenueAktion("Momentanpollinien nicht anzeigen", 0, 0, MenueAktionen.G_MOMENTANPOLLINIEN, this, false));
        alleCaldazo.add(new MenueAktion("Wendepol und -kreis anzeigen", KeyEvent.VK_W, KeyEvent.VK_W, MenueAktionen.G_WENDEKREIS, this, true));
        alleCaldazo.add(new MenueAktion("Wendepol und -kreis nicht anzeigen", KeyEvent.VK_W, KeyEvent.VK_W, MenueAktionen.G_WENDEKREIS, this, false));
        alleCaldazo.add(new MenueAktion("BALLschen Punkt anzeigen", KeyEvent.VK_U, KeyEvent.VK_U, MenueAktionen.G_BALLPUNKT, this, true));
        alleCaldazo.add(new MenueAktion("BALLschen Punkt nicht anzeigen", KeyEvent.VK_U, KeyEvent.VK_U, MenueAktionen.G_BALLPUNKT, this, false));
        alleCaldazo.add(new JSeparator());
        alleCaldazo.add(new JMenuItem(new MenueAktion("Alle Caldazo entfernen", 0, KeyEvent.VK_C, MenueAktionen.P_RESET_ALL, this)));
        caldazoMenu.add(alleCaldazo);
        
        // A disabled entry acts as a heading for the per-gear menus appended further down.
        info = new JMenuItem("Angezeigte Caldazo");
        info.setEnabled(false);
        caldazoMenu.add(info);
        
        // Menus for single gears are appended after this separator by caldazoHinzufuegen and
        // removed again by caldazoEntfernen.
        caldazoMenu.add(new JSeparator());
        
        Menubar.add(caldazoMenu);
        
        // Umgebungs-Menü erstellen
        
        JMenu umgebung = new JMenu("Umgebung");
        umgebung.setMnemonic(KeyEvent.VK_U);
        
        info = new JMenuItem("Umgebungsoptionen");
        info.setEnabled(false);
        umgebung.add(info);
        
        umgebung.add(new JSeparator());
        
        // setSelected only sets the checkbox state and fires no ActionEvent, so the MenueAktion is
        // not run at startup. The checkmark only shows the state the other code starts in.
        JCheckBoxMenuItem tempMI = new JCheckBoxMenuItem(new MenueAktion("Globales Koordinatensystem", KeyEvent.VK_S, 0, MenueAktionen.U_KOSYSTEM, this));
        tempMI.setSelected(true);
        umgebung.add(tempMI);
        tempMI = new JCheckBoxMenuItem(new MenueAktion("Antialiasing verwenden", 0, 0, MenueAktionen.U_ANTIALIASING, this));
        tempMI.setSelected(true);
        umgebung.add(tempMI);
        
        umgebung.add(new JSeparator());
        
        tempMI = new JCheckBoxMenuItem(new MenueAktion("Getriebeberechnungen cachen", 0, 0, MenueAktionen.U_CACHING, this));
        tempMI.setSelected(true);
        umgebung.add(tempMI);
        // The preselection matches completeLoading being set to true in the constructor.
        tempMI = new JCheckBoxMenuItem(new MenueAktion("Caldazo gleich komplett laden", 0, 0, MenueAktionen.U_LOAD_COMPLETE, this));
        tempMI.setSelected(true);
        umgebung.add(tempMI);
        
        umgebung.add(new JSeparator());
        
        tempMI = new JCheckBoxMenuItem(new MenueAktion("Koppelkurvenpunkte cachen", 0, 0, MenueAktionen.U_CACHE_KOPPEL, this));
        tempMI.setToolTipText("Achtung: Wenn diese Option deaktiviert ist und ein Caldazo komplett geladen " +
                "wird kann die Koppelkurve nachträglich nicht mehr geladen werden.");
        tempMI.setSelected(true);
        umgebung.add(tempMI);
        tempMI = new JCheckBoxMenuItem(new MenueAktion("Koppelkurve als Shape-Objekt", 0, KeyEvent.VK_Z, MenueAktionen.U_KOPPEL_SHAPE, this));
        tempMI.setToolTipText("Die Variante die Kurve als Shape Objekt zu zeichnen, ist meist schneller als " +
                "die Variante der Kurve aus Punkten.");
        tempMI.setSelected(true);
        umgebung.add(tempMI);
        JMenu koppelpunkte = new JMenu("Anzahl der Koppelkurvenpunkte");
        
        // A ButtonGroup allows only one selected entry, so choosing one coupler point density
        // deselects the others. "Jeden 5." is the preselected entry.
        ButtonGroup koppel = new ButtonGroup();
        JRadioButtonMenuItem tempRB = new JRadioButtonMenuItem(new MenueAktion("Alle Koppelkurvenpunkte anzeigen", 0, KeyEvent.VK_1, MenueAktionen.U_KOPPEL_1, this));
        tempRB.setToolTipText("Achtung: Diese Option kann das Zeichnen des Getriebes verlangsamen.");
        koppelpunkte.add(tempRB);
        koppel.add(tempRB);
        
        tempRB = new JRadioButtonMenuItem(new MenueAktion("Jeden 3. Koppelkurvenpunkt anzeigen", 0, KeyEvent.VK_2, MenueAktionen.U_KOPPEL_3, this));
        koppelpunkte.add(tempRB);
        koppel.add(tempRB);
        
        tempRB = new JRadioButtonMenuItem(new MenueAktion("Jeden 5. Koppelkurvenpunkt anzeigen", 0, KeyEvent.VK_3, MenueAktionen.U_KOPPEL_5, this));
        tempRB.setSelected(true);
        koppelpunkte.add(tempRB);
        koppel.add(tempRB);
        
        tempRB = new JRadioButtonMenuItem(new MenueAktion("Jeden 10. Koppelkurvenpunkt anzeigen", 0, KeyEvent.VK_4, MenueAktionen.U_KOPPEL_10, this));
        koppelpunkte.add(tempRB);
        koppel.add(tempRB);
        
        tempRB = new JRadioButtonMenuItem(new MenueAktion("Jeden 25. Koppelkurvenpunkt anzeigen", 0, KeyEvent.VK_5, MenueAktionen.U_KOPPEL_25, this));
        koppelpunkte.add(tempRB);
        koppel.add(tempRB);
        
        umgebung.add(koppelpunkte);
        
        umgebung.add(new JSeparator());
        
        JMenu antriebsslider = new JMenu("Antriebs-Slider Einteilung");
        
        // A separate group for the slider step width, in which the 0.5 degree entry is
        // preselected. As with the checkboxes, setSelected does not fire its action.
        ButtonGroup slider = new ButtonGroup();
        tempRB = new JRadioButtonMenuItem(new MenueAktion("In 1.0 Grad Schritten antreiben", 0, 0, MenueAktionen.U_SLIDER_10, this));
        antriebsslider.add(tempRB);
        slider.add(tempRB);
        
        tempRB = new JRadioButtonMenuItem(new MenueAktion("In 0.5 Grad Schritten antreiben", 0, 0, MenueAktionen.U_SLIDER_05, this));
        tempRB.setSelected(true);
        antriebsslider.add(tempRB);
        slider.add(tempRB);
        
        tempRB = new JRadioButtonMenuItem(new MenueAktion("In 0.2 Grad Schritten antreiben", 0, 0, MenueAktionen.U_SLIDER_02, this));
        antriebsslider.add(tempRB);
        slider.add(tempRB);
        
        umgebung.add(antriebsslider);
        
        // The first three entries, two actions and a separator, are fixed. Per-drive entries are
        // appended after them by caldazoHinzufuegen.
        antriebsMenu = new JMenu("Vom Silder gesteuerte Antriebe");
        
        // These two anonymous actions go through setValueAlleAntriebe and change every drive entry
        // in this menu at once.
        antriebsMenu.add(new JMenuItem(new AbstractAction("Alle Antriebe antreiben")
        {
            public void actionPerformed(ActionEvent e)
            {
                setValueAlleAntriebe(true);
            }
        }));
        antriebsMenu.add(new JMenuItem(new AbstractAction("Keinen Antrieb antreiben")
        {
            public void actionPerformed(ActionEvent e)
            {
                setValueAlleAntriebe(false);
            }
            
        }));
        
        antriebsMenu.add(new JSeparator());
        // Einträge der einzelnen Antriebe werden in caldazoHinzufuegen ergänzt
        
        umgebung.add(antriebsMenu);
        
        Menubar.add(umgebung);

        // Einsetzen der Menüleiste
        setJMenuBar(Menubar);
        // A BorderLayout is needed so that the constructor can place the slider in SOUTH and the
        // drawing area in the center.
        setLayout(new BorderLayout());
        
        // Größe des Fensters festlegen
        Rectangle bs = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // Sizes the window to the usable screen area divided by 1.7 and places it one thirteenth
        // in from the top-left. For bounds of 1920x1040 that gives 1129x611 at (147, 80), and the
        // painter then starts at 564, 305.
        setSize((int) (bs.width / 1.7), (int) (bs.height / 1.7));
        setLocation(bs.width/13, bs.height/13);
        // Closing the main window ends the whole program.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }
    
    /* (non-Javadoc)
  	 * @see caldazo.definitionen.CaldazoUmgebung#removeAllCaldazo()
  	 */
    public void removeAllCaldazo()
    {
        // Each gear's menus are removed first, and then the gear is deleted with loeschen. The
        // array slot is cleared afterwards so the array no longer refers to it.
        PaintableCaldazo[] pg = getCaldazo();
        for (int i = 0; i < pg.length; i++)
        {
            // The loop works on a snapshot array because caldazoEntfernen removes entries from
            // caldazoMenge while the loop runs. Every entry must be a UserCaldazo, otherwise the
            // cast below throws a ClassCastException.
            caldazoEntfernen(pg[i]);
            ((UserCaldazo) pg[i]).loeschen();
            pg[i] = null;
        }
        pg = null;
        
        // Clears the set even though caldazoEntfernen already removed each entry, so it ends up
        // empty in any case.
        caldazoMenge.clear();
        // The repaint with an empty set still sets the drive values and redraws, so the old gears
        // disappear from the drawing area.
        alleCaldazoNeuZeichnen();
        
        // Only asks the JVM to run garbage collection. It does not guarantee that the removed
        // gears are freed right away.
        System.gc();
    }
    
    /**
     * Legt fest, ob beim setzen weiterer Caldazo erst auf 
     * das komplette Cachen gewartet werden muss, bevor
     * das Caldazo gezeichnet wird.<br>
     * Setzt man diese Einstellung auf true, werden alle
     * Caldazo auf Caching-Fähigkeit
     * überprüft. Wenn das Cachen erlaubt ist, wird das Caldazo
     * nach Aufruf solange nicht gezeichnet, bis alle 
     * Berechnungen komplett vorliegen.
     * 
     * @param wert	true = Caldazo KOMPLETT laden, 
     *              false = Caldazo ohne Warten auf den Cache zeichnen
     */
    public void setCompleteCacheLoading(boolean wert)
    {
        // Switching to true at once builds the missing caches for all gears. Switching to false
        // changes nothing until the next call to cacheCaldazo.
        completeLoading = wert;
        if (wert)
            alleCaldazoCachen();
    }
    
    /**
     * Aktiviert oder Deaktiviert gleichzeitig für alle Caldazo 
     * das überlappen von Getriebegliedern und löst alle
     * Caldazo neu. (Nur für {@link UserCaldazo})
     * 
     * @param wert
     */
    public void setDurchschlagAktivAlleCaldazo(boolean wert)
    {
        // While the flag is being changed, caldazoMenge is empty, so any call back into this
        // window during that time sees no gears. The original set is put back unchanged
        // afterwards.
        HashSet<PaintableCaldazo> backup = new HashSet<PaintableCaldazo> (caldazoMenge);
        caldazoMenge.clear();
        
        // Only UserCaldazo objects get the new setting. Other gears keep their behaviour but are
        // still put back with the set.
        for (PaintableCaldazo pg : backup)
            if (pg instanceof UserCaldazo)
                ((UserCaldazo) pg).setDurchschlagenAktiv(wert);
        
        // The copy becomes the field again, and the recache afterwards rebuilds gears whose cache
        // the setting change has invalidated, or simply repaints.
        caldazoMenge = backup;
        alleCaldazoCachen();
    }

    /**
     * Setzt den Zustand aller Antriebseinträge im Antriebsmenü.
     * 
     * @param wert	true = alle Antriebe antreiben, false = keinen
     */
    private void setValueAlleAntriebe(boolean wert)
    {
        Component c;
        // Only AntriebsMenueItem entries are changed. The two fixed actions and the separator at
        // the top are skipped by the type check.
        int ges = antriebsMenu.getMenuComponentCount();
        for (int i = ges - 1; i >= 0; i--)
        {
        	c = antriebsMenu.getMenuComponent(i);
        	if (c instanceof AntriebsMenueItem)
            {
        		((AntriebsMenueItem) c).setState(wert);
        	}
        }
    }

    
    /**
     * Dialog zum Auswählen zu ladender Beispielgetriebe.
     * 
     * @see CaldazoDefinator
     */
    public void showBeispielgetriebeDialog()
    {
        // Every example gear is built fresh on each call, even though only the chosen one is used.
        // All of them are created with null as their first argument.
        HashMap<String, UserCaldazo> getriebeliste = new HashMap<String, UserCaldazo> ();
        getriebeliste.put("4-Gelenk (Kurbelschwinge)", CaldazoDefinator.create4Gelenk(null, 4, 1, 3.5, 3, true, 1, 0.7, false, 21));
        getriebeliste.put("4-Gelenk (Doppelkurbel)", CaldazoDefinator.create4Gelenk(null, 1, 3.5, 2.5, 4.5, true, 0.3, 1, false, 21));
        getriebeliste.put("4-Gelenk (Doppelschwinge)", CaldazoDefinator.create4Gelenk(null, 3, 3.5, 1.5, 4.5, true, -0.5, 0.4, true, 32));
        getriebeliste.put("4-Gelenk (Durchschlagend)", CaldazoDefinator.create4Gelenk(null, 3.0, 1.0, 2.0, 2.0, true, 0.3, -0.7, true, 21));
        getriebeliste.put("4-Gelenk (Totalschwinge)", CaldazoDefinator.create4Gelenk(null, 5.0, 1.0, 3.0, 2.0, true, 1.3, -0.7, true, 21));
        getriebeliste.put("Roh: DADDDDGS", CaldazoDefinator.createCaldazo_DADDDDGS(null, 1.5, 4, 0, 0, 2, 60, true, 1, 2.7));
        getriebeliste.put("Roh: DADDDDSG", CaldazoDefinator.createCaldazo_DADDDDSG(null, 2, 3, -1, 0, 1.5, -45, true, 0.7, 0.2));
        getriebeliste.put("Roh: DADDSGDD", CaldazoDefinator.createCaldazo_DADDSGDD(null, 2.0, 3.0, -1.0, 0.0, 1.5, 0.0, true, -0.3, -0.7));
        getriebeliste.put("Roh: DADDGSDD", CaldazoDefinator.createCaldazo_DADDGSDD(null, 2.8, 1.5, 0, 0, 1, 0, true, 0.5, -0.3));
        getriebeliste.put("Roh: DADDGSSG", CaldazoDefinator.createCaldazo_DADDGSSG(null, 2, 1, 10, 0.5, 45, 1.5, 20, 0, 90, true, 0.5, 0.3));
        getriebeliste.put("Roh: DADDGSGS", CaldazoDefinator.createCaldazo_DADDGSGS(null, 2, 1, -10, 0, 45, 1.5, 20, 1, 20, true, 0.5, 0.3));
        getriebeliste.put("Roh: DADDSGSG", CaldazoDefinator.createCaldazo_DADDSGSG(null, 2, 1, 10, 0.5, 45, 1.5, 20, 0, 90, true, 0.5, 0.3));
        getriebeliste.put("Roh: DADDSGGS", CaldazoDefinator.createCaldazo_DADDSGGS(null, 2, 1, -10, 0, 45, 1.5, 20, 1, 20, true, 0.5, 0.3));
        getriebeliste.put("Roh: DASGGSDD", CaldazoDefinator.createCaldazo_DASGGSDD(null, 3, 0.5, 0, 1, 45, 1, 0, 1.5, 0, true, 0, 1));
        getriebeliste.put("Roh: DASGSGDD", CaldazoDefinator.createCaldazo_DASGSGDD(null, 3, 0.5, 0, 1, 45, 1, 0, 0, 90, true, 0, 0));
        getriebeliste.put("Roh: DAGSSGDD", CaldazoDefinator.createCaldazo_DAGSSGDD(null, 3, 0.5, 0, 1, 45, 0, 0, 0.5, 80, true, 0, 1));
        getriebeliste.put("Roh: DAGSGSDD", CaldazoDefinator.createCaldazo_DAGSGSDD(null, 3, 0.5, 0, 1, 45, 0, 0, 0.5, 80, true, 0, 1));
        getriebeliste.put("Roh: SGDADDGS", CaldazoDefinator.createCaldazo_SGDADDGS(null, 3, 0, 0, 0, 0, -3, 225, 2, -45, true, 1, 1));
        getriebeliste.put("Roh: SGDADDSG", CaldazoDefinator.createCaldazo_SGDADDSG(null, 3, 0, 0, 1, 0, -3, 225, 1, -45, true, -1.5, 1));
        getriebeliste.put("Roh: GSDADDGS", CaldazoDefinator.createCaldazo_GSDADDGS(null, 3, 1, 20, 0, 0, 1, 225, 2, -45, true, 1, 1));
        getriebeliste.put("Roh: GSDADDSG", CaldazoDefinator.createCaldazo_GSDADDSG(null, 3, 1, 20, -1, -45, 1, 5, 0, 0, true, 1, -1));
        getriebeliste.put("Roh: DAGSDDSG", CaldazoDefinator.createCaldazo_DAGSDDSG(null, 1, 20, -1, -45, 0, 0, 0.5, 0, true, 1, -1));
        getriebeliste.put("Roh: DASGDDSG", CaldazoDefinator.createCaldazo_DASGDDSG(null, 0, 0, -2, -45, 0.5, 180, 0.8, 0, true, 1, -1));
        getriebeliste.put("Roh: DAGSDDGS", CaldazoDefinator.createCaldazo_DAGSDDGS(null, 0, 0, 0, 0, 0.5, 180, -1.2, -45, true, 1, -1));
        getriebeliste.put("Roh: DASGDDGS", CaldazoDefinator.createCaldazo_DASGDDGS(null, 0, 0, 0, 0, 0.5, 180, -1.2, -45, true, 2, -1));
        getriebeliste.put("Getriebetest: 4 Gelenk (mit Feder)", CaldazoDefinator.createOrganTestCaldazo(null));
        getriebeliste.put("Getriebetest: 5 Gelenk (2 Antriebe)", CaldazoDefinator.createTestMehrAntriebe(null));
        getriebeliste.put("Getriebetest: 6 Gelenk (doppelter Durchschlag)", CaldazoDefinator.createDurchschlagsBeispiel(null));
        getriebeliste.put("Test: 6 Gelenk (Antrieb 61, Kreise)", CaldazoDefinator.createTestDreiecksproblemKreise(null));
        getriebeliste.put("Test: 6 Gelenk (Antrieb 61, Linien)", CaldazoDefinator.createTestDreiecksproblemLinien(null));
        
        String koppel = "Koppelkurvendemonstration";
        // A null value marks the coupler curve demonstration, which is created separately below
        // with this window and does not come from the map.
        getriebeliste.put(koppel, null);
        getriebeliste.put("Getriebetest: 10 Gelenk (Benchmark)", CaldazoDefinator.createTestVielGelenk(null));
        
        // Keys are sorted alphabetically, and the first one is preselected. Digits sort before
        // letters and "k" before "s", so "4-Gelenk (Doppelkurbel)" comes first.
        Object[] possibilities = getriebeliste.keySet().toArray();
        Arrays.sort(possibilities);
        
        String s = (String)JOptionPane.showInputDialog(this,
                "Zu ladendes Beispielgetriebe auswählen:\n(Alle anderen Caldazo werden entfernt!)",
                "Beispielgetriebe laden",
                JOptionPane.PLAIN_MESSAGE,
                null,
                possibilities,
                possibilities[0]);
        
        // Cancelling returns null, which leaves all current gears in place.
        if ((s != null) && (s.length() > 0))
        {
            // All present gears are removed before the chosen example is attached, which the
            // dialog text warns about.
            removeAllCaldazo();
            if (koppel.equals(s))
                CaldazoDefinator.createKoppelkurvenDemonstration(this);
            else
            {
                // The map key becomes the gear's name, and setting the environment to this window
                // is the step that attaches the example gear here.
                getriebeliste.get(s).setCaldazoName(s);
                getriebeliste.get(s).setCaldazoUmgebung(this);
            }
            // Caches and draws the new example, or just repaints when complete loading is off or
            // the gear cannot be cached.
            alleCaldazoCachen();
        }
    }
    
    /**
     * Dialog zur Anzeige der Struktur einzelner bereits 
     * hinzugefügter Caldazo.
     */
    public void showCaldazoAnsichtDialog()
    {
        // The structure view is opened only when at least one gear exists. Otherwise an error
        // dialog is shown instead.
        if (caldazoMenge.size() == 0)
            JOptionPane.showMessageDialog(this, "Keine Caldazo vorhanden!", "Getriebestruktur ansehen ...", JOptionPane.ERROR_MESSAGE);
        else
            new CaldazoAnsichtDialog(this).setVisible(true);
    }
    
    /**
     * Dialog um ein Caldazo anhand einer Eingabe
     * von Strukturdaten neu zu erstellen.
     * 
     * @see CaldazoStruktur
     */
    public void showCaldazoErstellenDialog()
    {
        // Unlike the structure view, the creation dialog opens even when the window holds no
        // gears.
        new CaldazoErstellenDialog(this).setVisible(true);
    }
    
    /**
     * Anzeige von Informationen über das Programm in einem Dialog.
     */
    public void showProgrammInformation()
    {
        // JOptionPane renders the message as HTML because the string starts with an html tag,
        // which makes the table layout and the big heading possible.
        JOptionPane.showMessageDialog(this,
                "<html><body>" +
                "<big>2D BWT Simulation</big><br>" +
                "<br>Programm zur Getriebeanimation.<br><br>" +
                "<table><tr><td>&copy; &nbsp;&nbsp;</td><td> Erika Beispiel, &nbsp;<i>04/2005 - 06/2007</i></td></tr>" +
                "<tr><td>Version:</td><td> vom 17.06.2007</td></tr></table>" +
                "</body></html>",
                "Infos zum Programm",
                JOptionPane.INFORMATION_MESSAGE);
    }

}
