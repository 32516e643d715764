package candle.kcf.sublists;

import candle.kcf.generated.CFManagedSystemGroupSP_Base;

/**
 * The group page of a configured system group: name, description, authorization granularity and symbolic parameters.
 */
public class CFManagedSystemGroupSP extends CFManagedSystemGroupSP_Base
{
    public static String revisionNumber = "$Revision: 1.1 $";

    public CFManagedSystemGroupSP()
    {
        super();
    }
}
