package candle.kcf.retriever;

import java.util.Vector;

/**
 * The properties of one configuration object, as read by KCFPROP and saved back through it.
 */
public class AttributeData {
	public static String revisionNumber = "$Revision: 1.1 $";

	private String handle;
	private int version = 0;
	private Vector properties = new Vector();

	public AttributeData (String handle) {
		this.handle = handle;
	}

	public String getObjectHandle () {
		return handle;
	}

	public void setObjectHandle (String handle) {
		this.handle = handle;
	}

	/** The object's version when it was read; 0 means any. */
	public int getVersion () {
		return version;
	}

	public void setVersion (int version) {
		this.version = version;
	}

	public Vector getProperties () {
		return properties;
	}

	public void addConfigurationProperty (ConfigurationProperty cp) {
		properties.addElement(cp);
	}

	public ConfigurationProperty getConfigurationProperty (int id) {
		for (int i = 0; i < properties.size(); i++) {
			ConfigurationProperty cp = (ConfigurationProperty)properties.elementAt(i);
			if (cp.getId() == id) return cp;
		}
		return null;
	}

	public String getValue (int id) {
		ConfigurationProperty cp = getConfigurationProperty(id);
		return (cp == null) ? null : cp.getValue();
	}

	/**
	 * Sets a property's value and marks it changed; a property the object lacks is added.
	 */
	public void setValue (int id, String value) {
		ConfigurationProperty cp = getConfigurationProperty(id);
		if (cp == null) {
			cp = new ConfigurationProperty(id, "", null);
			addConfigurationProperty(cp);
		}
		cp.setValue(value);
	}
}
