package candle.kcf.handlers;

import candle.fw.model.PBasedModel;
import candle.fw.pres.WindowAdapter;
import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.resources.KcfBundle;
import candle.kcf.tables.KCFREP;
import candle.kcf.tree.TreeItem;
import candle.kcf.util.BadReturnCode;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
 * Replicates every target a user-given number of times, then reloads the children of each affected
 * parent.
 */
public class KCFReplicateHandler extends KCFCommandHandler {

    public static String revisionNumber = "$Revision: 1.12 $";
    // The unit which is used for the trace flow objects.
    static Unit unit = null;
    static {
        unit = new Unit("KCFReplicateHandler", "candle.kcf.handlers", revisionNumber);
    }

    /**
     * Disabled if any target is a prototype. With several targets each must have toType 4, while a
     * single target of any type goes on to the superclass.
     */
    public boolean isEnabled(Hashtable locContext, Object[] locTargets,
                             Object[] commandIds, int commandCount) {

        // Only enabled when no target is a prototype; with several targets
        // they all have to be of type 4.

        //  Set up the flow code normal vars ...
        final Function func = unit.entry(entryOf.Public, "isEnabled2");
        boolean locInfo = true;

        TreeItem [] locItems;

        // Convert targets to KCFTreeitems
        locItems = this.convertTargets(locTargets);

        // If there is more than one item to replicate, all of them
        // have to be of the same type ...
        if (locItems.length > 1) {
            for (int i=0;i<locItems.length;i++) {
               if (locItems[i].toType != 4) {
                   func.exitFunction(false);
                   return false;
               }
            }
        }

        // seek out prototypes
        for (int i=0;i<locItems.length;i++) {
            if (locItems[i].isPrototype()) {
                locInfo = false;
                func.exitFunction(locInfo);
                return locInfo;
            }
        }

        // let the parent class decide
        locInfo = super.isEnabled(locContext, locTargets, commandIds, commandCount);
        func.exitFunction(locInfo);

        return locInfo;
    }

    public void execute(Hashtable locContext, Object[] locTargets,
                        Object[] commandIds, int method) {
        final Function func = unit.entry(entryOf.Public, "execute");

        try {

            KCFBaseTreeAdapter adapter = this.convertContextToAdapter(locContext);
            Frame wnd = WindowAdapter.getFrame(adapter.getTheTree());
            // Put up the dialog and get the count back
            // Get the string bundle
            Bundle strBundle = KcfBundle.getBundle();

            // Create the parts of the replicate dialog ...
            Object[] dial = new Object[3];
            dial[0] = strBundle.getString("REPLICATE_COUNT_QUESTION");
            // put in the edit box ...
            DigitalText txbx = new DigitalText();
            dial[1] = txbx;
            dial[2] = strBundle.getString("REPLICATE_VAR_QUESTION");

            // Put up the dialog !!!
            String text = JOptionPane.showInputDialog(
                wnd,dial,
                strBundle.getString
                  ("REPLICATE_TITLE"),
                     JOptionPane.QUESTION_MESSAGE);
            // Cancel gives null, and an empty count field also ends the command without
            // replicating.
            if ((text != null) && (txbx.getText().length() > 0)) {

            // Digits typed one by one can exceed the int range, and parseInt then throws into the
            // catch below.
            int count = Integer.parseInt(txbx.getText());

            // Convert targets to KCFTreeitems
            TreeItem [] locItems = this.convertTargets(locTargets);
            BadReturnCode bcs[] = new BadReturnCode[locItems.length];
            // The number of calls that succeeded; a failed call is reported, and the parents are
            // reloaded when any call succeeded.
            int succeeded = 0;
            BadReturnCode failed = null;
            for (int i = 0;i<locItems.length; i++) {
                 bcs[i] = BadReturnCode.make();
                 KCFREP.replicate(locItems[i].handle, locItems[i].to_vers, count, text, bcs[i]);
                 if (bcs[i].retCode == 0)
                    succeeded++;
                 else
                    failed = bcs[i];
            }

            if (failed != null)
               failed.displayDialog();
            if (succeeded > 0) {
               if (adapter != null) {
                       TreeItem treeItem = null;

                    // Keyed by parent handle, so a parent shared by several targets is reloaded
                    // once.
                    Hashtable ht = new Hashtable();
                    TreeItem dti = null;
                    for (int i = 0;i < locTargets.length; i++) {

                        Object tmpNode = adapter.getTreeModel().getParentNode(locTargets[i]);
                        if (tmpNode instanceof PBasedModel) {
                            PBasedModel dnode = (PBasedModel)tmpNode;
                            Object obj = dnode.getProperty("KCF_TREEITEM");
                            if (obj instanceof TreeItem) {
                                dti = (TreeItem)obj;
                                ht.put(dti.handle , dnode);
                                // The first parent found is selected again after the reloads.
                                if (treeItem == null) {
                                    treeItem = dti;
                                }
                            }
                        }
                    }
                    Enumeration enume = ht.keys();
                    while (enume.hasMoreElements()) {
                            Object nn = ht.get(enume.nextElement().toString());
                        if ( nn instanceof PBasedModel ) {
                            PBasedModel node = (PBasedModel)nn;
                            Object obj = node.getProperty("KCF_TREEITEM");
                            if (obj instanceof TreeItem) {
                                TreeItem ti = (TreeItem)obj;
                                adapter.reloadKidsFor(ti);
                            }
                        }
                    }

                    // select the first parent item again
                    if (treeItem != null) {
                        adapter.resetSelection(treeItem);
                    }
                }
            }
          }
        } catch ( Exception awe ) {
            awe.printStackTrace();
        }
        func.exit();
    }
}
