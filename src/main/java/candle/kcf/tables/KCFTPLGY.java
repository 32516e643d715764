/*
 * Asks the server's KCFTPLGY request for parts of the tree. getRoot names a graph number, while
 * getChildren and getItemAttributes both send a handle through the shared helper and differ only
 * in ACTION.
 */
package candle.kcf.tables;

import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.util.BadReturnCode;

import java.util.Hashtable;

/**
 * Requests of the tree's topology: the root of a graph, the children of an object, one object.
 */
public class KCFTPLGY {
    public static String revisionNumber = "$Revision: 1.1 $";

    public static TableData getRoot(int graph, BadReturnCode brc) {
        Hashtable parms = new Hashtable();
        parms.put("ACTION", "ROOT");
        parms.put("GRAPH", Integer.toString(graph));
        return Retriever.getRetriever().run("KCFTPLGY", parms, brc);
    }

    public static TableData getChildren(String handle, BadReturnCode brc) {
        return run("CHILDREN", handle, brc);
    }

    public static TableData getItemAttributes(String handle, BadReturnCode brc) {
        return run("ITEM", handle, brc);
    }

    /**
     * The handle is put unchanged, so a null handle makes Hashtable.put throw
     * NullPointerException.
     */
    private static TableData run(String action, String handle, BadReturnCode brc) {
        Hashtable parms = new Hashtable();
        parms.put("ACTION", action);
        parms.put("HANDLE", handle);
        return Retriever.getRetriever().run("KCFTPLGY", parms, brc);
    }
}
