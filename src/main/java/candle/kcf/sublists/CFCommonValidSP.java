package candle.kcf.sublists;

import candle.kcf.generated.CFCommonValidSP_Base;

/**
 * The validation page: whether resource properties are validated.
 */
public class CFCommonValidSP extends CFCommonValidSP_Base
{
    public static String revisionNumber = "$Revision: 1.1 $";

    public CFCommonValidSP()
    {
        super();
    }
}
