package xml;

/**
 * SKELETT
 */
public interface DTDefinition {
	public String getVersionsString();
}
