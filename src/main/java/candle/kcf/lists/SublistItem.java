package candle.kcf.lists;

import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.AttributeData;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.awt.Color;
import java.awt.Component;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * One attribute row of a sublist. Its value is the owner's model value for its id until a new
 * value is set; subclasses turn the stored text into the value they show and back.
 */
public class SublistItem
{
    public static String revisionNumber = "$Revision: 1.1 $";
    static Unit unit = new Unit("SublistItem", "candle.kcf.lists", revisionNumber);

    /** Offset of an attribute id in the prototype tree. */
    static final int PROTOTYPE_SHIFT = 4096;

    private static final Comparator<Object> byLabel = new Comparator<Object>()
    {
        public int compare(Object a, Object b)
        {
            String la = ((SublistItem)a).getName();
            String lb = ((SublistItem)b).getName();
            if (la == null)
                la = "";
            if (lb == null)
                lb = "";
            int c = la.compareToIgnoreCase(lb);
            return (c != 0) ? c : la.compareTo(lb);
        }
    };

    private String label;
    private int id;
    private String tooltipKey;
    private String mqAttributeName;
    protected Sublist owner;

    private Object newValue = null;
    private boolean changed = false;
    private boolean editable = true;
    /** The message of the last validity check, null while the value is within its limits. */
    private String invalidMessage = null;

    private TableCellEditor cellEditor = null;
    private TableCellRenderer cellRenderer = null;

    /**
     * @param id2 the item's second id; the client keys everything on the first one
     */
    public SublistItem(String label, int id, int id2, String tooltipKey, String mqAttributeName, Sublist owner)
    {
        this.label = label;
        this.id = id;
        this.tooltipKey = tooltipKey;
        this.mqAttributeName = mqAttributeName;
        this.owner = owner;
    }

    public String getName()
    {
        return label;
    }

    public int getId()
    {
        return (owner != null && owner.isPrototype()) ? id + PROTOTYPE_SHIFT : id;
    }

    public String getMQAttributeName()
    {
        return mqAttributeName;
    }

    /**
     * The new value when one was set, otherwise the owner's model value turned into this item's
     * kind of value (null when the model lacks it).
     */
    public Object getValue()
    {
        if (changed)
            return newValue;
        return fromStored(getStoredValue());
    }

    /**
     * The text the owner's model holds for this item, null when there is none.
     */
    protected String getStoredValue()
    {
        AttributeData model = (owner == null) ? null : owner.getModel();
        return (model == null) ? null : model.getValue(getId());
    }

    /**
     * Turns the stored text into the value shown; plain items show the text itself.
     */
    protected Object fromStored(String stored)
    {
        return stored;
    }

    public void setNewValue(Object value)
    {
        newValue = value;
        changed = true;
    }

    public Object getNewValue()
    {
        return newValue;
    }

    public boolean isChanged()
    {
        return changed;
    }

    void clearNewValue()
    {
        newValue = null;
        changed = false;
        invalidMessage = null;
    }

    public void setIsEditable(boolean editable)
    {
        this.editable = editable;
    }

    public boolean isEditable()
    {
        return editable;
    }

    public TableCellEditor getCellEditor()
    {
        return cellEditor;
    }

    public void setCellEditor(TableCellEditor cellEditor)
    {
        this.cellEditor = cellEditor;
    }

    /**
     * Shows the value with the item's tooltip; a value found out of limits by checkValidity is
     * shown in red with the reason as its tooltip.
     */
    public TableCellRenderer getCellRenderer()
    {
        if (cellRenderer == null)
            cellRenderer = new ItemRenderer();
        return cellRenderer;
    }

    /**
     * The text to save for the item's value ("" when it has none).
     */
    public String getSaveValue()
    {
        Object value = getValue();
        return (value == null) ? "" : value.toString();
    }

    /**
     * @return null when the value is within the item's limits, otherwise the message saying why
     * it is not. A plain item has no limits.
     */
    public String validateValue()
    {
        return null;
    }

    public static Comparator<Object> getComparator()
    {
        return byLabel;
    }

    /**
     * Checks the value against the item's own limits and remembers the outcome for the renderer.
     */
    public void checkValidity(int platform, int version, int type)
    {
        Function f = unit.entry(entryOf.Public, "checkValidity");
        invalidMessage = validateValue();
        if (invalidMessage != null && f.isTracing(classOf.Detail))
            f.print("    " + mqAttributeName + " (platform " + platform + ", version " + version
                    + ", type " + type + "): " + invalidMessage);
        f.exit();
    }

    /**
     * The item's tooltip text, or null when it has none.
     */
    protected String getToolTipText()
    {
        return (tooltipKey == null) ? null : KcfBundle.getBundle().getString(tooltipKey);
    }

    /**
     * Renders the item's value as text, coloured and explained when the value is out of limits.
     */
    private class ItemRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column)
        {
            // Set before the superclass call, which uses it as the unselected foreground (null
            // means the table's own).
            setForeground(invalidMessage != null ? Color.red : null);
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setToolTipText(invalidMessage != null ? invalidMessage : SublistItem.this.getToolTipText());
            return this;
        }
    }
}
