package candle.kcf.handlers;

import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.adapters.KCFPrototypeTreeAdapter;
import candle.kcf.dialogs.ScheduleButtonPanel;
import candle.kcf.dialogs.TwoColumnListDialog;
import candle.kcf.retriever.TableData;
import candle.kcf.tables.KCFAFUNC;
import candle.kcf.tables.KCFMULRECS;
import candle.kcf.tables.KCFNAV;
import candle.kcf.tables.KCFTPLGY;
import candle.kcf.tree.TreeItem;
import candle.kcf.tree.TypeInfo;
import candle.kcf.util.BadReturnCode;
import candle.kcf.util.UpdateStatus;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.util.Hashtable;

/**
 * Handles REVERT_TO_BASE, OPEN_BASE_OBJECT, SELECT_BASE_OBJECT, SELECT_PROTO_OBJECT and
 * COPYFROM_LOCATE, always on the first target.
 */
public class KCFRevertToBaseHandler extends KCFNoMultiNoViewHandler {

    public static String revisionNumber = "$Revision: 1.9 $";
    
    // The unit which is used for the trace flow objects.
    
    static Unit unit = null;
    
    static {
        unit = new Unit("KCFRevertToBaseHandler", "candle.kcf.handlers", revisionNumber);
    }

    public boolean isEnabled(Hashtable locContext, Object[] locTargets, Object[] commandIds, int commandCount) {
        
        // if this command is REVERT_TO_BASE, OPEN_BASE_OBJECT, SELECT_PROTO_OBJECT, SELECT_BASE_OBJECT
        // or COPYFROM_LOCATE, then the KcfBaseTreeItem needs to satisfy certain conditions
        
        // Set up the flow code normal variables ....
        
        final Function func = unit.entry(entryOf.Public, "isEnabled2");
        
        // Checks run cheapest first: ATO for COPYFROM_LOCATE, then the command list, then the open
        // prototype tree. Targets are converted only after that.
        String cmdString = commandIds[0].toString();    // what command is this?
 
        // copyfrom/locate needs AtO mode
         
        if( cmdString.equals("COPYFROM_LOCATE") && (UpdateStatus.isATOEnabled() != true) ) {
                func.exitFunction(false);
                return false;
        }
       
        // Any other command is disabled.

        if ((cmdString.equals("REVERT_TO_BASE") || cmdString.equals("OPEN_BASE_OBJECT") || cmdString.equals("SELECT_PROTO_OBJECT") || cmdString.equals("SELECT_BASE_OBJECT") || cmdString.equals("COPYFROM_LOCATE")) != true) {
            if(func.isTracing(classOf.Flow)) {
                func.print("Wrong command:  '" + cmdString + "'");
            }
            
            func.exitFunction(false);
            return false;
        }
        
        // Selecting the object in the prototype tree needs an open prototype tree.
        
        if( cmdString.equals("SELECT_PROTO_OBJECT") && (findPrototype(locContext) == null) ) {
             if(func.isTracing(classOf.Flow)) {
                func.print("Prototype tree not open to select the base object");
             }
            func.exitFunction(false);
            return false;
        }
        
        TreeItem[] locItems = this.convertTargets(locTargets);
        // Type data of the first item, used by the type override and the trace output.
        TypeInfo locInfo = locItems[0].typeInfo;    // make things easier
        boolean returnValue = true;
        
        // copyfrom/locate needs a prototype item that has a copied-from item
        
        if ( cmdString.equals("COPYFROM_LOCATE") ) {
  
             // COPYFROM_LOCATE uses the same test as COPYFROM_COMPARE: a prototype item, a parent
             // toType other than 28, and a copied-from record.
             if (locItems[0].isPrototype()) {
                   BadReturnCode bc = new BadReturnCode(0);
                   KCFMULRECS.getCopiedFromHandle(locItems[0].handle, bc);
                   if ((locItems[0].parentItem.toType == 28) ||
                               (bc.retCode != 0)) {
                                      returnValue = false;
                    }
             } else
                   returnValue = false;
        } else {
                // conditionals for a command, REVERT_TO_BASE, OPEN_BASE_OBJECT, SELECT_PROTO_OBJECT or SELECT_BASE_OBJECT.
                        
                    if (locItems[0].mdl_use == 0)
                        returnValue = false;
                        
                    else if (locItems[0].isPrototype())
                           returnValue = false;        
        }
        
        // resType 4096 with toType 64 is always enabled
        
        if (locInfo.resType == 4096 && locInfo.toType == 64)
            returnValue = true;
        
        // The resType 4096 and toType 64 override above enables even a prototype or mdl_use 0
        // item; such items still go to the superclass.
        if ( returnValue != true ) {
            if (func.isTracing(classOf.Flow)) {
                func.print("no match"+  
                       ":  mdl_use = " + locItems[0].mdl_use +
                       ", isPrototype = " + locItems[0].isPrototype() +
                       ", resType = " + locInfo.resType +
                       ", toType = " + locInfo.toType );
            }
            
            func.exitFunction(false);
            return returnValue;
        }
       
        // Set up return results
        
        returnValue = super.isEnabled(locContext, locTargets, commandIds, commandCount);
        
        if(func.isTracing(classOf.Flow)) {
            func.print( "result is from parent class");
        }
         
        // exit stuff...
        
        func.exitFunction(returnValue);
        return returnValue;
    }


