package candle.kcf.handlers;

import candle.fw.model.PBasedModel;
import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.tree.TreeItem;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Base of the tree command handlers. The console passes the selected tree nodes as targets and a
 * context holding the tree's adapter under KCF_ADAPTER. The single-target and the array forms of
 * isEnabled end in the counted form, which subclasses narrow.
 */
public abstract class KCFCommandHandler {

    public static String revisionNumber = "$Revision: 1.1 $";
    static Unit unit = new Unit("KCFCommandHandler", "candle.kcf.handlers", revisionNumber);

    public boolean isEnabled(Hashtable locContext, Object target, Object[] commandIds) {
        return isEnabled(locContext, new Object[] { target }, commandIds);
    }

    public boolean isEnabled(Hashtable locContext, Object[] locTargets, Object[] commandIds) {
        return isEnabled(locContext, locTargets, commandIds, commandIds == null ? 0 : commandIds.length);
    }

    /**
     * Enabled when there is at least one target and every target is a tree node holding a TreeItem.
     */
    public boolean isEnabled(Hashtable locContext, Object[] locTargets, Object[] commandIds, int commandCount) {
        final Function func = unit.entry(entryOf.Public, "isEnabled");
        boolean result = (locTargets != null) && (locTargets.length > 0)
                && (convertTargets(locTargets).length == locTargets.length);
        func.exitFunction(result);
        return result;
    }

    public abstract void execute(Hashtable locContext, Object[] locTargets, Object[] commandIds, int commandCount);

    /**
     * The TreeItems held by the target nodes, in order; targets without one are left out, and a
     * null array gives an empty one.
     */
    public TreeItem[] convertTargets(Object[] locTargets) {
        Vector items = new Vector();
        if (locTargets != null) {
            for (int i = 0; i < locTargets.length; i++) {
                Object o = locTargets[i];
                if (o instanceof PBasedModel) {
                    o = ((PBasedModel) o).getProperty("KCF_TREEITEM");
                }
                if (o instanceof TreeItem) {
                    items.addElement(o);
                }
            }
        }
        TreeItem[] result = new TreeItem[items.size()];
        items.copyInto(result);
        return result;
    }

    /** The adapter of the tree the command came from; null when the context has none. */
    public KCFBaseTreeAdapter convertContextToAdapter(Hashtable locContext) {
        Object o = (locContext == null) ? null : locContext.get("KCF_ADAPTER");
        return (o instanceof KCFBaseTreeAdapter) ? (KCFBaseTreeAdapter) o : null;
    }
}
