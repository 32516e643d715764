/*
 * Decides when the compare commands are enabled and runs them on tree items. Both isEnabled
 * overloads apply the same checks to each converted item: ATO support, prototype status and a
 * copied-from lookup. Only if those pass do they fall through to local type checks or the
 * superclass. execute then sends two items to a KCFDISCR query shown in a CompFrame. A single
 * COPYFROM_COMPARE item first gets its copied-from handle from KCFMULRECS, and anything else
 * becomes a DiscrepancyTask. Failures are reported through BadReturnCode dialogs, and every method
 * traces through the shared static unit.
 */
package candle.kcf.handlers;

import candle.fw.pres.WindowAdapter;
import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.dialogs.CompFrame;
import candle.kcf.dialogs.CompOptions;
import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.TableData;
import candle.kcf.tables.KCFDISCR;
import candle.kcf.tables.KCFMULRECS;
import candle.kcf.tasks.DiscrepancyTask;
import candle.kcf.tree.TreeItem;
import candle.kcf.util.BadReturnCode;
import candle.kcf.util.UpdateStatus;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.awt.Frame;
import java.util.Hashtable;

public class KCFDiscrepancyHandler extends KCFNoMultiHandler {

    public static String revisionNumber = "$Revision: 1.20 $";
    // The unit which is used for the trace flow objects.
    static Unit unit = null;
    static {
        // Built once when the class loads; each method opens its trace Function from this unit.
        unit = new Unit("KCFDiscrepancyHandler", "candle.kcf.handlers", revisionNumber);
    }

    public boolean isEnabled(Hashtable locContext, Object target,
                             Object[] commandIds) {

        // In prototype mode only COPYFROM_COMPARE is allowed, and COPYFROM_COMPARE
        // is only allowed in prototype mode.

        //  Set up the flow code normal vars ...
        final Function func = unit.entry(entryOf.Public, "isEnabled1");
        boolean locInfo = true;
        boolean returnVal = true;
        Object[] passTarget = new Object[1];
        TreeItem[] locItems;

        // The target is wrapped in a one-element array so that convertTargets and the superclass
        // can take it like a selection.
        passTarget[0] = target;

        // Convert targets to KCFTreeitems
        locItems = this.convertTargets(passTarget);

        // Only the first command id is examined.
        String cmdString = commandIds[0].toString();

        // copy-from compares need ATO support
        if (cmdString.equals("COPYFROM_COMPARE") && UpdateStatus.isATOEnabled() != true) {
            returnVal = false;
        }

        if (locItems[0].isPrototype()) {

            if (cmdString.equals("COPYFROM_COMPARE") != true)
                returnVal = false;
            else if (cmdString.equals("COPYFROM_COMPARE") == true) {
                    BadReturnCode bc = new BadReturnCode(0);
                    // The returned table is ignored here; only bc.retCode is used, as a test that
                    // a copied-from record exists.
                    KCFMULRECS.getCopiedFromHandle(locItems[0].handle, bc);
                    if ((locItems[0].parentItem.toType == 28) ||
                                (bc.retCode != 0)) {
                        returnVal = false;
                     }
             }
        } else {
                if (cmdString.equals("COPYFROM_COMPARE") == true) {
                   returnVal = false;
                }
        }
        // returnVal is only ever switched to false, so any failed rule disables the command
        // without consulting the superclass.
        if (returnVal != true) {
            func.exitFunction(false);
            return false;
        }

        locInfo = super.isEnabled(locContext, passTarget, commandIds);
        func.exitFunction(locInfo);
        return locInfo;
    }

