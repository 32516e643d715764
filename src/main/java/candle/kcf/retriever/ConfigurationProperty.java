/*
 * Holds one configuration property's id, name and value; setting the value flags the property as
 * changed, and nothing in this class clears that flag.
 */
package candle.kcf.retriever;

/**
 * One property of a configuration object: its id, name and value.
 */
public class ConfigurationProperty {
	public static String revisionNumber = "$Revision: 1.1 $";

	private int id;
	private String name;
	private String value;
	/**
	 * Becomes true on the first setValue, even when the new value equals the old one, and then
	 * stays true.
	 */
	private boolean changed = false;

	public ConfigurationProperty (int id, String name, String value) {
		this.id = id;
		this.name = name;
		this.value = value;
	}

	public int getId () {
		return id;
	}

	public String getName () {
		return name;
	}

	public String getValue () {
		return value;
	}

	public void setValue (String value) {
		this.value = value;
		changed = true;
	}

	public boolean isChanged () {
		return changed;
	}
}
