package candle.kcf.objects;

import candle.kcf.generated.CFGroup_Base;

/**
 * A resource group (toType 3). The no-argument form is the plain object's pages, neither defined from a prototype nor a
 * prototype.
 */
public class CFGroup extends CFGroup_Base
{
    public static String revisionNumber = "$Revision: 1.1 $";

    public CFGroup()
    {
        this(false, false);
    }

    public CFGroup(boolean isdef, boolean prototype)
    {
        super(isdef, prototype);
    }
}
