/*
 * Tests how CNPTableData rewrites description rows in difference-style answers, and how it reads
 * out of range. wrap builds four rows, one per name in NAMES. fixed marks a row Y when columns 1
 * and 2 now hold its user-description cells. version installs a Retriever that only reports a
 * version. Because the rewrite happens when the object is built, each wrap result depends on the
 * version in force at that moment.
 */
package candle.kcf.retriever;

import candle.fw.model.PBasedTable;
import candle.kcf.Gui;

import java.util.Hashtable;

import org.junit.Test;

import static org.junit.Assert.*;

public class CNPTableDataTest {
    /**
     * The results sort these names: DESCR is rewritten for every difference type. "Prototype
     * description" is rewritten for all but MC_SCHEDULE_STATUS_U. "udescr" is rewritten only for
     * MC_AUDIT2_U. MAXDEPTH is never rewritten.
     */
    static final String[] NAMES = {"DESCR", "Prototype description", "udescr", "MAXDEPTH"};

    /** One row a name: the name, then per column "old" values and "new" user-description values. */
    static CNPTableData wrap(String type, String... cols) {
        // Column names come from the caller, so one row layout serves the DVAL, BVAL and update
        // column sets.
        PBasedTable t = new PBasedTable(cols);
        // Columns 1 and 2 hold the plain values "d" and "a"; columns 3 and 4 hold the
        // user-description values "ud" and "ua".
        for (String n : NAMES) t.addRow(new Object[] {n, "d", "a", "ud", "ua"});
        return new CNPTableData(t, type);
    }

    /** Which rows had column 1 replaced by the user description. */
    static String fixed(CNPTableData td) {
        String s = "";
        // A rewritten DESCR row reads DESCR, "ud", "ua", giving Y. An untouched row still has "d"
        // in column 1, giving n.
        for (int r = 0; r < td.getRowCount(); r++) s += td.getItem(r, 1).equals("ud") && td.getItem(r, 2).equals("ua") ? "Y" : "n";
        return s;
    }

    static void version(String v) {
        Retriever.setRetriever(new Retriever() {
            // query returns null because only the version is consulted here.
            protected PBasedTable query(String o, Hashtable p) { return null; }
            public String getServerVersion() { return v; }
        });
    }

    @Test
    public void fixUpsOnlyOn060000() {
        Gui.connect("ADMIN", false);
        String[] d = {"PROP_NAME", "PROP_DVAL", "PROP_AVAL", "UDESC_DVAL", "UDESC_AVAL"};
        String[] b = {"PROP_NAME", "PROP_BVAL", "PROP_AVAL", "UDESC_BVAL", "UDESC_AVAL"};
        String[] u = {"NAME", "DESCRIPT", "X", "UDESCRIPT", "Y"};
        assertEquals("YYnn", fixed(wrap("MC_DIFFERENCES_U", d)));
        // The lower-case type gives the same result as upper case, so type names match regardless
        // of case.
        assertEquals("YYnn", fixed(wrap("mc_generic_discr", d)));
        assertEquals("YYYn", fixed(wrap("MC_AUDIT2_U", b)));
        assertEquals("Ynnn", fixed(wrap("MC_SCHEDULE_STATUS_U", d)));
        // For MC_GENERIC_UPDT every row's DESCRIPT becomes "ud", whatever its name, MAXDEPTH
        // included.
        CNPTableData upd = wrap("MC_GENERIC_UPDT", u);
        for (int r = 0; r < NAMES.length; r++) assertEquals("ud", upd.getItem(r, "DESCRIPT"));
        // KCFPROP is not a difference type, so no row changes.
        assertEquals("nnnn", fixed(wrap("KCFPROP", d)));
        // The installed version 05.01.00 applies to every wrap below, and none of them rewrites a
        // row.
        version("05.01.00");
        assertEquals("nnnn", fixed(wrap("MC_DIFFERENCES_U", d)));
        assertEquals("nnnn", fixed(wrap("MC_GENERIC_DISCR", d)));
        assertEquals("nnnn", fixed(wrap("MC_AUDIT2_U", b)));
        assertEquals("nnnn", fixed(wrap("MC_SCHEDULE_STATUS_U", d)));
        assertEquals("d", wrap("MC_GENERIC_UPDT", u).getItem(0, "DESCRIPT"));
    }

    @Test
    public void readsOutOfRangeAndUnknown() {
        PBasedTable t = new PBasedTable(new String[] {"A", "RETCODE", "SUBTEXT"});
        CNPTableData empty = new CNPTableData(t, "KCFPROP");
        // With no rows, the return code reads as -1 and the subtext as null.
        assertEquals(-1, empty.getRetcode());
        assertNull(empty.getSubtext());
        assertNull(empty.getItem(0, 0));
        // The RETCODE cell is text; getRetcode parses it to 4331551.
        t.addRow(new Object[] {"x", "4331551", "Q2"});
        CNPTableData td = new CNPTableData(t, "KCFPROP");
        assertEquals(4331551, td.getRetcode());
        assertEquals("Q2", td.getSubtext());
        assertEquals("x", td.getItem(0, "A"));
        // Lookup by column name is case-sensitive: "a" misses column "A".
        assertNull(td.getItem(0, "a"));
        assertNull(td.getItem(0, "NOPE"));
        // Out-of-range rows and columns give null rather than an exception.
        assertNull(td.getItem(-1, 0));
        assertNull(td.getItem(1, 0));
        assertNull(td.getItem(0, -1));
        assertNull(td.getItem(0, 3));
        assertEquals("RETCODE", td.getColumnName(1));
        // An out-of-range column name reads "<Unknown>".
        assertEquals("<Unknown>", td.getColumnName(-1));
        assertEquals("<Unknown>", td.getColumnName(3));
        // A null table and type behave like an empty answer.
        CNPTableData none = new CNPTableData(null, null);
        assertEquals(-1, none.getRetcode());
        assertEquals("<Unknown>", none.getColumnName(0));
    }
}
