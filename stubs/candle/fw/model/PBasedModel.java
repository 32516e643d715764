package candle.fw.model;

import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Stand-in for the host console framework's model object: a tree node that carries named
 * properties.
 */
public class PBasedModel extends DefaultMutableTreeNode {
    private final Hashtable properties = new Hashtable();

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }
}
