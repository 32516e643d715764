package candle.kcf.tables;

import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.util.BadReturnCode;

import java.util.Hashtable;

/**
 * Differences between two objects, and between an object and its managed system.
 */
public class KCFDISCR {
    public static String revisionNumber = "$Revision: 1.1 $";

    /**
     * Compares two objects. Option bit 0 also lists equal properties, bit 1 leaves the
     * description properties out. A version of 0 means any.
     */
    public static TableData runQuery(int option, String h1, String h2, int v1, int v2, BadReturnCode brc) {
        Hashtable parms = new Hashtable();
        parms.put("OPTION", Integer.toString(option));
        parms.put("HANDLE1", h1);
        parms.put("HANDLE2", h2);
        parms.put("VERSION1", Integer.toString(v1));
        parms.put("VERSION2", Integer.toString(v2));
        return Retriever.getRetriever().run("MC_DIFFERENCES_U", parms, brc);
    }

    /** The defined values of an object against the values on its managed system. */
    public static TableData runDiscrepancy(String handle, BadReturnCode brc) {
        Hashtable parms = new Hashtable();
        parms.put("HANDLE", handle);
        return Retriever.getRetriever().run("MC_GENERIC_DISCR", parms, brc);
    }
}
