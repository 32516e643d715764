/*
 * Checks when the discrepancy, replicate and revert-to-base handlers enable their commands, for
 * targets in the configuration tree and the prototype tree. setUp connects, builds both adapters
 * with a Gui.context for each, and looks up a group, two queues and two prototypes by handle path.
 * on asks a handler the way the console does, through the single-target form or the counted form.
 * Tests change TreeItem fields and UpdateStatus flags as they go, and set the flags back before
 * later checks that need them.
 */
package candle.kcf.handlers;

import candle.fw.model.PBasedModel;
import candle.kcf.Gui;
import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.adapters.KCFPrototypeTreeAdapter;
import candle.kcf.tree.TreeItem;
import candle.kcf.util.UpdateStatus;

import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class HandlerEnablingTest {
    KCFBaseTreeAdapter base;
    KCFPrototypeTreeAdapter protos;
    /**
     * ctx pairs the configuration tree with the prototype tree, while pctx puts the prototype tree
     * on both sides.
     */
    Hashtable ctx, pctx;
    /**
     * grp is handle 20 under 10, and q1 and q2 are 100 and 101 under it; lq and lqBig are 230 and
     * 231 under 210/220.
     */
    PBasedModel grp, q1, q2, lq, lqBig;

    @Before
    public void setUp() {
        Gui.connect("ADMIN", true);
        base = new KCFBaseTreeAdapter();
        protos = new KCFPrototypeTreeAdapter();
        ctx = Gui.context(base, protos);
        pctx = Gui.context(protos, protos);
        grp = Gui.node(base, "10", "20");
        q1 = Gui.node(base, "10", "20", "100");
        q2 = Gui.node(base, "10", "20", "101");
        lq = Gui.node(protos, "210", "220", "230");
        lqBig = Gui.node(protos, "210", "220", "231");
    }

    @After
    public void tearDown() {
        Gui.closeAll();
    }

    /** As the console asks: the single-target form for one target, the counted form for several. */
    static boolean on(KCFCommandHandler h, Hashtable c, String cmd, Object... targets) {
        Object[] ids = {cmd};
        return targets.length == 1 ? h.isEnabled(c, targets[0], ids) : h.isEnabled(c, targets, ids, targets.length);
    }

    @Test
    public void discrepancyHandler() {
        KCFCommandHandler h = new KCFDiscrepancyHandler();
        assertTrue(on(h, ctx, "COMP_DEF", q1, q2));
        // Comparing an item with itself still enables COMP_ASK.
        assertTrue(on(h, ctx, "COMP_ASK", q1, q1));
        assertFalse(on(h, ctx, "COMP_DEF", grp, grp));
        assertFalse(on(h, ctx, "COMP_DEF", q1, grp));
        // A different resType on q2 turns compare off, and q2 keeps that resType for the rest of
        // this test.
        item(q2).resType = 7;
        assertFalse(on(h, ctx, "COMP_DEF", q1, q2));
        assertFalse(on(h, ctx, "COMP_DEF", q1));
        // Compare needs exactly two targets, so one or three disable it.
        assertFalse(on(h, ctx, "COMP_DEF", q1, q2, q1));
        assertFalse(on(h, pctx, "COMP_DEF", lq, lqBig));
        assertTrue(on(h, ctx, "DISCREPANCY", q1));
        assertFalse(on(h, pctx, "DISCREPANCY", lq));
        assertFalse(on(h, ctx, "DISCREPANCY", q1, q2));
        // copied-from compare: ATO, a prototype, a parent that is not the prototype root, a record
        assertTrue(on(h, pctx, "COPYFROM_COMPARE", lqBig));
        assertFalse(on(h, pctx, "COPYFROM_COMPARE", lq));
        assertFalse(on(h, ctx, "COPYFROM_COMPARE", q1));
        UpdateStatus.setisATOEnabled(false);
        assertFalse(on(h, pctx, "COPYFROM_COMPARE", lqBig));
        UpdateStatus.setisATOEnabled(true);
        // Moving lqBig under the prototype root turns copied-from compare off even with ATO on.
        underRoot(lqBig);
        assertFalse(on(h, pctx, "COPYFROM_COMPARE", lqBig));
    }

    @Test
    public void replicateHandler() {
        KCFCommandHandler h = new KCFReplicateHandler();
        assertTrue(on(h, ctx, "REPLICATE", grp));
        assertTrue(on(h, ctx, "REPLICATE", q1, q2));
        // A group alone or two queues enable Replicate, but a queue with a group does not, and
        // prototypes never do.
        assertFalse(on(h, ctx, "REPLICATE", q1, grp));
        assertFalse(on(h, pctx, "REPLICATE", lq));
        assertFalse(on(h, pctx, "REPLICATE", lq, lqBig));
    }

    @Test
    public void revertToBaseHandler() {
        KCFCommandHandler h = new KCFRevertToBaseHandler();
        assertTrue(on(h, ctx, "REVERT_TO_BASE", q1));
        // q1 may be reverted but q2 may not.
        assertFalse(on(h, ctx, "REVERT_TO_BASE", q2));
        assertFalse(on(h, pctx, "REVERT_TO_BASE", lq));
        assertFalse(on(h, ctx, "REVERT_TO_BASE", q1, grp));
        // This handler does not enable COMP_DEF.
        assertFalse(on(h, ctx, "COMP_DEF", q1));
        assertTrue(on(h, ctx, "SELECT_PROTO_OBJECT", q1));
        // With no prototype adapter in the context, SELECT_PROTO_OBJECT turns off.
        assertFalse(on(h, Gui.context(base, null), "SELECT_PROTO_OBJECT", q1));
        assertTrue(on(h, pctx, "COPYFROM_LOCATE", lqBig));
        assertFalse(on(h, pctx, "COPYFROM_LOCATE", lq));
        assertFalse(on(h, ctx, "COPYFROM_LOCATE", q1));
        // Turning update mode off disables revert; it is turned back on before the ATO checks.
        UpdateStatus.setUpdateMode(false);
        assertFalse(on(h, ctx, "REVERT_TO_BASE", q1));
        UpdateStatus.setUpdateMode(true);
        UpdateStatus.setisATOEnabled(false);
        assertFalse(on(h, pctx, "COPYFROM_LOCATE", lqBig));
        UpdateStatus.setisATOEnabled(true);
        underRoot(lqBig);
        assertFalse(on(h, pctx, "COPYFROM_LOCATE", lqBig));
    }

    /** Makes the item a prototype directly under the prototype root (toType 28). */
    void underRoot(PBasedModel n) {
        // The item with handle 2 in the prototype tree becomes the parent.
        item(n).parentItem = protos.findTreeItemForHandle("2");
    }

    static TreeItem item(PBasedModel n) {
        return (TreeItem)n.getProperty("KCF_TREEITEM");
    }
}
