/*
 * Narrows the base handler's counted isEnabled to at most one target, and leaves the rest of the
 * decision to the base checks.
 */
package candle.kcf.handlers;

import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.util.Hashtable;

/**
 * A handler whose commands work on one target only.
 */
public abstract class KCFNoMultiHandler extends KCFCommandHandler {

    public static String revisionNumber = "$Revision: 1.1 $";
    static Unit unit = new Unit("KCFNoMultiHandler", "candle.kcf.handlers", revisionNumber);

    public boolean isEnabled(Hashtable locContext, Object[] locTargets, Object[] commandIds, int commandCount) {
        final Function func = unit.entry(entryOf.Public, "isEnabled");
        // A null or empty target array passes this test, but the base check then fails it, so the
        // result is true only for exactly one tree-item target.
        boolean result = (locTargets == null || locTargets.length <= 1)
                && super.isEnabled(locContext, locTargets, commandIds, commandCount);
        func.exitFunction(result);
        return result;
    }
}
