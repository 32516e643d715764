package candle.kcf.objects;

import candle.kcf.lists.CompositeList;
import candle.kcf.lists.Sublist;
import candle.kcf.retriever.AttributeData;
import candle.kcf.retriever.ConfigurationProperty;
import candle.kcf.sublists.CFCommonValidSP;
import candle.kcf.sublists.CFModelDef2;
import candle.kcf.sublists.CFModelRef;
import candle.kcf.util.PlatformType;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

/**
 * A local queue resource (toType 4, resType 5): the validation page, after the prototype page
 * when it is a prototype and before the model reference page when it is defined from one. The
 * no-argument form holds only the validation page.
 */
public class MCQueueLocal extends CompositeList
{
    public static String revisionNumber = "$Revision: 1.1 $";
    static Unit unit = new Unit("MCQueueLocal", "candle.kcf.objects", revisionNumber);

    public MCQueueLocal()
    {
        this(false, false);
    }

    public MCQueueLocal(boolean isdef, boolean prototype)
    {
        super();

        Function function = unit.entry(entryOf.Public, "MCQueueLocal");

        if (function.isTracing(classOf.Flow)) {
            function.print("    " + isdef + ", " + prototype);
        }

        setName("MCQueueLocal");

        type = 4;

        // One page of its own, plus one for each flag.
        int nl = 1;
        if (prototype)
            nl++;
        if (isdef)
            nl++;

        Sublist[] lists = new Sublist[nl];
        int ipt = 0;

        if (prototype)
        {
            this.prototype = true;
            ipt = 1;
            lists[0] = new CFModelDef2();
        }
        lists[0 + ipt] = new CFCommonValidSP();
        lists[0 + ipt].setIsPrototype(this.prototype);

        if (isdef)
        {
            lists[nl - 1] = new CFModelRef();
        }
        lists[0].expand();

        setLists(lists);

        function.exit();
    }

    public void setAttributeData(AttributeData data)
    {
        Function function = unit.entry(entryOf.Public, "setAttributeData");

        super.setAttributeData(data);

        checkPlatformObjectVersionValidity(data);
        function.exit();
    }

    /**
     * Re-checks the items when the data names a platform (6911) and version request (6910) that
     * PlatformType knows.
     */
    public void checkPlatformObjectVersionValidity(AttributeData data)
    {
        Function function = unit.entry(entryOf.Public, "checkPlatformObjectVersionValidity");

        ConfigurationProperty versionRequest = data.getConfigurationProperty(6910);
        ConfigurationProperty platform = data.getConfigurationProperty(6911);
        if (versionRequest != null && platform != null)
        {
            int platformType = Integer.parseInt(platform.getValue());
            PlatformType ptype = new PlatformType(platformType, Integer.parseInt(versionRequest.getValue()));
            if (!ptype.isUnknown())
                resetValidity(platformType, ptype.getVersion(), type);
        }

        function.exit();
    }
}
