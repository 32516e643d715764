package candle.kcf.lists;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A modal dialog that edits the value of one item (see SublistSpecialStringEditorItem). A
 * subclass builds its content from the value and shows itself at the end of its constructor;
 * when it closes, the item reads wasChanged() and getNewValue().
 */
public abstract class SpecialEditor extends JDialog
{
    public static String revisionNumber = "$Revision: 1.1 $";

    /**
     * @param value the item's value as text (may be null)
     * @param title the dialog title
     * @param canChange whether the user may change the value
     * @param parent the owner frame (may be null)
     * @param item the item being edited
     */
    public SpecialEditor(String value, String title, boolean canChange, Frame parent, SublistItem item)
    {
        super(parent, title, true);
    }

    /** @return the value the user saved */
    public abstract String getNewValue();

    /** @return whether the user saved a new value */
    public abstract boolean wasChanged();
}
