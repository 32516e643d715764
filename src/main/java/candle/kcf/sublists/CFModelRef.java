/*
 * Builds the model reference page as three read-only text items keyed by attribute ids 5, 6 and
 * 17, with labels and tooltips taken from the client's string bundle.
 */
package candle.kcf.sublists;

import candle.kcf.lists.Sublist;
import candle.kcf.lists.SublistItem;
import candle.kcf.lists.SublistStringItem;
import candle.kcf.resources.GenConst;
import candle.kcf.resources.KcfBundle;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

/**
 * The page of a defined object's model reference: the name and description of the prototype it
 * is based on and that prototype's use count, all read-only.
 */
public class CFModelRef extends Sublist
                        implements GenConst
{
    public static String revisionNumber = "$Revision: 1.1 $";
    static Unit unit = new Unit("CFModelRef", "candle.kcf.sublists", revisionNumber);

    public CFModelRef()
    {
        super();

        Function function = unit.entry(entryOf.Public, "CFModelRef");

        Bundle bundle = KcfBundle.getBundle();

        SublistItem[] items = new SublistItem[3];
        // ipt counts the items filled in, so the loop below locks exactly those; adding an item
        // also means enlarging the array.
        int ipt = 0;

        // Each item passes its id twice and this page as owner, so it reads this page's model
        // under that id, plus 4096 when the page is marked prototype.
        items[ipt++] = new SublistStringItem((bundle.getString("kcfspmrf_CMAttr_MODEL_NAME")), 5, 5, "kcfspmrf_CMAttr_MODEL_NAME_TT", "CMAttr_MODEL_NAME", this);
        items[ipt++] = new SublistStringItem((bundle.getString("kcfspmrf_CMAttr_MODEL_DESCRIPTION")), 6, 6, "kcfspmrf_CMAttr_MODEL_DESCRIPTION_TT", "CMAttr_MODEL_DESCRIPTION", this);
        items[ipt++] = new SublistStringItem((bundle.getString("kcfspmrf_CMAttr_Prototype_Use_Count")), 17, 17, "kcfspmrf_CMAttr_Prototype_Use_Count_TT", "CMAttr_Prototype_Use_Count", this);
        for (int i = 0; i < ipt; i++)
            items[i].setIsEditable(false);

        setItems(items, "kcfspmrf_TT");
        setName(bundle.getString("Model_Reference"));

        function.exit();
    }
}
