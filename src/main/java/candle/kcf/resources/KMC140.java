package candle.kcf.resources;

/**
 * Attribute ids, named by their MQ attribute name. ReplaceDialog looks them up by that name.
 */
public class KMC140 {
    public static final int CMAttr_SymParms = 1;
    public static final int CMAttr_MGSYS_GROUP_NAME = 2;
    public static final int CMAttr_RSC_GROUP_NAME = 4;
    public static final int CMAttr_MODEL_NAME = 5;
    public static final int CMAttr_MODEL_DESCRIPTION = 6;
    public static final int CMAttr_RSC_GROUP_DESCRIPTION = 7;
    public static final int CMAttr_MGSYS_GROUP_DESCRIPTION = 13;
    public static final int CMAttr_Prototype_Use_Count = 17;
    public static final int CMAttr_Authorization_Check_Granularity = 150;
    public static final int MQ_I_VALIDATE_RESOURCE_PROPERTIES = 6895;
}
