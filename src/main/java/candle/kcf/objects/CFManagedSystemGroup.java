package candle.kcf.objects;

import candle.kcf.generated.CFManagedSystemGroup_Base;

/**
 * A configured system group (toType 1). The no-argument form is the plain object's pages, neither defined from a prototype nor a
 * prototype.
 */
public class CFManagedSystemGroup extends CFManagedSystemGroup_Base
{
    public static String revisionNumber = "$Revision: 1.1 $";

    public CFManagedSystemGroup()
    {
        this(false, false);
    }

    public CFManagedSystemGroup(boolean isdef, boolean prototype)
    {
        super(isdef, prototype);
    }
}
