package candle.kcf.tree;

import candle.kcf.resources.KcfBundle;

/**
 * What the client knows of an object type: the composite list class that edits it
 * (candle.kcf.objects) and the name shown for it.
 */
public class TypeInfo {
    public static String revisionNumber = "$Revision: 1.1 $";
    /** toType, resType, composite list class (null: none), bundle key of the name */
    private static final Object[][] TYPES = {
        {0, 0, null, "TYPE_ROOT"},
        {1, 0, "CFManagedSystemGroup", "TYPE_MSGROUP"},
        {3, 0, "CFGroup", "TYPE_RSCGROUP"},
        {4, 5, "MCQueueLocal", "TYPE_QLOCAL"},
        {26, 0, "CFManagedSystemModelRoot", "TYPE_MSMODELROOT"},
        {27, 0, "CFGroupModelRoot", "TYPE_GRPMODELROOT"},
        {28, 0, null, "TYPE_PROTOROOT"},
        {3, 4096, "CFGroup", "TYPE_GRPPROTO"},
        {4, 4101, "MCQueueLocal", "TYPE_QLOCALPROTO"},
    };

    public boolean isOk = false;
    public String objectName = null;
    public String displayableName = null;
    public int toType;
    public int resType;

    public static TypeInfo make(int toType, int resType) {
        TypeInfo ti = new TypeInfo();
        ti.toType = toType;
        ti.resType = resType;
        for (int i = 0; i < TYPES.length; i++) {
            if (((Integer)TYPES[i][0]).intValue() == toType && ((Integer)TYPES[i][1]).intValue() == resType) {
                ti.objectName = (String)TYPES[i][2];
                ti.displayableName = KcfBundle.getBundle().getString((String)TYPES[i][3]);
                ti.isOk = ti.objectName != null;
            }
        }
        if (ti.displayableName == null) {
            ti.displayableName = toType + "/" + resType;
        }
        return ti;
    }

    /** The {toType, resType} pairs of the objects that can be edited, for the find dialog. */
    public static int[][] knownTypes() {
        int n = 0;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i][2] != null) n++;
        }
        int[][] known = new int[n][];
        n = 0;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i][2] != null) {
                known[n++] = new int[] {((Integer)TYPES[i][0]).intValue(), ((Integer)TYPES[i][1]).intValue()};
            }
        }
        return known;
    }
}
