package candle.fw.model;

import java.util.Hashtable;

/**
 * Stand-in for the host console framework's attribute: a column of a PBasedTable, whose
 * property "-16003" is its name.
 */
public class Attribute {
    private final Hashtable properties = new Hashtable();

    public Attribute(String name) {
        properties.put("-16003", name);
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }
}