    /**
     * The command checks are independent ifs, and each command id matches at most one of them.
     */
    public void execute(Hashtable locContext, Object[] locTargets, Object[] commandIds, int commandCount) {
        
        // Add flow stuff to the code here ...
        
        final Function func = unit.entry(entryOf.Public, "execute");
       
        // Get the command id, then decide what to do about it.
        
        String cmdId = commandIds[0].toString();
        
        // If it is revert to base, call this function ...
        
        if (cmdId.equals("REVERT_TO_BASE"))
            revertToBase(locContext, locTargets);
            
        // if open base object -- run this one ...
        
        if (cmdId.equals("OPEN_BASE_OBJECT"))
            openBaseObject(locContext, locTargets);
               

        // if select base object -- run this one ...
        
        if (cmdId.equals("SELECT_BASE_OBJECT"))
            selectBaseObject(locContext, locTargets);
        
        // if base object is in prototype, make it the current item...
        if (cmdId.equals("SELECT_PROTO_OBJECT"))
            selectProtoObject(locContext, locTargets);

        // Try to find the copied from item
        if (cmdId.equals("COPYFROM_LOCATE"))
            selectCopiedFromObject(locContext, locTargets);

        // exit the command run
        
        func.exit();
       
    }
    
    // Call to show what the base object is ...

    private void openBaseObject(Hashtable locContext, Object[] locTargets) {
        // Follows the item's reference to its base object and opens a dialog for it. Row 0, column
        // 0 of the findReference table holds the reference handle.
        try {
            TreeItem[] locItems = this.convertTargets(locTargets);
            
            // Creates error handling
            
            BadReturnCode bc = BadReturnCode.make();
          
            // Gets the reference handle 
            
            TableData td = KCFNAV.findReference(locItems[0].handle, bc);
            
            if (bc.retCode != 0) {
                bc.displayDialog();
                return;
            }
            
            // A null table ends the command quietly, without a message.
            if (td != null) {
                
                // get a handle to the reference
                
                String ref_handle = td.getItem(0,0).toString();
                
                // use the reference handle to collect some more information about the item
                 
                td = KCFTPLGY.getItemAttributes(ref_handle, bc);
                
                if (bc.retCode != 0) {
                    bc.displayDialog();
                    return;
                }
                
                if (td != null) {
                    // Non-numeric type columns throw NumberFormatException into the catch below.
                    int toType = Integer.parseInt(td.getItem(0,"TO_TYPE").toString());
                    int resType = Integer.parseInt(td.getItem(0,"RES_TYPE").toString());
                 
                    String name = td.getItem(0,"TO_NAME").toString();
                    TypeInfo locInfo = TypeInfo.make(toType, resType);
                    
                    // An unknown toType/resType pair is reported only on standard output.
                    if (locInfo.isOk) {
                        // Here we have a GUI that can be drawn to open the correct editor
                        
                        ScheduleButtonPanel buttonPanel = new ScheduleButtonPanel();
                        TwoColumnListDialog tab = TwoColumnListDialog.make(ref_handle, locInfo.objectName, name, 100, false, buttonPanel, null, null, null, null);
                        buttonPanel.setTwoColumnList(tab);
                        if(tab != null) {
                            tab.setVisible(true);
                        } else {
                            System.out.println("no TwoColumnListDialog created");
                        }
                    } else {
                        System.out.println("Invalid toType/resType:  " + toType + " / " + resType);
                    }
                }
            }
        } catch ( Exception awe ) {
            awe.printStackTrace();
        }
    }
    
