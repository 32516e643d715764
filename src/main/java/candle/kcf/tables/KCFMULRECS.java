package candle.kcf.tables;

import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.util.BadReturnCode;

import java.util.Hashtable;

/**
 * Requests of an object's copied-from record.
 */
public class KCFMULRECS {
    public static String revisionNumber = "$Revision: 1.1 $";

    /** COPYHANDLE and TO_NAME of the object the given one was copied from. */
    public static TableData getCopiedFromHandle(String handle, BadReturnCode brc) {
        Hashtable parms = new Hashtable();
        parms.put("ACTION", "COPIEDFROM");
        parms.put("HANDLE", handle);
        return Retriever.getRetriever().run("KCFMULRECS", parms, brc);
    }
}
