package candle.kcf.generated;

import candle.kcf.lists.Sublist;

/**
 * The header row of a sublist in the two-column property list: it shows the sublist's name with
 * a "+" when shut or a "-" when open, and toggles the sublist between the two.
 */
public class KCFExpanderItem
{
    public static String revisionNumber = "$Revision: 1.1 $";

    private Sublist sublist;

    public KCFExpanderItem(Sublist sublist)
    {
        this.sublist = sublist;
    }

    public Sublist getSublist()
    {
        return sublist;
    }

    /**
     * Opens a shut sublist and shuts an open one.
     */
    public void toggle()
    {
        if (sublist.isExpanded())
            sublist.collapse();
        else
            sublist.expand();
    }

    public String toString()
    {
        return (sublist.isExpanded() ? "- " : "+ ") + sublist.getName();
    }
}
