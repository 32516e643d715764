package candle.kcf.lists;

import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.util.KnownApplications;
import candle.kcf.util.UpdateStatus;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * A text item edited through a SpecialEditor dialog (a class of the "editors" application, e.g.
 * SymbolicsEditor), which takes the value, a title, whether it may change it, the parent frame
 * and the item. The editor shows itself modally from its constructor; its value is taken when it
 * reports a change.
 */
public class SublistSpecialStringEditorItem extends SublistItem
{
    public static String revisionNumber = "$Revision: 1.1 $";
    static Unit unit = new Unit("SublistSpecialStringEditorItem", "candle.kcf.lists", revisionNumber);

    private String editorName;

    public SublistSpecialStringEditorItem(String label, int id, int id2, String tooltipKey, String mqAttributeName,
                                          Sublist owner, String editorName)
    {
        super(label, id, id2, tooltipKey, mqAttributeName, owner);
        this.editorName = editorName;
        setCellEditor(new DialogEditor());
    }

    /**
     * Opens the editor on the item's value and takes its new value when it was changed.
     *
     * @return whether the item took a new value
     */
    private boolean runEditor()
    {
        Function f = unit.entry(entryOf.Public, "runEditor");
        boolean taken = false;
        Class editorClass = KnownApplications.findClass("editors", editorName);
        if (editorClass == null)
        {
            f.print("    no editor " + editorName);
        }
        else
        {
            Object value = getValue();
            boolean canChange = isEditable() && UpdateStatus.isInUpdateMode();
            SpecialEditor editor = null;
            try
            {
                Constructor make = editorClass.getConstructor(String.class, String.class, boolean.class,
                                                              Frame.class, SublistItem.class);
                editor = (SpecialEditor)make.newInstance(value == null ? null : value.toString(), getName(),
                                                         Boolean.valueOf(canChange),
                                                         KCFBaseTreeAdapter.parentFrame, this);
            }
            catch (Exception e)
            {
                f.print("    cannot open " + editorName + ": " + e);
                e.printStackTrace();
            }
            if (editor != null)
            {
                if (editor.wasChanged())
                {
                    setNewValue(editor.getNewValue());
                    taken = true;
                }
                editor.dispose();
            }
        }
        f.exitFunction(taken);
        return taken;
    }

    /**
     * Cell editor that shows the value and opens the dialog as soon as editing starts (double
     * click or key), ending the edit when the dialog closes.
     */
    private class DialogEditor extends AbstractCellEditor implements TableCellEditor
    {
        private JLabel label = new JLabel();

        public boolean isCellEditable(EventObject event)
        {
            return !(event instanceof MouseEvent) || ((MouseEvent)event).getClickCount() >= 2;
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                     int row, int column)
        {
            label.setText(value == null ? "" : value.toString());
            // The dialog opens once the table has installed this editor, so the edit it ends is
            // this one.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (runEditor())
                        stopCellEditing();
                    else
                        cancelCellEditing();
                }
            });
            return label;
        }

        public Object getCellEditorValue()
        {
            return getValue();
        }
    }
}
