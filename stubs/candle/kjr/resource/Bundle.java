package candle.kjr.resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the maker's runtime resource bundle: the strings of one properties bundle. A key
 * that the bundle lacks comes back as itself, so a missing text shows up in the window.
 */
public class Bundle {
    private final ResourceBundle bundle;

    public Bundle(String baseName) {
        bundle = ResourceBundle.getBundle(baseName);
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
