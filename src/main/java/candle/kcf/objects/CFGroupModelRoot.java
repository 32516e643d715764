package candle.kcf.objects;

import candle.kcf.generated.CFGroupModelRoot_Base;

/**
 * The resource-group prototype root (toType 27). The no-argument form is the plain object's pages, neither defined from a prototype nor a
 * prototype.
 */
public class CFGroupModelRoot extends CFGroupModelRoot_Base
{
    public static String revisionNumber = "$Revision: 1.1 $";

    public CFGroupModelRoot()
    {
        this(false, false);
    }

    public CFGroupModelRoot(boolean isdef, boolean prototype)
    {
        super(isdef, prototype);
    }
}
