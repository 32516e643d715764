/*
 * Runs KCFReplicateHandler's REPLICATE command and fills in the JOptionPane input box it opens,
 * which holds a DigitalText count and a name field. replicate posts execute, finds the box, types
 * the count and the name on the Swing thread and clicks a button of the box. kids then lists the
 * group's child nodes to show which copies were made.
 */
package candle.kcf.handlers;

import candle.fw.model.PBasedModel;
import candle.kcf.Gui;
import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.tree.TreeItem;
import candle.kcf.util.ErrorMessages;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Replicate, through its input box, as the console runs it. */
public class KCFReplicateHandlerTest {

    @After
    public void tearDown() {
        Gui.closeAll();
    }

    /** The input box's own text field: the first text field below c that is not the count. */
    private static JTextField nameField(Component c) {
        // Searches depth-first, skipping DigitalText so the count field is never taken for the
        // name.
        if (c instanceof JTextField && !(c instanceof DigitalText)) return (JTextField)c;
        if (c instanceof Container) {
            for (Component k : ((Container)c).getComponents()) {
                JTextField t = nameField(k);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Runs Replicate on the targets through its input box, with this count and name. */
    private static void replicate(Hashtable context, Object[] targets, String n, String name) {
        Object[] ids = {"REPLICATE"};
        Gui.later(() -> new KCFReplicateHandler().execute(context, targets, ids, targets.length));
        // The box is the first window that holds a JOptionPane.
        Window box = Gui.window(w -> Gui.find(w, JOptionPane.class, null) != null);
        DigitalText count = Gui.find(box, DigitalText.class, null);
        Gui.now(() -> {
            // replaceSelection puts n in place of whatever text is selected in the count field.
            count.replaceSelection(n);
            nameField(box).setText(name);
        });
        Gui.click(box, null);
    }

    private static String kids(PBasedModel group) {
        StringBuilder kids = new StringBuilder();
        // Children are listed by toString, each followed by a space.
        for (int i = 0; i < group.getChildCount(); i++) kids.append(group.getChildAt(i)).append(' ');
        return kids.toString();
    }

    @Test
    public void replicateMakesTheCopiesUnderTheSameParentAndReloadsThem() {
        Gui.connect("ANN", true);
        KCFBaseTreeAdapter tree = new KCFBaseTreeAdapter();
        Hashtable context = Gui.context(tree, null);
        PBasedModel q1 = Gui.node(tree, "10", "20", "100");
        assertTrue(new KCFReplicateHandler().isEnabled(context, q1, new Object[] {"REPLICATE"}));
        // Two copies named CPY leave the group holding CPY1 and CPY2 after Q1 and Q2.
        replicate(context, new Object[] {q1}, "2", "CPY");
        // Lets queued Swing work finish so the reloaded children are in place before they are
        // read.
        Gui.now(() -> {});
        assertEquals("Q1 Q2 CPY1 CPY2 ", kids(Gui.node(tree, "10", "20")));
    }

    @Test
    public void replicateReportsAFailedTargetAndShowsTheOthersCopies() {
        Gui.connect("ANN", true);
        KCFBaseTreeAdapter tree = new KCFBaseTreeAdapter();
        PBasedModel q1 = Gui.node(tree, "10", "20", "100"), q2 = Gui.node(tree, "10", "20", "101");
        ((TreeItem)q2.getProperty("KCF_TREEITEM")).to_vers++;   // Q2 changed since it was read
        replicate(Gui.context(tree, null), new Object[] {q1, q2}, "1", "CPY");
        // Q2's failure is reported, yet Q1's copy CPY1 still shows up under the group.
        assertEquals(ErrorMessages.getErrorMessage(4331551, null), Gui.message());
        Gui.now(() -> {});
        assertEquals("Q1 Q2 CPY1 ", kids(Gui.node(tree, "10", "20")));
    }
}
