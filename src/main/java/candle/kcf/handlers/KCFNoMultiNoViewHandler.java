package candle.kcf.handlers;

import candle.kcf.adapters.KCFPrototypeTreeAdapter;
import candle.kcf.util.UpdateStatus;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.util.Hashtable;

/**
 * A handler whose commands work on one target only, and only in update mode (never while the
 * console is in view mode).
 */
public abstract class KCFNoMultiNoViewHandler extends KCFNoMultiHandler {

    public static String revisionNumber = "$Revision: 1.1 $";
    static Unit unit = new Unit("KCFNoMultiNoViewHandler", "candle.kcf.handlers", revisionNumber);

    public boolean isEnabled(Hashtable locContext, Object[] locTargets, Object[] commandIds, int commandCount) {
        final Function func = unit.entry(entryOf.Public, "isEnabled");
        boolean result = UpdateStatus.isInUpdateMode()
                && super.isEnabled(locContext, locTargets, commandIds, commandCount);
        func.exitFunction(result);
        return result;
    }

    /** The open prototype tree, from the context key KCF_PROTOTYPE; null when it is not open. */
    public KCFPrototypeTreeAdapter findPrototype(Hashtable locContext) {
        Object o = (locContext == null) ? null : locContext.get("KCF_PROTOTYPE");
        return (o instanceof KCFPrototypeTreeAdapter) ? (KCFPrototypeTreeAdapter) o : null;
    }
}
