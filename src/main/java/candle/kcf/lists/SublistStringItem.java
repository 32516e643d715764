package candle.kcf.lists;

import candle.kcf.resources.KcfBundle;

import java.text.MessageFormat;

/**
 * A text item with optional length limits. It has no cell editor of its own: whoever edits it
 * supplies a text field (getCellEditor stays null until setCellEditor is called).
 */
public class SublistStringItem extends SublistItem
{
    public static String revisionNumber = "$Revision: 1.1 $";

    private int minLength = 0;
    /** -1: no maximum. */
    private int maxLength = -1;

    public SublistStringItem(String label, int id, int id2, String tooltipKey, String mqAttributeName, Sublist owner)
    {
        super(label, id, id2, tooltipKey, mqAttributeName, owner);
    }

    public void setMaxLength(int maxLength)
    {
        this.maxLength = maxLength;
    }

    public void setMinLength(int minLength)
    {
        this.minLength = minLength;
    }

    public String validateValue()
    {
        Object value = getValue();
        int length = (value == null) ? 0 : value.toString().length();
        if (length < minLength)
            return MessageFormat.format(KcfBundle.getBundle().getString("SUBLIST_VALUE_TOO_SHORT"),
                                        getName(), Integer.valueOf(minLength));
        if (maxLength >= 0 && length > maxLength)
            return MessageFormat.format(KcfBundle.getBundle().getString("SUBLIST_VALUE_TOO_LONG"),
                                        getName(), Integer.valueOf(maxLength));
        return null;
    }
}
