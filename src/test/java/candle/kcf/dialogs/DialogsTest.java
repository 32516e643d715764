/*
 * Drives the find, replace and symbolics dialogs through the Gui helper and checks what they
 * enable, save and report. Each test connects as ADMIN, with the flag given to Gui.connect, and
 * tearDown closes every window so no dialog carries over to the next test. The replace helper
 * builds a two-row replace dialog and picks a value for the validation attribute. The tests then
 * click OK and compare the message shown with the value read back through KCFPROP. The rows helper
 * opens a symbolics editor, flattens its name/value table and cancels it.
 */
package candle.kcf.dialogs;

import candle.kcf.Gui;
import candle.kcf.adapters.KCFPrototypeTreeAdapter;
import candle.kcf.lists.DropItem;
import candle.kcf.tables.KCFPROP;
import candle.kcf.tree.TreeItem;
import candle.kcf.util.BadReturnCode;
import candle.kcf.util.ErrorMessages;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

public class DialogsTest {

    @After
    public void tearDown() {
        Gui.closeAll();
    }

    /**
     * Builds a nine-cell row; only the name (col 0), handle (col 6), toType (col 7) and resType
     * (col 8) vary between calls, and the other cells are fixed sample values.
     */
    static String[] row(String name, String handle, String toType, String resType) {
        return new String[] {name, "t", "QM1", "h1", "2024-01-10 12:00:00", "ADMIN", handle, toType, resType};
    }

    @Test
    public void findEnablesReplaceForLikeRows() {
        Gui.connect("ADMIN", true);
        FindDialog[] fd = new FindDialog[1];
        // An empty target array and handle "2" are passed; instead of running a search, the test
        // fills the result table itself.
        Gui.now(() -> fd[0] = new FindDialog(new JFrame(), "Find", false, new TreeItem[0], new KCFPrototypeTreeAdapter(), "2"));
        JTable table = Gui.find(fd[0], JTable.class, null);
        JButton replace = Gui.find(fd[0], JButton.class, "Replace...");
        KCFSortableTableModel tm = (KCFSortableTableModel)table.getModel();
        // Rows 0 and 1 share toType 4 and resType 4101, row 2 differs in resType, rows 3 and 4
        // differ in both, and rows 5 to 7 carry toType 5, 6 and 11.
        tm.addRow(row("LQ", "230", "4", "4101"));
        tm.addRow(row("LQ_BIG", "231", "4", "4101"));
        tm.addRow(row("X", "232", "4", "4102"));
        tm.addRow(row("SYS", "10", "1", "0"));
        tm.addRow(row("GRP", "20", "3", "0"));
        for (String t : new String[] {"5", "6", "11"}) tm.addRow(row("Y", "233", t, "4101"));
        // rows alike in toType (col 7) and resType (col 8), toType not 5, 6 or 11
        int[][] like = {{0, 1}, {1, 1}}, unlike = {{0, 2}, {3, 4}, {5, 5}, {6, 6}, {7, 7}};
        for (int[] r : like) assertTrue(select(table, replace, r));
        // A pair such as {5,5} selects one row, so each excluded toType is checked alone; {1,1} in
        // like shows that a single eligible row is enough.
        for (int[] r : unlike) assertFalse(r[0] + "-" + r[1], select(table, replace, r));
        // Re-selects an enabling pair and then clears it, so Replace must follow the selection
        // back to disabled.
        select(table, replace, new int[] {0, 1});
        Gui.now(() -> table.clearSelection());
        assertFalse(replace.isEnabled());
    }

    /**
     * Replaces the selection with rows[0] and rows[1] on the Swing thread, giving one row when
     * they are equal, and returns whether Replace is then enabled.
     */
    static boolean select(JTable table, JButton replace, int[] rows) {
        Gui.now(() -> {
            table.clearSelection();
            table.addRowSelectionInterval(rows[0], rows[0]);
            table.addRowSelectionInterval(rows[1], rows[1]);
        });
        return replace.isEnabled();
    }

    /** A replace dialog over LQ and the second object, the validation attribute chosen. */
    static ReplaceDialog replace(String choice, String second) {
        // The base model gets six null column names, while row() still builds nine-cell rows.
        KCFSortableTableModel tm = new KCFSortableTableModel(new KCFTableModel(new String[6]));
        ReplaceDialog[] rd = new ReplaceDialog[1];
        Gui.now(() -> {
            tm.addRow(row("LQ", "230", "4", "4101"));
            tm.addRow(row("LQ_BIG", second, "4", "4101"));
            // Rows 0 and 1 are the targets, and 4101 is the resType both rows carry.
            rd[0] = new ReplaceDialog(tm, "Replace", new int[] {0, 1}, 4101, 1);
            rd[0].setVisible(true);
        });
        JButton ok = Gui.find(rd[0], JButton.class, "OK");
        // OK stays disabled until both an attribute and a value are chosen.
        assertFalse(ok.isEnabled());
        JComboBox attrs = Gui.find(rd[0], JComboBox.class, null);
        ReplaceDialog.MiniJTable mini = Gui.find(rd[0], ReplaceDialog.MiniJTable.class, null);
        Gui.now(() -> {
            // The attribute is picked by its label, so the test does not depend on its place in
            // the list.
            for (int i = 0; i < attrs.getItemCount(); i++)
                if (attrs.getItemAt(i).toString().contains("(MQ_I_VALIDATE_RESOURCE_PROPERTIES)")) attrs.setSelectedIndex(i);
            // Editing cell 0,0 of the mini table brings up its combo box of allowed values, and
            // choice is matched against their text.
            mini.editCellAt(0, 0);
            JComboBox values = (JComboBox)mini.getEditorComponent();
            for (int i = 0; i < values.getItemCount(); i++)
                if (values.getItemAt(i).toString().equals(choice)) values.setSelectedIndex(i);
        });
        assertTrue(ok.isEnabled());
        // The chosen value is held as a DropItem, not as text; after a save, Disabled reads back
        // as 2.
        assertTrue(mini.getSublistItem().getValue() instanceof DropItem);
        return rd[0];
    }

