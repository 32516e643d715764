package candle.kcf.util;

/**
 * Finds the classes of the client's parts by name: "objects" are the composite property lists,
 * "editors" the special editors.
 */
public class KnownApplications {
    public static String revisionNumber = "$Revision: 1.1 $";

    /** The class, or null when the application or the class is unknown. */
    public static Class findClass(String app, String name) {
        String pkg = null;
        if ("objects".equals(app)) pkg = "candle.kcf.objects";
        if ("editors".equals(app)) pkg = "candle.kcf.dialogs";
        if (pkg == null || name == null) return null;
        try {
            return Class.forName(pkg + "." + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
