package candle.kcf.util;

import candle.kcf.retriever.Retriever;

/**
 * The version of the configuration server the client is connected to.
 */
public class CMSVersion {
    public static String revisionNumber = "$Revision: 1.1 $";

    /** Whether the current server answers this version; false with no server. */
    public static boolean is(String version) {
        Retriever r = Retriever.getRetriever();
        return r != null && version.equals(r.getServerVersion());
    }
}
