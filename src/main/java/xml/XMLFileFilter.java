package xml;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * SKELETT
 */
public class XMLFileFilter extends FileFilter {
	@Override
	public boolean accept(File f) {
		return true;
	}

	@Override
	public String getDescription() {
		return "XML";
	}
}