    /**
     * Multi-target check. It applies the same per-item rules as the single-target version, then
     * decides COMP_ASK and COMP_DEF itself and passes other commands to the superclass.
     */
    public boolean isEnabled(Hashtable locContext, Object[] locTargets,
                             Object[] commandIds, int commandCount) {
        //  Set up the flow code normal vars ...
        final Function func = unit.entry(entryOf.Public, "isEnabled2");
        boolean locInfo = true;
        boolean returnVal = true;
        TreeItem[] locItems;

        // Supposed to compare two items.  Isn't good if there are more than two items
        // to compare.

        if ((locTargets != null) && (locTargets.length > 2)) {
            // A compare takes at most two items, so three or more targets are disabled before any
            // conversion happens.
            return false;
        }

        // Convert targets to KCFTreeitems
        locItems = this.convertTargets(locTargets);

        String cmdString = commandIds[0].toString();

        // copy-from compares need ATO support
        if (cmdString.equals("COPYFROM_COMPARE") && UpdateStatus.isATOEnabled() != true) {
            returnVal = false;
        }

        // In prototype mode only COPYFROM_COMPARE is allowed.
        for (int i = 0; i < locItems.length; i++) {

            if (locItems[i].isPrototype()) {

                if (cmdString.equals("COPYFROM_COMPARE") != true)
                    returnVal = false;
                else if (cmdString.equals("COPYFROM_COMPARE") == true) {
                    BadReturnCode bc = new BadReturnCode(0);
                    KCFMULRECS.getCopiedFromHandle(locItems[i].handle, bc);
                    if ((locItems[i].parentItem.toType == 28) ||
                            (bc.retCode != 0)) {
                            returnVal = false;
                    }

                }
             } else {

                    if (cmdString.equals("COPYFROM_COMPARE") == true) {
                        returnVal = false;
                    }
             }
        }
        if (returnVal != true) {
           func.exitFunction(false);
           return false;
        }

        // COMP_ASK and COMP_DEF need the first item not to be a group, exactly two targets, and
        // equal toType and resType on both. For example, a single target logs "Incorrect number of
        // target items" and returns false.
        if ((commandIds[0].toString().compareTo("COMP_ASK") == 0) || (commandIds[0].toString().compareTo("COMP_DEF") == 0)) {
            if (locItems[0].isGroup() == true)
                locInfo = false;
            else
                if (locTargets.length != 2) {
                    if (func.isTracing(classOf.Flow))
                        func.print("Incorrect number of target items for "+ commandIds[0].toString());
                    locInfo = false;
                } else
                    if ( (locItems[0].toType != locItems[1].toType) ||
                         (locItems[0].resType != locItems[1].resType) ) {
                        if (func.isTracing(classOf.Flow))
                            func.print("Target type mismatch for " + commandIds[0].toString());
                        locInfo = false;
                    }
        }
        else {
            // Any other command takes the superclass's answer.
            locInfo = super.isEnabled(locContext, locTargets, commandIds, commandCount);
        }
        func.exitFunction(locInfo);
        return locInfo;
    }