    static String value(String handle) {
        // Reads the attribute under key 6895 + 4096 = 10991 from the object with this handle; this
        // is the same key FindDialogTest reads after its replace.
        return KCFPROP.getAttributes(handle, 0, 0, BadReturnCode.make()).getValue(6895 + 4096);
    }

    @Test
    public void replaceSavesDropItemId() {
        Gui.connect("ADMIN", true);
        ReplaceDialog rd = replace("Disabled", "231");
        // The click is posted through Gui.later, and Gui.message then reads the message that the
        // click raises.
        Gui.later(() -> Gui.find(rd, JButton.class, "OK").doClick());
        assertEquals(ErrorMessages.getErrorMessage(4336783, null), Gui.message());
        // Both targets now hold 2, the id saved for Disabled.
        assertEquals("2", value("230"));
        assertEquals("2", value("231"));
        // An empty now call lets queued Swing work finish before the dialog's visibility is
        // checked.
        Gui.now(() -> {});
        assertFalse(rd.isVisible());
    }

    @Test
    public void replaceReportsFailuresAndNoSelection() {
        Gui.connect("ADMIN", false);
        ReplaceDialog rd = replace("Inherited", "231");
        Gui.later(() -> Gui.find(rd, JButton.class, "OK").doClick());
        assertEquals(ErrorMessages.getErrorMessage(4331552, "ADMIN"), Gui.message());
        // The failed save leaves handle 230 at 1, its starting value.
        assertEquals("1", value("230"));
        Gui.now(() -> {
            // Column 6 holds each row's boolean flag; clearing both leaves no object to change.
            rd.getTable().setValueAt(false, 0, 6);
            rd.getTable().setValueAt(false, 1, 6);
        });
        Gui.later(() -> Gui.find(rd, JButton.class, "OK").doClick());
        assertEquals("Select at least one object to change.", Gui.message());
        // The dialog stays open after the empty-selection message.
        assertTrue(rd.isVisible());
    }

    @Test
    public void replaceReportsTheFailedRowWhenAnotherIsSaved() {
        Gui.connect("ADMIN", true);
        // Handle 999 in the second row fails while 230 is still saved, so the message starts with
        // the error text, may carry more, and leaves the dialog open.
        ReplaceDialog rd = replace("Disabled", "999");
        Gui.later(() -> Gui.find(rd, JButton.class, "OK").doClick());
        assertTrue(Gui.message().startsWith(ErrorMessages.getErrorMessage(4331550, null)));
        assertEquals("2", value("230"));
        assertTrue(rd.isVisible());
    }

    /** The rows of a symbolics editor opened on a value, read and then cancelled. */
    static String rows(String value) {
        // The constructor shows a modal editor and does not return until it closes, so it is
        // posted with later and the window is then looked up.
        Gui.later(() -> new SymbolicsEditor(value, "Symbolics", true, null, null));
        Window w = Gui.window(x -> x instanceof SymbolicsEditor);
        JTable t = Gui.find(w, JTable.class, null);
        String s = "";
        // Each row becomes (name|value); an empty table gives an empty string.
        for (int r = 0; r < t.getRowCount(); r++) s += "(" + t.getValueAt(r, 0) + "|" + t.getValueAt(r, 1) + ")";
        Gui.click((SymbolicsEditor)w, "Cancel");
        assertFalse(w.isShowing());
        return s;
    }

    @Test
    public void symbolicsEditorSplitsPairsAtLastCommaBeforeName() {
        // Commas inside a value stay with it: a=1,2,b=3 gives a → 1,2 and b → 3; E= gives an empty
        // value, and null gives one empty row.
        assertEquals("(a|1,2)(b|3)", rows("a=1,2,b=3"));
        assertEquals("(QN|Q1)(D|5,6,7)(E|)", rows("QN=Q1,D=5,6,7,E="));
        // The pairs after prototypeSeparator do not appear as rows here.
        assertEquals("(a|1)", rows("a=1" + SymbolicsEditor.prototypeSeparator + "c=3,d=4"));
        assertEquals("(|)", rows(null));
    }

    @Test
    public void symbolicsEditorSavesOnlyValidNamesAndValues() {
        Gui.later(() -> new SymbolicsEditor("a=1", "Symbolics", true, null, null));
        SymbolicsEditor w = (SymbolicsEditor)Gui.window(x -> x instanceof SymbolicsEditor);
        JTable t = Gui.find(w, JTable.class, null);
        JButton save = Gui.find(w, JButton.class, "Save");
        // Each case holds a name, a value and the error text expected for them.
        String[][] bad = {{"a-b", "1", "A symbolic name may hold only letters, digits, '_' and '.'."},
            {"a", "x=y", "A symbolic value may not contain '='."}};
        for (String[] b : bad) {
            Gui.now(() -> { t.setValueAt(b[0], 0, 0); t.setValueAt(b[1], 0, 1); });
            Gui.later(() -> save.doClick());
            assertEquals(b[2], Gui.message());
            // After each error the editor stays open and reports no change.
            Gui.now(() -> {});
            assertTrue(w.isShowing());
            assertFalse(w.wasChanged());
        }
        // A comma is accepted in a value and only '=' is refused, so 1,2 saves as a=1,2.
        Gui.now(() -> t.setValueAt("1,2", 0, 1));
        Gui.click(w, "Save");
        assertFalse(w.isShowing());
        assertEquals("a=1,2", w.getNewValue());
    }
}
