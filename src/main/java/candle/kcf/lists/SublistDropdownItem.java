package candle.kcf.lists;

import candle.kcf.resources.KcfBundle;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * An item with a fixed set of choices. The model stores the id of the chosen DropItem; the item's
 * value is that DropItem (or the stored text itself when no choice has that id).
 */
public class SublistDropdownItem extends SublistItem
{
    public static String revisionNumber = "$Revision: 1.1 $";

    private Vector dropItems = new Vector();
    private JComboBox combo = new JComboBox();

    public SublistDropdownItem(String label, int id, int id2, String tooltipKey, String mqAttributeName, Sublist owner)
    {
        super(label, id, id2, tooltipKey, mqAttributeName, owner);
        setCellEditor(new ChoiceEditor());
    }

    public void addItem(DropItem item)
    {
        dropItems.addElement(item);
        combo.addItem(item);
    }

    protected Object fromStored(String stored)
    {
        if (stored == null)
            return null;
        String id = stored.trim();
        for (int i = 0; i < dropItems.size(); i++)
        {
            DropItem item = (DropItem)dropItems.elementAt(i);
            if (Integer.toString(item.id).equals(id))
                return item;
        }
        return stored;
    }

    public String getSaveValue()
    {
        Object value = getValue();
        if (value instanceof DropItem)
            return Integer.toString(((DropItem)value).id);
        return (value == null) ? "" : value.toString();
    }

    /**
     * An empty value is allowed; anything else must be one of the choices.
     */
    public String validateValue()
    {
        Object value = getValue();
        if (value == null || value instanceof DropItem || value.toString().trim().length() == 0)
            return null;
        return MessageFormat.format(KcfBundle.getBundle().getString("SUBLIST_VALUE_NOT_A_CHOICE"),
                                    getName(), value.toString());
    }

    /**
     * Combo box editor that writes the chosen DropItem into the item when editing stops.
     */
    private class ChoiceEditor extends DefaultCellEditor
    {
        /**
         * True only while a table edits the cell: the combo also fires when choices are added
         * and when it is set to the cell's value, and neither is a choice of the user's.
         */
        private boolean editing = false;

        ChoiceEditor()
        {
            super(combo);
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                     int row, int column)
        {
            editing = false;
            Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            editing = true;
            return c;
        }

        public boolean stopCellEditing()
        {
            Object chosen = combo.getSelectedItem();
            if (editing && chosen instanceof DropItem && chosen != getValue())
                setNewValue(chosen);
            editing = false;
            return super.stopCellEditing();
        }

        public void cancelCellEditing()
        {
            editing = false;
            super.cancelCellEditing();
        }
    }
}
