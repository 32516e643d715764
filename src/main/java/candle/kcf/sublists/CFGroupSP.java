package candle.kcf.sublists;

import candle.kcf.generated.CFGroupSP_Base;

/**
 * The group page of a resource group: its name and description.
 */
public class CFGroupSP extends CFGroupSP_Base
{
    public static String revisionNumber = "$Revision: 1.1 $";

    public CFGroupSP()
    {
        super();
    }
}
