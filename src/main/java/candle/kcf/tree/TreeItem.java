/*
 * Holds one tree object's columns parsed from a result row, a link to its parent item, and the
 * TypeInfo looked up from its toType and resType pair.
 */
package candle.kcf.tree;

import candle.kcf.retriever.TableData;

/**
 * One object of the configuration tree, made from a KCFTPLGY row.
 */
public class TreeItem {
    public static String revisionNumber = "$Revision: 1.1 $";

    public String handle;
    public String name;
    public int toType;
    public int resType;
    public int to_vers;
    public int mdl_use;
    public TreeItem parentItem;
    public TypeInfo typeInfo;

    public TreeItem(TableData td, int row, TreeItem parent) {
        handle = td.getItem(row, "TO_HNDL").toString();
        name = td.getItem(row, "TO_NAME").toString();
        // Each numeric column goes through parseInt, so a non-numeric value makes the constructor
        // throw NumberFormatException.
        toType = Integer.parseInt(td.getItem(row, "TO_TYPE").toString());
        resType = Integer.parseInt(td.getItem(row, "RES_TYPE").toString());
        to_vers = Integer.parseInt(td.getItem(row, "TO_VERS").toString());
        mdl_use = Integer.parseInt(td.getItem(row, "MDL_USE").toString());
        parentItem = parent;
        typeInfo = TypeInfo.make(toType, resType);
    }

    /** A prototype carries its resource type plus 4096. */
    public boolean isPrototype() {
        // For example, a resType of 4101 (5 plus 4096) is a prototype, while 5 is not.
        return resType >= 4096;
    }

    public boolean isGroup() {
        // Only toType 1 and 3 count; the root (0) and toType 26 to 28 do not.
        return toType == 1 || toType == 3;
    }

    /**
     * Returns the name, so string conversion shows the object's name.
     */
    public String toString() {
        return name;
    }
}
