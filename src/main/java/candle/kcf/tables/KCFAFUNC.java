package candle.kcf.tables;

import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.util.BadReturnCode;
import candle.kcf.util.UpdateStatus;

import java.util.Hashtable;

/**
 * Functions on an object as a whole.
 */
public class KCFAFUNC {
    public static String revisionNumber = "$Revision: 1.1 $";

    /** Drops the values of the object that its base prototype defines. */
    public static TableData revertToBase(String handle, BadReturnCode brc) {
        Hashtable parms = new Hashtable();
        parms.put("ACTION", "REVERT");
        parms.put("HANDLE", handle);
        parms.put("USER", KCFLOCK.user());
        return Retriever.getRetriever().run("KCFAFUNC", parms, brc);
    }
}