    // Revert the item to its base; the changes go back to the database.
    
    private void revertToBase(Hashtable locContext, Object[] locTargets) {
        // find canvas for the KCFBaseTreeAdapter that we belong to
        KCFBaseTreeAdapter adapter = convertContextToAdapter(locContext);

        Function func = unit.entry(entryOf.Public, "revertToBase");
  
        try {
            TreeItem[] locItems = this.convertTargets(locTargets);
            
            // Creates error handling
          
            BadReturnCode bc = BadReturnCode.make();
            
            // Calls to revert the item ...
            
            KCFAFUNC.revertToBase(locItems[0].handle, bc);
            
            if(func.isTracing(classOf.Flow)) {
                func.print("retcode = " + bc.retCode);
            }
            
            // If the return is OK then let the user know something about it, otherwise,
            // register the error properly.
            
            if (bc.retCode == 0){
                // The right side is refreshed only after success, so it shows the reverted item.
                bc.displaySuccess();
                if (adapter != null)
                    adapter.refreshRightSide();
            } else {
                bc.displayDialog();
            }
        } catch ( Exception awe ) {
            awe.printStackTrace();
            
        }
        func.exit();
    }
       

    // Select the base object of the item in the tree.

    private void selectBaseObject(Hashtable locContext, Object[] locTargets) {

        // find canvas for the KCFBaseTreeAdapter that we belong to
        KCFBaseTreeAdapter adapter = convertContextToAdapter(locContext);

        // if we don't have an adapter then get out of here ...
        if(adapter == null)
            return;

        // The navigate rows form a path. Row 0 is looked up anywhere in the tree and each later
        // row as a child of the previous item. Every step but the last is expanded, and only the
        // last is selected.
        try {
            TreeItem[] locItems = this.convertTargets(locTargets);

            // Creates error handling

            BadReturnCode bc = BadReturnCode.make();

            // Gets the reference handle

            TableData td = KCFNAV.findReference(locItems[0].handle, bc);

            if (bc.retCode != 0) {
                bc.displayDialog();
                return;
            }

            // get a handle to the reference

            String ref_handle = td.getItem(0,"REF_HNDL").toString();

            // use the reference handle to get the navigation path to the item

            BadReturnCode bc2 = BadReturnCode.make();
            // Uses its own return code object, so this check is separate from the findReference
            // result.
            TableData td2 = KCFNAV.navigate(ref_handle, bc2);

            if (bc2.retCode != 0) {
                bc2.displayDialog();
                return;
            }

            // If the first handle is not in the tree, nothing is expanded or selected.
            TreeItem thing = adapter.findTreeItemForHandle(td2.getItem(0,"NAV_HANDLE").toString());

            if (thing != null) {

                    // It found a handle ...
                    adapter.forceTreeExpansion(thing);

                    // Is there anything to traverse?!?!
                    int ii = td2.getRowCount();
                    if (ii > 1)
                        for (int jj = 1; jj < ii; jj++) {
                            // A step that is not found ends the walk with the selection unchanged.
                            thing = adapter.findTreeItem(thing, td2.getItem(jj,"NAV_HANDLE").toString());
                            if (thing == null) 
                                return;
                            if (jj < ii-1)
                                adapter.forceTreeExpansion(thing);
                        }
                    adapter.resetSelection(thing);
            }
        } catch ( Exception awe ) {
            awe.printStackTrace();
        }
    }


