package candle.kcf.tables;

import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.util.BadReturnCode;

import java.util.Hashtable;

/**
 * Requests that lead to an object: the path from its root, and its base prototype.
 */
public class KCFNAV {
    public static String revisionNumber = "$Revision: 1.1 $";

    /** One row a step, NAV_HANDLE, from the root down to the object. */
    public static TableData navigate(String handle, BadReturnCode brc) {
        return run("NAVIGATE", handle, brc);
    }

    /** REF_HNDL, the base prototype of the object. */
    public static TableData findReference(String handle, BadReturnCode brc) {
        return run("REFERENCE", handle, brc);
    }

    private static TableData run(String action, String handle, BadReturnCode brc) {
        Hashtable parms = new Hashtable();
        parms.put("ACTION", action);
        parms.put("HANDLE", handle);
        return Retriever.getRetriever().run("KCFNAV", parms, brc);
    }
}
