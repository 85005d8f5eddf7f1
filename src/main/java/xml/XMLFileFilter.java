package xml;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter für den <code>JFileChooser</code>: zeigt Ordner und XML-Dateien.
 */
public class XMLFileFilter extends FileFilter {
	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
	}

	@Override
	public String getDescription() {
		return "XML-Dateien (*.xml)";
	}
}
