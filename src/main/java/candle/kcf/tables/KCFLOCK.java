package candle.kcf.tables;

import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.util.BadReturnCode;
import candle.kcf.util.UpdateStatus;

import java.util.Hashtable;

/**
 * The update lock: update mode takes it for the user, browse mode gives it back.
 */
public class KCFLOCK {
    public static String revisionNumber = "$Revision: 1.1 $";

    public static boolean enterUpdateMode(BadReturnCode brc) {
        return run("UPDATE", brc);
    }

    public static boolean enterBrowseMode(BadReturnCode brc) {
        return run("BROWSE", brc);
    }

    /** The user that changes carry: the id as typed, or empty when there is none. */
    static String user() {
        String user = UpdateStatus.getUseridAsTyped();
        return user == null ? "" : user;
    }

    private static boolean run(String action, BadReturnCode brc) {
        Hashtable parms = new Hashtable();
        parms.put("ACTION", action);
        parms.put("USER", user());
        Retriever.getRetriever().run("KCFLOCK", parms, brc);
        return brc.retCode == 0;
    }
}