    private void selectCopiedFromObject(Hashtable locContext, Object[] locTargets){

        // find canvas for the KCFBaseTreeAdapter that we belong to
        KCFBaseTreeAdapter adapter = convertContextToAdapter(locContext);

        // if we don't have an adapter then get out of here ...
        if(adapter == null)
            return;

        // Same path walk as selectBaseObject, but it starts from the COPYHANDLE of the copied-from
        // record.
        try {
            TreeItem[] locItems = this.convertTargets(locTargets);

            // Creates error handling

            BadReturnCode bc = BadReturnCode.make();
            String xtarget  = null;
            TableData td = KCFMULRECS.getCopiedFromHandle(locItems[0].handle, bc);

            if (bc.retCode != 0) {
                bc.displayDialog();
                return;
            }

            xtarget = td.getItem(0,"COPYHANDLE").toString();

            BadReturnCode bc2 = BadReturnCode.make();

            // use the copied-from handle to get the navigation path to the item
            TableData td2 = KCFNAV.navigate(xtarget, bc2);

            if (bc2.retCode != 0) {
                bc2.displayDialog();
                return;
            }

            TreeItem thing = adapter.findTreeItemForHandle(td2.getItem(0,"NAV_HANDLE").toString());

            if (thing != null) {

                    // It found a handle ...
                    adapter.forceTreeExpansion(thing);

                    // Is there anything to traverse?!?!
                    int ii = td2.getRowCount();
                    if (ii > 1)
                        for (int jj = 1; jj < ii; jj++) {
                            thing = adapter.findTreeItem(thing, td2.getItem(jj,"NAV_HANDLE").toString());
                            if (thing == null) 
                                return;
                            if (jj < ii-1)
                                adapter.forceTreeExpansion(thing);
                        }
                    adapter.resetSelection(thing);
            }
        } catch ( Exception awe ) {
            awe.printStackTrace();
        }
    }

    /**
     * isEnabled already requires an open prototype tree. It is looked up again here, and the
     * command does nothing without it.
     */
    private void selectProtoObject(Hashtable locContext, Object[] locTargets) {

        // find the prototype tree adapter
        KCFPrototypeTreeAdapter adapter = findPrototype(locContext);

        // if we don't have an adapter then get out of here ...
        if(adapter == null)
            return;

        try {
            TreeItem[] locItems = this.convertTargets(locTargets);

            // Creates error handling

            BadReturnCode bc = BadReturnCode.make();

            // Gets the reference handle

            TableData td = KCFNAV.findReference(locItems[0].handle, bc);

            if (bc.retCode != 0) {
                bc.displayDialog();
                return;
            }

            // get a handle to the reference

            String ref_handle = td.getItem(0,"REF_HNDL").toString();

            // use the reference handle to get the navigation path to the item
             
            BadReturnCode bc2 = BadReturnCode.make();
            TableData td2 = KCFNAV.navigate(ref_handle, bc2);

            if (bc2.retCode != 0) {
                bc2.displayDialog();
                return;
            }

            // The path is walked in the prototype tree, not in the tree the command came from.
            TreeItem thing = adapter.findTreeItemForHandle(td2.getItem(0,"NAV_HANDLE").toString());

            if (thing != null) {

                    // It found a handle ...
                    adapter.forceTreeExpansion(thing);

                    // Is there anything to traverse?!?!
                    int ii = td2.getRowCount();
                    if (ii > 1)
                        for (int jj = 1; jj < ii; jj++) {
                            thing = adapter.findTreeItem(thing, td2.getItem(jj,"NAV_HANDLE").toString());
                            if (thing == null) 
                                return;
                            if (jj < ii-1)
                                adapter.forceTreeExpansion(thing);
                        }
                    adapter.resetSelection(thing);
            }
        } catch ( Exception awe ) {
            awe.printStackTrace();
        }
    }
}
