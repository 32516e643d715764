package candle.kcf.objects;

import candle.kcf.generated.CFManagedSystemModelRoot_Base;

/**
 * The configured-system prototype root (toType 26). The no-argument form is the plain object's pages, neither defined from a prototype nor a
 * prototype.
 */
public class CFManagedSystemModelRoot extends CFManagedSystemModelRoot_Base
{
    public static String revisionNumber = "$Revision: 1.1 $";

    public CFManagedSystemModelRoot()
    {
        this(false, false);
    }

    public CFManagedSystemModelRoot(boolean isdef, boolean prototype)
    {
        super(isdef, prototype);
    }
}
