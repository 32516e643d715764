/*
 * Wraps the server's KCFFIND request as a three-step search. start sends the criteria with ACTION
 * START, and the transaction in its result is then passed to next, once or many times, and finally
 * to stop. next and stop share one private helper.
 */
package candle.kcf.tables;

import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.util.BadReturnCode;

import java.util.Hashtable;

/**
 * Find: a search started on the server, read in batches, then stopped.
 */
public class KCFFIND {
    public static String revisionNumber = "$Revision: 1.1 $";

    public static TableData start(String handle, int toType, int resType, String name, int scope, String startDate,
                                  String endDate, String user, String filter, int graph, BadReturnCode brc) {
        Hashtable parms = new Hashtable();
        parms.put("ACTION", "START");
        // Criteria that may be absent go through text(), so every key is present even when the
        // caller passes null.
        parms.put("HANDLE", text(handle));
        parms.put("TO_TYPE", Integer.toString(toType));
        parms.put("RES_TYPE", Integer.toString(resType));
        parms.put("NAME", text(name));
        parms.put("SCOPE", Integer.toString(scope));
        parms.put("START_DATE", text(startDate));
        parms.put("END_DATE", text(endDate));
        parms.put("USER", text(user));
        parms.put("FILTER", text(filter));
        parms.put("GRAPH", Integer.toString(graph));
        return Retriever.getRetriever().run("KCFFIND", parms, brc);
    }

    public static TableData next(String tran, BadReturnCode brc) {
        return run("NEXT", tran, brc);
    }

    public static TableData stop(String tran, BadReturnCode brc) {
        return run("STOP", tran, brc);
    }

    /**
     * Hashtable.put throws NullPointerException on a null value, so null turns into an empty
     * string here.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * Builds the two-key parameters that next and stop send. tran is put as it stands, so it must
     * not be null.
     */
    private static TableData run(String action, String tran, BadReturnCode brc) {
        Hashtable parms = new Hashtable();
        parms.put("ACTION", action);
        parms.put("TRAN", tran);
        return Retriever.getRetriever().run("KCFFIND", parms, brc);
    }
}
