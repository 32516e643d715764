/*
 * Runs searches through FindDialog over the configuration and prototype trees, then follows found
 * rows into editing, tree selection and replace. The search helper builds the dialog on the Swing
 * thread from the adapter's root item, types the pattern and clicks Find Now. It then polls until
 * rows appear and Find Now is enabled again, and returns the table the tests act on. Stored values
 * are read back through KCFPROP to check what a save wrote, and tearDown closes all windows.
 */
package candle.kcf.dialogs;

import candle.fw.model.PBasedModel;
import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.adapters.KCFPrototypeTreeAdapter;
import candle.kcf.lists.DropItem;
import candle.kcf.retriever.Retriever;
import candle.kcf.tables.KCFPROP;
import candle.kcf.tree.TreeItem;
import candle.kcf.util.BadReturnCode;

import org.junit.After;
import org.junit.Test;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import static candle.kcf.Gui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Find, and what the found rows lead to: edit, show in tree, replace. */
public class FindDialogTest {
    /**
     * Set by search and used afterwards by the tests to click the dialog's buttons.
     */
    private FindDialog dialog;

    @After
    public void tearDown() {
        closeAll();
    }

    /** Opens Find over the adapter's tree, searches for the pattern and waits until the search ends. */
    private JTable search(KCFBaseTreeAdapter adapter, String pattern, int rows) {
        // The root node carries its TreeItem under the KCF_TREEITEM property, and that item's
        // handle is passed to the dialog.
        TreeItem root = (TreeItem)((PBasedModel)adapter.getTreeModel().getRoot()).getProperty("KCF_TREEITEM");
        now(() -> {
            dialog = new FindDialog(new JFrame(), "Find", false, adapter.getSelectedItems(), adapter, root.handle);
            dialog.setVisible(true);
            find(dialog, JTextField.class, null).setText(pattern);
        });
        click(dialog, "Find Now");
        JTable table = find(dialog, JTable.class, null);
        AbstractButton start = find(dialog, AbstractButton.class, "Find Now");
        // Polls at most 300 times, 50 ms apart (about 15 seconds), until rows exist and Find Now
        // is enabled again; on a timeout, the count check below reports the shortfall.
        for (int i = 0; i < 300 && (table.getRowCount() == 0 || !start.isEnabled()); i++) pause(50);
        int[] count = new int[1];
        // The row count is read on the Swing thread once polling ends.
        now(() -> count[0] = table.getRowCount());
        assertEquals(rows, count[0]);
        return table;
    }

    private String[] row(JTable table, int row) {
        // Reads the first six columns as text; String.valueOf turns a null cell into "null".
        String[] cells = new String[6];
        for (int i = 0; i < 6; i++) cells[i] = String.valueOf(table.getValueAt(row, i));
        return cells;
    }

    @Test
    public void findsOnTheServerAndWithoutOne() {
        connect("ADMIN", false);
        KCFBaseTreeAdapter adapter = new KCFBaseTreeAdapter();
        JTable table = search(adapter, "q*", 2);
        assertEquals("[Q1, Local queue, QM1, h1, 2024-01-20 11:30:00, ADMIN]", java.util.Arrays.toString(row(table, 0)));
        assertEquals("Q2", table.getValueAt(1, 0));

        // With the retriever cleared, the same dialog still finds five local queues, X1 to X5.
        Retriever.setRetriever(null);
        table = search(adapter, "X*", 5);
        for (int i = 0; i < 5; i++) {
            assertEquals("X" + (i + 1), table.getValueAt(i, 0));
            assertEquals("Local queue", table.getValueAt(i, 1));
        }
    }

    @Test
    public void editsAFoundObjectAndSaves() {
        connect("ADMIN", true);
        JTable table = search(new KCFBaseTreeAdapter(), "SYS", 1);
        now(() -> table.setRowSelectionInterval(0, 0));
        click(dialog, "Edit");
        TwoColumnListDialog tcl = (TwoColumnListDialog)window(w -> w instanceof TwoColumnListDialog);
        JTable list = find(tcl, JTable.class, null);
        now(() -> {
            int row = 0;
            while (!"Description".equals(list.getValueAt(row, 0))) row++;
            assertEquals("Systems", list.getValueAt(row, 1));
            assertTrue(list.editCellAt(row, 1));
            ((JTextField)list.getEditorComponent()).setText("Production systems");
        });
        AbstractButton save = find(tcl, AbstractButton.class, "Save");
        later(() -> save.doClick());
        assertEquals("The request completed successfully.", message());
        // Key 13 of handle 10 now holds the text just saved.
        assertEquals("Production systems", KCFPROP.getAttributes("10", 0, 0, BadReturnCode.make()).getValue(13));
    }

    @Test
    public void showsAFoundObjectInTheTree() {
        connect("ADMIN", false);
        KCFBaseTreeAdapter adapter = new KCFBaseTreeAdapter();
        JTable table = search(adapter, "Q2", 1);
        now(() -> table.setRowSelectionInterval(0, 0));
        click(dialog, "Show in Tree");
        // Show in Tree moves the adapter's selection to the found item, handle 101 for Q2.
        TreeItem[] selected = adapter.getSelectedItems();
        assertEquals(1, selected.length);
        assertEquals("101", selected[0].handle);
    }

    @Test
    public void replacesOneAttributeOnTwoPrototypes() {
        connect("ADMIN", true);
        JTable table = search(new KCFPrototypeTreeAdapter(), "LQ*", 2);
        now(() -> table.setRowSelectionInterval(0, 1));
        click(dialog, "Replace...");
        ReplaceDialog replace = (ReplaceDialog)window(w -> w instanceof ReplaceDialog);
        ReplaceDialog.MiniJTable cell = find(replace, ReplaceDialog.MiniJTable.class, null);
        now(() -> {
            JComboBox attributes = find(replace, JComboBox.class, null);
            // Here the validation attribute is chosen by its position, index 1.
            assertEquals("Validate resource properties (MQ_I_VALIDATE_RESOURCE_PROPERTIES)", attributes.getItemAt(1).toString());
            attributes.setSelectedIndex(1);
            assertTrue(cell.editCellAt(0, 0));
            JComboBox choices = (JComboBox)cell.getEditorComponent();
            for (int i = 0; i < choices.getItemCount(); i++) {
                // The value is chosen by DropItem id 2, the id DialogsTest reads back for
                // Disabled.
                if (((DropItem)choices.getItemAt(i)).id == 2) choices.setSelectedIndex(i);
            }
        });
        AbstractButton ok = find(replace, AbstractButton.class, "OK");
        later(() -> ok.doClick());
        assertEquals("The changes were saved.", message());
        for (String handle : new String[] {"230", "231"}) {
            // Both prototypes, handles 230 and 231, now hold 2 under key 10991.
            assertEquals("2", KCFPROP.getAttributes(handle, 0, 0, BadReturnCode.make()).getValue(10991));
        }
    }
}
