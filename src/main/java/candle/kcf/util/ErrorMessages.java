package candle.kcf.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the return codes, from ErrorMessages.properties.
 */
public class ErrorMessages {
    public static String revisionNumber = "$Revision: 1.1 $";
    private static ResourceBundle messages = ResourceBundle.getBundle("candle.kcf.resources.ErrorMessages");

    /**
     * The text of a code, with the subtext put in; a code without a text gets the general one.
     */
    public static String getErrorMessage(int code, String subtext) {
        String pattern;
        try {
            pattern = messages.getString(Integer.toString(code));
        } catch (MissingResourceException e) {
            pattern = messages.getString("unknown");
        }
        return MessageFormat.format(pattern, subtext == null ? "" : subtext, Integer.toString(code)).trim();
    }
}
