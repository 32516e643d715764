/*
 * Maps a stored integer to a Boolean and back. fromStored reads the model's text as true only when
 * it matches the on value, and getSaveValue writes the on or off value for the current Boolean.
 * The shared renderer draws that Boolean as a check box.
 */
package candle.kcf.lists;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * An on/off item. The model stores the on or the off value; the item's value is a Boolean, true
 * when the stored value is the on value.
 */
public class SublistCheckboxItem extends SublistItem
{
    public static String revisionNumber = "$Revision: 1.1 $";

    private int onValue;
    private int offValue;
    private TableCellRenderer renderer = null;

    public SublistCheckboxItem(String label, int id, int id2, String tooltipKey, String mqAttributeName, Sublist owner,
                               int onValue, int offValue)
    {
        super(label, id, id2, tooltipKey, mqAttributeName, owner);
        this.onValue = onValue;
        this.offValue = offValue;
    }

    public int getOnValue()
    {
        return onValue;
    }

    public int getOffValue()
    {
        return offValue;
    }

    protected Object fromStored(String stored)
    {
        // Surrounding spaces are trimmed. A null value, or any text other than the on value, reads
        // as false: with on 7, both "07" and the off value read as false.
        return Boolean.valueOf(stored != null && stored.trim().equals(Integer.toString(onValue)));
    }

    public String getSaveValue()
    {
        Object value = getValue();
        // A null or non-Boolean value counts as off, so with on 1 and off 0 it saves "0".
        boolean on = (value instanceof Boolean) && ((Boolean)value).booleanValue();
        return Integer.toString(on ? onValue : offValue);
    }

    public TableCellRenderer getCellRenderer()
    {
        // The renderer is made on first request and then reused for every cell of this item.
        if (renderer == null)
            renderer = new CheckboxRenderer();
        return renderer;
    }

    private static class CheckboxRenderer extends JCheckBox implements TableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column)
        {
            setSelected((value instanceof Boolean) && ((Boolean)value).booleanValue());
            // Copies the table's selection colours so the box matches the row it sits in.
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            return this;
        }
    }
}
