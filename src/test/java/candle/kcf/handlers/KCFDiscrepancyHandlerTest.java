/*
 * Runs KCFDiscrepancyHandler's compare and discrepancy commands with a context from Gui.context,
 * after checking each is enabled, and reads the CompFrame that opens. compareQueues compares
 * queues Q1 (handle 100) and Q2 (101). Under COMP_ASK it first goes through the CompOptions
 * dialog, where the equal-properties option is clicked. rows flattens the frame's table into
 * name=first/second; text, so that tests can look for single properties.
 */
package candle.kcf.handlers;

import candle.kcf.Gui;
import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.adapters.KCFPrototypeTreeAdapter;
import candle.kcf.dialogs.CompFrame;
import candle.kcf.dialogs.CompOptions;
import candle.kcf.resources.KcfBundle;

import java.awt.Window;
import java.util.Hashtable;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The compare commands and the discrepancy report, run as the console runs them. */
public class KCFDiscrepancyHandlerTest {

    /**
     * One handler serves every test, and each test builds its own context.
     */
    private final KCFDiscrepancyHandler handler = new KCFDiscrepancyHandler();

    @After
    public void tearDown() {
        Gui.closeAll();
    }

    /** Runs a command on the queues Q1 and Q2 of the configuration tree; the compare frame's rows. */
    private String compareQueues(String command) {
        Gui.connect("ANN", false);
        KCFBaseTreeAdapter tree = new KCFBaseTreeAdapter();
        Hashtable context = Gui.context(tree, null);
        Object[] targets = {Gui.node(tree, "10", "20", "100"), Gui.node(tree, "10", "20", "101")};
        Object[] ids = {command};
        assertTrue(handler.isEnabled(context, targets, ids, 2));
        // execute is posted with later and not awaited, so the test can go on to find the windows
        // it opens.
        Gui.later(() -> handler.execute(context, targets, ids, 2));
        if (command.equals("COMP_ASK")) {
            Window options = Gui.window(w -> w instanceof CompOptions);
            // Button labels come from KcfBundle, so the clicks follow the bundle's text.
            Gui.click(options, KcfBundle.getBundle().getString("COMP_OPT_EQUAL"));
            Gui.click(options, KcfBundle.getBundle().getString("CONFIG_FROM_MQ_OK"));
        }
        return rows(Gui.window(w -> w instanceof CompFrame));
    }

    /** name=first/second; a row */
    private static String rows(Window frame) {
        JTable table = Gui.find(frame, JTable.class, null);
        StringBuilder s = new StringBuilder();
        // Reads columns 0, 1 and 2 of every row into name=first/second;.
        for (int r = 0; r < table.getRowCount(); r++) {
            s.append(table.getValueAt(r, 0)).append('=').append(table.getValueAt(r, 1)).append('/')
                    .append(table.getValueAt(r, 2)).append(';');
        }
        return s.toString();
    }

    @Test
    public void compareListsTheDifferingProperties() {
        String rows = compareQueues("COMP_DEF");
        // The validation attribute differs (1 on Q1, 2 on Q2), while MAXDEPTH, equal on both, is
        // left out.
        assertTrue(rows, rows.contains("MQ_I_VALIDATE_RESOURCE_PROPERTIES=1/2;"));
        assertFalse(rows, rows.contains("MAXDEPTH"));
    }

    @Test
    public void compareWithOptionsListsEqualPropertiesToo() {
        String rows = compareQueues("COMP_ASK");
        assertTrue(rows, rows.contains("MQ_I_VALIDATE_RESOURCE_PROPERTIES=1/2;"));
        // With equal properties chosen, MAXDEPTH=5000/5000 is listed too.
        assertTrue(rows, rows.contains("MAXDEPTH=5000/5000;"));
    }

    @Test
    public void compareWithCopiedFromComparesThePrototypeItWasCopiedFrom() {
        Gui.connect("ANN", false);
        KCFPrototypeTreeAdapter prototypes = new KCFPrototypeTreeAdapter();
        Hashtable context = Gui.context(prototypes, prototypes);
        Object target = Gui.node(prototypes, "210", "220", "231");
        Object[] ids = {"COPYFROM_COMPARE"};
        assertTrue(handler.isEnabled(context, target, ids));
        // Handle 231 was copied from LQ, and the frame compares the two: MAXDEPTH is 50000 against
        // 10000.
        Gui.later(() -> handler.execute(context, new Object[] {target}, ids, 1));
        Window frame = Gui.window(w -> w instanceof CompFrame);
        assertTrue(frame.toString(), ((CompFrame)frame).getTitle().contains("Copied From:\tLQ"));
        assertTrue(rows(frame), rows(frame).contains("MAXDEPTH=50000/10000;"));
    }

    @Test
    public void discrepancyReportListsTheValueOnTheManagedSystem() {
        Gui.connect("ANN", false);
        KCFBaseTreeAdapter tree = new KCFBaseTreeAdapter();
        Hashtable context = Gui.context(tree, null);
        Object target = Gui.node(tree, "10", "20", "100");
        Object[] ids = {"DISCREPANCY"};
        assertTrue(handler.isEnabled(context, target, ids));
        Gui.now(() -> handler.execute(context, new Object[] {target}, ids, 1));
        Window frame = Gui.window(w -> w instanceof CompFrame);
        assertTrue(frame.toString(), ((CompFrame)frame).getTitle().contains("Q1"));
        // The report for Q1 has a single row, MAXDEPTH at 5000 against 4000.
        assertEquals("MAXDEPTH=5000/4000;", rows(frame));
    }
}
