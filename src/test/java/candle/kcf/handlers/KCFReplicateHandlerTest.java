package candle.kcf.handlers;

import candle.fw.model.PBasedModel;
import candle.kcf.Gui;
import candle.kcf.adapters.KCFBaseTreeAdapter;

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
        if (c instanceof JTextField && !(c instanceof DigitalText)) return (JTextField)c;
        if (c instanceof Container) {
            for (Component k : ((Container)c).getComponents()) {
                JTextField t = nameField(k);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void replicateMakesTheCopiesUnderTheSameParentAndReloadsThem() {
        Gui.connect("ANN", true);
        KCFBaseTreeAdapter tree = new KCFBaseTreeAdapter();
        Hashtable context = Gui.context(tree, null);
        PBasedModel q1 = Gui.node(tree, "10", "20", "100");
        Object[] targets = {q1};
        Object[] ids = {"REPLICATE"};
        KCFReplicateHandler handler = new KCFReplicateHandler();
        assertTrue(handler.isEnabled(context, q1, ids));
        Gui.later(() -> handler.execute(context, targets, ids, 1));

        Window box = Gui.window(w -> Gui.find(w, JOptionPane.class, null) != null);
        DigitalText count = Gui.find(box, DigitalText.class, null);
        Gui.now(() -> {
            count.replaceSelection("2");
            nameField(box).setText("CPY");
        });
        Gui.click(box, null);
        Gui.now(() -> {});

        PBasedModel group = Gui.node(tree, "10", "20");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) kids.append(group.getChildAt(i)).append(' ');
        assertEquals("Q1 Q2 CPY1 CPY2 ", kids.toString());
    }
}
