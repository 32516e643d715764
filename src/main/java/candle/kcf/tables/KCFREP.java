package candle.kcf.tables;

import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.util.BadReturnCode;
import candle.kcf.util.UpdateStatus;

import java.util.Hashtable;

/**
 * Replication of an object under its own parent.
 */
public class KCFREP {
    public static String revisionNumber = "$Revision: 1.1 $";

    /** Makes count copies named text (or the original's name when empty) plus a number. */
    public static TableData replicate(String handle, int vers, int count, String text, BadReturnCode brc) {
        Hashtable parms = new Hashtable();
        parms.put("HANDLE", handle);
        parms.put("VERSION", Integer.toString(vers));
        parms.put("COUNT", Integer.toString(count));
        parms.put("TEXT", text == null ? "" : text);
        parms.put("USER", KCFLOCK.user());
        return Retriever.getRetriever().run("KCFREP", parms, brc);
    }
}
