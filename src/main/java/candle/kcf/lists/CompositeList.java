package candle.kcf.lists;

import candle.kcf.retriever.AttributeData;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.util.Vector;

/**
 * The property pages of one object type: its sublists, the attribute data they all read, the
 * object type and whether the object is a prototype.
 */
public class CompositeList
{
    public static String revisionNumber = "$Revision: 1.1 $";
    static Unit unit = new Unit("CompositeList", "candle.kcf.lists", revisionNumber);

    protected int type;
    protected boolean prototype;

    /** Platform and version of the last validity reset, -1 before one. */
    protected int platform = -1;
    protected int version = -1;

    private String name = null;
    private Sublist[] lists = new Sublist[0];
    private AttributeData attributeData = null;

    public CompositeList()
    {
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setLists(Sublist[] lists)
    {
        this.lists = (lists == null) ? new Sublist[0] : lists;
    }

    public Sublist[] getLists()
    {
        return lists;
    }

    /**
     * Keeps the data and hands it to every sublist.
     */
    public void setAttributeData(AttributeData data)
    {
        Function f = unit.entry(entryOf.Public, "setAttributeData");
        attributeData = data;
        for (int i = 0; i < lists.length; i++)
            lists[i].setModel(data);
        f.exit();
    }

    public AttributeData getAttributeData()
    {
        return attributeData;
    }

    /**
     * @return every item of every sublist, in page order
     */
    public Vector getSublistItems()
    {
        Vector all = new Vector();
        for (int i = 0; i < lists.length; i++)
        {
            SublistItem[] items = lists[i].getItems();
            for (int j = 0; j < items.length; j++)
                all.addElement(items[j]);
        }
        return all;
    }

    /**
     * Keeps the platform, version and type, and re-checks every item against its own limits.
     */
    public void resetValidity(int platform, int version, int type)
    {
        Function f = unit.entry(entryOf.Public, "resetValidity");
        if (f.isTracing(classOf.Flow))
            f.print("    " + name + ": platform " + platform + ", version " + version + ", type " + type);
        this.platform = platform;
        this.version = version;
        this.type = type;
        Vector items = getSublistItems();
        for (int i = 0; i < items.size(); i++)
            ((SublistItem)items.elementAt(i)).checkValidity(platform, version, type);
        f.exit();
    }

    public int getType()
    {
        return type;
    }

    public boolean isPrototype()
    {
        return prototype;
    }
}
