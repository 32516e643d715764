package candle.kcf.lists;

import candle.kcf.retriever.AttributeData;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

/**
 * One page of a composite list: a named group of items that read their values from the page's
 * model. A page marked prototype reads and writes its items' ids shifted by 4096.
 */
public class Sublist
{
    public static String revisionNumber = "$Revision: 1.1 $";
    static Unit unit = new Unit("Sublist", "candle.kcf.lists", revisionNumber);

    private SublistItem[] items = new SublistItem[0];
    private String name = null;
    private AttributeData model = null;
    private boolean prototype = false;
    private boolean expanded = false;

    public Sublist()
    {
    }

    public void setItems(SublistItem[] items, String tooltipKey)
    {
        this.items = (items == null) ? new SublistItem[0] : items;
    }

    public SublistItem[] getItems()
    {
        return items;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Takes fresh attribute data: every item shows the model's value again, dropping the value
     * it was given before.
     */
    public void setModel(AttributeData model)
    {
        Function f = unit.entry(entryOf.Public, "setModel");
        this.model = model;
        for (int i = 0; i < items.length; i++)
            items[i].clearNewValue();
        if (f.isTracing(classOf.Detail))
            f.print("    " + name + ": " + items.length + " items, handle "
                    + (model == null ? null : model.getObjectHandle()));
        f.exit();
    }

    public AttributeData getModel()
    {
        return model;
    }

    public void setIsPrototype(boolean prototype)
    {
        this.prototype = prototype;
    }

    public boolean isPrototype()
    {
        return prototype;
    }

    public void expand()
    {
        expanded = true;
    }

    public void collapse()
    {
        expanded = false;
    }

    public boolean isExpanded()
    {
        return expanded;
    }
}
