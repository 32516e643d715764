/*
 * Mimics the KCFFIND request without a server, returning tables with the columns a find reads.
 * start stores the criteria under a new transaction name in a static table shared by all callers.
 * next looks that name up and builds five rows from the stored criteria, and stop removes it, so
 * start must come first.
 */
package candle.kcf.util;

import candle.fw.model.PBasedTable;
import candle.kcf.retriever.CNPTableData;
import candle.kcf.retriever.TableData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * Answers the find requests when there is no server, so that the find dialog can be tried: the
 * rows are made from the request's own parameters.
 */
public class FakeFIND {
    public static String revisionNumber = "$Revision: 1.1 $";
    private static final int ROWS = 5;
    private static Hashtable transactions = new Hashtable();
    private static int lastTransaction = 0;

    public static TableData start(String handle, int toType, int resType, String name, int scope, String startDate,
                                  String endDate, String user, String filter, BadReturnCode brc) {
        // Names count up as FAKE1, FAKE2 and so on for the life of the class, so each start gets a
        // new one.
        String tran = "FAKE" + (++lastTransaction);
        // The slots hold the handle, the type pair, the name pattern, the user and the date. A
        // toType of 0 becomes the pair 4 and 5 and also replaces resType. An empty user falls back
        // to the system user name, and an empty start date falls back to now.
        String[] request = {handle, Integer.toString(toType == 0 ? 4 : toType), Integer.toString(toType == 0 ? 5 : resType),
                            name, (user == null || user.length() == 0) ? System.getProperty("user.name") : user,
                            (startDate == null || startDate.length() == 0) ? now() : startDate};
        transactions.put(tran, request);
        PBasedTable t = new PBasedTable(new String[] {"STATUS", "TRAN_HNDL", "RETCODE", "SUBTEXT"});
        t.addRow(new Object[] {"1", tran, "0", ""});
        return new CNPTableData(t, "KCFFIND");
    }

    /** All rows at once: names from the pattern with each '*' replaced by a number. */
    public static TableData next(String tran, BadReturnCode brc) {
        PBasedTable t = new PBasedTable(new String[] {"STATUS", "RETCODE", "SUBTEXT", "OBJ_NAME", "OBJ_HNDL", "OBJ_TYPE",
                                                       "RSC_TYPE", "LAST_USER", "LAST_DATE", "QMGR_NAME", "HOST_NAME"});
        String[] request = (String[])transactions.get(tran);
        if (request == null) {
            // An unknown or stopped transaction sets brc and returns a single closing row with
            // status 2. That row carries the code in RETCODE and the transaction name as subtext.
            brc.retCode = 4331556;
            t.addRow(new Object[] {"2", "4331556", tran, "", "", "", "", "", "", "", ""});
        } else {
            // An empty pattern becomes "*". Every '*' is replaced, so "A*B*" gives "A2B2" on row
            // 2, and a pattern with no '*', such as "AB", gives "AB2".
            String pattern = (request[3] == null || request[3].length() == 0) ? "*" : request[3];
            for (int i = 1; i <= ROWS; i++) {
                String objName = pattern.indexOf('*') == -1 ? pattern + i : pattern.replace("*", Integer.toString(i));
                // Status is 1 on the first four rows and 2 on the fifth, marking the last. Handles
                // are the start handle plus ".1" to ".5".
                t.addRow(new Object[] {i == ROWS ? "2" : "1", "0", "", objName, request[0] + "." + i, request[1], request[2],
                                       request[4], request[5], "QM" + i, "localhost"});
            }
        }
        return new CNPTableData(t, "KCFFIND");
    }

    public static TableData stop(String tran, BadReturnCode brc) {
        // Removing an unknown name does nothing; a later next on the same name gets the not-found
        // row.
        transactions.remove(tran);
        PBasedTable t = new PBasedTable(new String[] {"RETCODE", "SUBTEXT"});
        t.addRow(new Object[] {"0", ""});
        return new CNPTableData(t, "KCFFIND");
    }

    /** The current time as a server timestamp. */
    private static String now() {
        // The leading "1" is the century digit for 20xx in CTDate's form, followed by
        // yyMMddHHmmssSSS, for 16 characters in all.
        return "1" + new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date());
    }
}