    /**
     * Two targets run a direct compare. With any other count, COPYFROM_COMPARE compares the first
     * item with its copied-from item, and remaining commands start a DiscrepancyTask.
     */
    public void execute(Hashtable locContext, Object[] locTargets,
                        Object[] commandIds, int commandCount) {
        final Function func = unit.entry(entryOf.Public, "execute");
        TreeItem[] locItems;

        // Normal creation of a return code object to be used in checking
        //  code.
        BadReturnCode bc = new BadReturnCode(0);

        try {
            // Convert targets to KCFTreeitems
            locItems = this.convertTargets(locTargets);

            // If comparing two items ...
            if (locItems.length == 2) {
                TableData td = null;
                // COMP_DEF queries with option code 0, passing both items' handles and to_vers
                // values.
                if (commandIds[0].toString().compareTo("COMP_DEF") == 0)
                    td = KCFDISCR.runQuery(0,locItems[0].handle,locItems[1].handle,
                         locItems[0].to_vers,locItems[1].to_vers, bc);
                else if (commandIds[0].toString().compareTo("COMP_ASK") == 0) {
                    // ... if doing a compare using options, first ask
                    // the user which options to use
                    String [] names = new String[2];
                    names[0] = locItems[0].name;
                    names[1] = locItems[1].name;

                    // Set up the dialog ...
                    CompOptions wndDialog;
                    Frame wnd = WindowAdapter.getFrame(
                                  this.convertContextToAdapter
                        (locContext).getTheTree());
                    wndDialog = new CompOptions(wnd, 
                             KcfBundle.getBundle().getString("COMP_OPT_FTITLE"), names);
                    wndDialog.setVisible(true);

                    // An option1 of -1 is treated as cancel and leaves without a query. Otherwise
                    // the option code is option1 + 2*option2, so option1=1 and option2=1 give 3,
                    // and option1=0 and option2=1 give 2.
                    if (wndDialog.option1 == -1) {
                       func.exit();
                       return;
                    }
                    // Run the query with options
                    td = KCFDISCR.runQuery((wndDialog.option1 + 2*wndDialog.option2), 
                          locItems[0].handle,locItems[1].handle,
                          locItems[0].to_vers,locItems[1].to_vers, bc);
                  }

                  // The result table is dumped only when Detail tracing is on and a table came
                  // back.
                  if (func.isTracing(classOf.Detail) && (td != null)) {
                       td.dump("Compares", true, func);
                  }
                  // Check for messages or errors in the query call

                  if (bc.retCode != 0) {
                     // These two return codes get the information dialog; every other non-zero
                     // code gets the standard error dialog. Either way no compare window opens.
                     if ((bc.retCode == 4331545) || (bc.retCode == 4331999))
                          bc.displayInformationDialog();
                     else
                          bc.displayDialog();
                     return;
                  }
                  else {
                      CompFrame wndFrame = new CompFrame(td, locItems[0].name, locItems[1].name);
                      // The frame is shown only if its constructor left bVisible true.
                      if (wndFrame.bVisible == true) {
                          wndFrame.setVisible(true);
                      }
                      func.exit();
                      return;
                  }
                }
                else {
                    // compare this item to the one it was copied from.
                    if (commandIds[0].toString().compareTo("COPYFROM_COMPARE") == 0) {
                        // Row 0 of the copied-from table supplies the partner handle (COPYHANDLE)
                        // and its display name (TO_NAME).
                        TableData td = null;
                        String xtarget  = null;
                         // get a handle to get a table data object
                         td = KCFMULRECS.getCopiedFromHandle(locItems[0].handle, bc);

                         // check for an error, if so let the user know
                         if (bc.retCode != 0) {
                            bc.displayDialog();
                            return;
                         }
                         xtarget = td.getItem(0,"COPYHANDLE").toString();
                         String name2 = td.getItem(0,"TO_NAME").toString();
                         TableData td2 = null;
                         // Versions are passed as 0 for both sides, unlike the two-item compare,
                         // which uses each item's to_vers.
                         td2 = KCFDISCR.runQuery(0,locItems[0].handle,xtarget,
                                                 0,0, bc);
                         if (func.isTracing(classOf.Detail) && (td2 != null)) {
                             td2.dump("Compares", true, func);
                         }
                          // Check for messages or errors in the query call

                          if (bc.retCode != 0) {
                             if ((bc.retCode == 4331545) || (bc.retCode == 4331999))
                                  bc.displayInformationDialog();
                             else
                                  bc.displayDialog();
                             return;
                          }
                          else {
                              // The right-hand title is the copied-from name prefixed with "Copied
                              // From:" and a tab.
                              CompFrame wndFrame = new CompFrame(td2, locItems[0].name,
                                "Copied From:\t" + name2);
                              if (wndFrame.bVisible == true) {
                                  wndFrame.setVisible(true);
                              }
                              func.exit();
                              return;
                          }
                    }
                    else {
                        // find the KCFBaseTreeAdapter store
                        KCFBaseTreeAdapter adapter = this.convertContextToAdapter(locContext);

                        // When an adapter is found, it runs its pre-command change check before
                        // the task starts; the task is created even when the adapter is null.
                        if (adapter != null) {
                            adapter.checkForChangesBeforeExecutingCommand();
                        }
                        // run the discrepancy task
                        DiscrepancyTask rptTask = new DiscrepancyTask(adapter, locItems);
                        rptTask.go();
                    }

                }

        } catch ( Exception awe ) {
            // Any exception is printed and swallowed, so the command fails quietly without a
            // dialog.
            awe.printStackTrace();

        }
        func.exit();
    }

}
