/*
 * Opens the symbolic variables editor the way the console does and edits its name/value table
 * through the buttons. Because the constructor returns only once the dialog closes, open posts it
 * with later and looks the window up. save clicks Save and then polls until the constructor hands
 * back the editor. The kjr.based.on property and the ATO flag bring in prototype pairs and
 * authorization, and tearDown clears the property and closes the windows.
 */
package candle.kcf.dialogs;

import candle.kcf.util.UpdateStatus;

import org.junit.After;
import org.junit.Test;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import static candle.kcf.Gui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The symbolic variables editor, a modal dialog that shows itself from its constructor. */
public class SymbolicsEditorTest {
    /**
     * Written by the constructor call posted in open; it stays null until that call returns, which
     * save waits for.
     */
    private final SymbolicsEditor[] made = new SymbolicsEditor[1];

    @After
    public void tearDown() {
        System.clearProperty("kjr.based.on");
        closeAll();
    }

    /** Opens the editor on the value; the table it shows. */
    private JTable open(String value) {
        later(() -> made[0] = new SymbolicsEditor(value, "Symbolic variables", true, null, null));
        return find(window(w -> w instanceof SymbolicsEditor), JTable.class, null);
    }

    /** Saves and waits for the constructor to return. */
    private SymbolicsEditor save(JTable table) {
        click(table.getTopLevelAncestor(), "Save");
        // Polls up to 100 times, 50 ms apart, and returns null if the constructor has not returned
        // by then.
        for (int i = 0; i < 100 && made[0] == null; i++) pause(50);
        return made[0];
    }

    @Test
    public void parsesAddsDeletesAndSaves() {
        JTable table = open("A=1,2,B=3");
        assertEquals(2, table.getRowCount());
        assertEquals("1,2", table.getValueAt(0, 1));
        // New adds row 2, filled as C=4; deleting the selected row 0 drops A, so the saved text is
        // B=3,C=4.
        click(table.getTopLevelAncestor(), "New");
        now(() -> {
            table.setValueAt("C", 2, 0);
            table.setValueAt("4", 2, 1);
            table.setRowSelectionInterval(0, 0);
        });
        click(table.getTopLevelAncestor(), "Delete");
        SymbolicsEditor editor = save(table);
        assertTrue(editor.wasChanged());
        assertEquals("B=3,C=4", editor.getNewValue());
    }

    @Test
    public void expandsPrototypePairsAndEditsAuthorization() {
        // With kjr.based.on set and ATO on, the editor shows the Authorization... button and can
        // expand the pairs after prototypeSeparator.
        System.setProperty("kjr.based.on", "true");
        UpdateStatus.setisATOEnabled(true);
        JTable table = open("U=u1;u2" + SymbolicsEditor.prototypeSeparator + "P=9,10,Q=8");
        Container top = table.getTopLevelAncestor();
        // The + and Authorization... buttons must not overlap in the layout.
        assertFalse(find(top, AbstractButton.class, "+").getBounds()
                .intersects(find(top, AbstractButton.class, "Authorization...").getBounds()));
        click(top, "Authorization...");   // no row selected: nothing to show
        // + expands the prototype pairs, giving four rows: U, a row whose name starts with '#', P
        // and Q.
        click(top, "+");
        assertEquals(4, table.getRowCount());
        assertTrue(table.getValueAt(1, 0).toString().startsWith("#"));
        assertEquals("P", table.getValueAt(2, 0));
        assertEquals("9,10", table.getValueAt(2, 1));
        assertEquals("8", table.getValueAt(3, 1));

        now(() -> table.setRowSelectionInterval(0, 0));
        later(() -> find(table.getTopLevelAncestor(), javax.swing.AbstractButton.class, "Authorization...").doClick());
        AuthorizationDialog auth = (AuthorizationDialog)window(w -> w instanceof AuthorizationDialog);
        now(() -> {
            // Authorization on U lists its two users, split at ';', and adding u3 writes u1;u2;u3
            // back into the value.
            assertEquals(2, find(auth, JList.class, null).getModel().getSize());
            find(auth, JTextField.class, null).setText("u3");
        });
        click(auth, "Add");
        click(auth, "OK");
        assertEquals("u1;u2;u3", table.getValueAt(0, 1));

        now(() -> table.setRowSelectionInterval(2, 2));
        // Move takes the selected row P up to index 1; the saved value then holds only U and P.
        click(table.getTopLevelAncestor(), "Move");
        assertEquals("P", table.getValueAt(1, 0));
        assertEquals("U=u1;u2;u3,P=9,10", save(table).getNewValue());
    }
}
