package caldazo.utils.struktur;

import xml.DTDefinition;

/**
 * SKELETT
 */
public class CaldazoDTD implements DTDefinition {
	public enum Elemente {
		EXPORT
	}

	public String getVersionsString() {
		return "";
	}
}
