/*
 * Prints, through the trace unit, one indented line per generated base class for eight classes,
 * each line holding that class's version and then its base version id, and does so only when Flow
 * tracing is on.
 */
package candle.kcf.generated;

import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

/**
 * Traces the version of each generated class.
 */
public class KcfVersions
{
    public static String revisionNumber = "$Revision: 1.1 $";
    static Unit unit = new Unit("KcfVersions", "candle.kcf.generated", revisionNumber);

    /**
     * When Flow tracing is on, prints each generated class's version and base version id.
     */
    public static void dumpVersions()
    {
        Function f = unit.entry(entryOf.Public, "dumpVersions");
        // The version calls all sit inside this check, so with Flow tracing off none of the eight
        // classes is asked for anything.
        if (f.isTracing(classOf.Flow))
        {
            // In each row, column 0 holds the version and column 1 the base version id, and they
            // are printed in that order.
            String[][] versions = {
                { CFCommonValidSP_Base.getVersion(), CFCommonValidSP_Base.getBaseVersionId() },
                { CFGroupModelRoot_Base.getVersion(), CFGroupModelRoot_Base.getBaseVersionId() },
                { CFGroupSP_Base.getVersion(), CFGroupSP_Base.getBaseVersionId() },
                { CFGroup_Base.getVersion(), CFGroup_Base.getBaseVersionId() },
                { CFManagedSystemGroupSP_Base.getVersion(), CFManagedSystemGroupSP_Base.getBaseVersionId() },
                { CFManagedSystemGroup_Base.getVersion(), CFManagedSystemGroup_Base.getBaseVersionId() },
                { CFManagedSystemModelRoot_Base.getVersion(), CFManagedSystemModelRoot_Base.getBaseVersionId() },
                { CFModelDef2_Base.getVersion(), CFModelDef2_Base.getBaseVersionId() },
            };
            for (int i = 0; i < versions.length; i++)
                f.print("    " + versions[i][0] + " " + versions[i][1]);
        }
        // exit runs on both paths, closing the entry opened above whether or not anything was
        // printed.
        f.exit();
    }
}
