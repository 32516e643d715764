package candle.kcf.util;

/**
 * Checks of what the user types into the symbolic variables editor.
 */
public class Validate {
    public static String revisionNumber = "$Revision: 1.1 $";

    /** A name is empty (the row is left out) or letters, digits, '_' and '.'. */
    public static boolean isValidSymbolicName(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
                return false;
            }
        }
        return true;
    }

    /** A value may hold anything but '='. */
    public static boolean isValidSymbolicValue(String value) {
        return value.indexOf('=') == -1;
    }
}
