package candle.kcf.lists;

/**
 * One choice of a dropdown item: the label shown and the id stored for it.
 */
public class DropItem
{
    public static String revisionNumber = "$Revision: 1.1 $";

    public String label;
    public int id;

    public DropItem(String label, int id)
    {
        this.label = label;
        this.id = id;
    }

    public String toString()
    {
        return label;
    }
}
