package candle.kcf.sublists;

import candle.kcf.generated.CFModelDef2_Base;

/**
 * The prototype page: model name, description, use count and symbolic parameters. It is never marked prototype, so its ids are never shifted.
 */
public class CFModelDef2 extends CFModelDef2_Base
{
    public static String revisionNumber = "$Revision: 1.1 $";

    public CFModelDef2()
    {
        super();
    }
}
