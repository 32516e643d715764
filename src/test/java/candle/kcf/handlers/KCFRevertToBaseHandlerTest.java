/*
 * Runs KCFRevertToBaseHandler's commands on queue Q1 and on prototypes, and checks what they
 * select, open or change. setUp connects, builds both trees and selects Q1 in the configuration
 * tree. run builds a context from the given tree plus the prototype tree, asserts the command is
 * enabled, posts execute and waits once on the Swing thread. selected gives the handle of the one
 * selected item, or null when none or several are selected.
 */
package candle.kcf.handlers;

import candle.fw.model.PBasedModel;
import candle.kcf.Gui;
import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.adapters.KCFPrototypeTreeAdapter;
import candle.kcf.dialogs.TwoColumnListDialog;
import candle.kcf.resources.KcfBundle;

import java.awt.Window;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The base-object commands, run in update mode as the console runs them on the queue Q1 (based on LQ). */
public class KCFRevertToBaseHandlerTest {

    /**
     * One handler serves every test.
     */
    private final KCFRevertToBaseHandler handler = new KCFRevertToBaseHandler();
    private KCFBaseTreeAdapter tree;
    private KCFPrototypeTreeAdapter prototypes;
    private PBasedModel q1;

    @Before
    public void setUp() {
        Gui.connect("ANN", true);
        tree = new KCFBaseTreeAdapter();
        prototypes = new KCFPrototypeTreeAdapter();
        q1 = Gui.node(tree, "10", "20", "100");
        // Q1 is selected in the configuration tree before any command runs.
        Gui.now(() -> tree.getTheTree().setSelectionPath(new TreePath(q1.getPath())));
    }

    @After
    public void tearDown() {
        Gui.closeAll();
    }

    /** Runs an enabled command on a node of a tree, as the console does, and waits for it. */
    private void run(KCFBaseTreeAdapter from, PBasedModel target, String command) {
        Hashtable context = Gui.context(from, prototypes);
        Object[] ids = {command};
        assertTrue(handler.isEnabled(context, target, ids));
        Gui.later(() -> handler.execute(context, new Object[] {target}, ids, 1));
        // An empty now call lets the queued work finish; a window the command raises is found
        // afterwards through Gui.window.
        Gui.now(() -> {});
    }

    private static String selected(KCFBaseTreeAdapter adapter) {
        return adapter.getSelectedItems().length == 1 ? adapter.getSelectedItems()[0].handle : null;
    }

    @Test
    public void revertToBaseDropsTheOwnValueAndRefreshesTheRightSide() {
        run(tree, q1, "REVERT_TO_BASE");
        assertEquals(KcfBundle.getBundle().getString("BRC_SUCCESS"), Gui.message());
        // Waits again so the refreshed right side is in place before its table is read.
        Gui.now(() -> {});
        JTable right = Gui.find(tree.getRightSide(), JTable.class, null);
        String maxdepth = null;
        for (int r = 0; r < right.getRowCount(); r++) {
            if ("MAXDEPTH".equals(right.getValueAt(r, 0))) maxdepth = String.valueOf(right.getValueAt(r, 1));
        }
        // After the revert, Q1 shows 10000 for MAXDEPTH, the value LQ holds in the copied-from
        // compare.
        assertEquals("10000", maxdepth);
    }

    @Test
    public void openBaseObjectOpensTheBasePrototype() {
        run(tree, q1, "OPEN_BASE_OBJECT");
        Window dialog = Gui.window(w -> w instanceof TwoColumnListDialog);
        // Q1's base is the prototype LQ.
        assertEquals("LQ", ((TwoColumnListDialog)dialog).getTitle());
        // the prototype form: its first page is the prototype's own
        JTable list = Gui.find(dialog, JTable.class, null);
        assertEquals("- " + KcfBundle.getBundle().getString("Prototype"), list.getValueAt(0, 0));
    }

    /** A prototype reference (toType 64) selects its base in its own tree, the prototype tree. */
    @Test
    public void selectBaseObjectSelectsTheBaseInItsOwnTree() {
        // The reference with handle 240 under 210/220 selects 230 in the prototype tree.
        run(prototypes, Gui.node(prototypes, "210", "220", "240"), "SELECT_BASE_OBJECT");
        assertEquals("230", selected(prototypes));
    }

    @Test
    public void selectProtoObjectSelectsTheBaseInThePrototypeTree() {
        run(tree, q1, "SELECT_PROTO_OBJECT");
        assertEquals("230", selected(prototypes));
    }

    @Test
    public void locateCopiedFromSelectsTheOriginal() {
        // 231 was copied from 230, so locating selects 230.
        run(prototypes, Gui.node(prototypes, "210", "220", "231"), "COPYFROM_LOCATE");
        assertEquals("230", selected(prototypes));
    }
}
