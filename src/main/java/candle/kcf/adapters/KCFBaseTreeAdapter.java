package candle.kcf.adapters;

import candle.fw.model.PBasedModel;
import candle.fw.model.PBasedTreeModel;
import candle.kcf.dialogs.TwoColumnListDialog;
import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.AttributeData;
import candle.kcf.retriever.ConfigurationProperty;
import candle.kcf.retriever.TableData;
import candle.kcf.tables.KCFPROP;
import candle.kcf.tables.KCFTPLGY;
import candle.kcf.tree.TreeItem;
import candle.kcf.util.BadReturnCode;
import candle.kcf.util.ErrorMessages;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * The configuration tree of one graph (0 here) with its right side, the read-only properties of
 * the selected object. Each node is a PBasedModel holding its TreeItem under KCF_TREEITEM; the
 * kids of a node are read from the server the first time it is expanded. Until then the node
 * reports that it allows children, so the tree shows an expand handle; a node found to have no
 * kids stops allowing them and becomes a leaf.
 */
public class KCFBaseTreeAdapter implements TreeWillExpandListener {

    public static String revisionNumber = "$Revision: 1.1 $";
    static Unit unit = new Unit("KCFBaseTreeAdapter", "candle.kcf.adapters", revisionNumber);

    /** The console frame, owner of the dialogs opened for this client; the console sets it. */
    public static Frame parentFrame = null;

    static final String ITEM_KEY = "KCF_TREEITEM";
    private static final String LOADED_KEY = "KCF_LOADED";

    private final PBasedTreeModel treeModel;
    private final JTree theTree;
    private final DefaultTableModel propertyModel;
    private final JPanel rightSide = new JPanel(new BorderLayout());

    public KCFBaseTreeAdapter() {
        this(0);
    }

    protected KCFBaseTreeAdapter(int graph) {
        Function f = unit.entry(entryOf.Public, "KCFBaseTreeAdapter");
        String[] columns = { KcfBundle.getBundle().getString("ADAPTER_PROP_NAME"),
                             KcfBundle.getBundle().getString("ADAPTER_PROP_VALUE") };
        propertyModel = new DefaultTableModel(columns, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        rightSide.add(new JScrollPane(new JTable(propertyModel)), BorderLayout.CENTER);

        PBasedModel root = new PBasedModel();
        BadReturnCode brc = BadReturnCode.make();
        TableData td = KCFTPLGY.getRoot(graph, brc);
        if (brc.retCode == 0 && td != null && td.getRowCount() > 0) {
            TreeItem item = new TreeItem(td, 0, null);
            root.setProperty(ITEM_KEY, item);
            root.setUserObject(item);
        } else {
            // The tree shows why it is empty instead of stopping the console with a dialog.
            root.setUserObject(ErrorMessages.getErrorMessage(brc.retCode, brc.subtext));
            root.setAllowsChildren(false);
        }
        treeModel = new PBasedTreeModel(root);
        treeModel.setAsksAllowsChildren(true);
        // JTree marks its root expanded without asking the listener, so the root's kids come first.
        loadKids(root);
        theTree = new JTree(treeModel);
        theTree.addTreeWillExpandListener(this);
        theTree.addTreeSelectionListener(e -> refreshRightSide());
        f.exit();
    }

    public JTree getTheTree() {
        return theTree;
    }

    public PBasedTreeModel getTreeModel() {
        return treeModel;
    }

    /** The properties of the selected object, read-only. */
    public JComponent getRightSide() {
        return rightSide;
    }

    public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
        PBasedModel node = (PBasedModel) event.getPath().getLastPathComponent();
        loadKids(node);
        if (node.getChildCount() == 0) {
            throw new ExpandVetoException(event);
        }
    }

    public void treeWillCollapse(TreeExpansionEvent event) {
    }

    /** Reads the kids of a node from the server unless that was done before. */
    private void loadKids(PBasedModel node) {
        if (Boolean.TRUE.equals(node.getProperty(LOADED_KEY)) || !(node.getProperty(ITEM_KEY) instanceof TreeItem)) {
            return;
        }
        Function f = unit.entry(entryOf.Public, "loadKids");
        TreeItem parent = (TreeItem) node.getProperty(ITEM_KEY);
        BadReturnCode brc = BadReturnCode.make();
        TableData td = KCFTPLGY.getChildren(parent.handle, brc);
        if (brc.retCode != 0) {
            // Left unloaded, so a later expansion asks again.
            brc.displayDialog();
            f.exit();
            return;
        }
        int rows = (td == null) ? 0 : td.getRowCount();
        for (int row = 0; row < rows; row++) {
            TreeItem item = new TreeItem(td, row, parent);
            PBasedModel kid = new PBasedModel();
            kid.setProperty(ITEM_KEY, item);
            kid.setUserObject(item);
            node.add(kid);
        }
        if (f.isTracing(classOf.Flow)) {
            f.print(rows + " kids for " + parent.handle);
        }
        node.setProperty(LOADED_KEY, Boolean.TRUE);
        node.setAllowsChildren(rows > 0);
        treeModel.nodeStructureChanged(node);
        f.exit();
    }

    /** The node holding this item (or, failing that, an item with its handle), among loaded nodes. */
    private PBasedModel findNode(TreeItem item) {
        if (item == null) {
            return null;
        }
        PBasedModel byHandle = null;
        Enumeration nodes = ((PBasedModel) treeModel.getRoot()).preorderEnumeration();
        while (nodes.hasMoreElements()) {
            PBasedModel node = (PBasedModel) nodes.nextElement();
            Object o = node.getProperty(ITEM_KEY);
            if (o == item) {
                return node;
            }
            if (byHandle == null && o instanceof TreeItem && item.handle != null
                    && item.handle.equals(((TreeItem) o).handle)) {
                byHandle = node;
            }
        }
        return byHandle;
    }

    /** Searches the nodes loaded so far; null when the handle is not among them. */
    public TreeItem findTreeItemForHandle(String handle) {
        Enumeration nodes = ((PBasedModel) treeModel.getRoot()).preorderEnumeration();
        while (nodes.hasMoreElements()) {
            Object o = ((PBasedModel) nodes.nextElement()).getProperty(ITEM_KEY);
            if (o instanceof TreeItem && ((TreeItem) o).handle.equals(handle)) {
                return (TreeItem) o;
            }
        }
        return null;
    }

    /** The kid of parent with this handle, loading parent's kids first when needed. */
    public TreeItem findTreeItem(TreeItem parent, String handle) {
        PBasedModel node = findNode(parent);
        if (node == null) {
            return null;
        }
        loadKids(node);
        for (int i = 0; i < node.getChildCount(); i++) {
            Object o = ((PBasedModel) node.getChildAt(i)).getProperty(ITEM_KEY);
            if (o instanceof TreeItem && ((TreeItem) o).handle.equals(handle)) {
                return (TreeItem) o;
            }
        }
        return null;
    }

    public void forceTreeExpansion(TreeItem item) {
        PBasedModel node = findNode(item);
        if (node != null) {
            theTree.expandPath(new TreePath(node.getPath()));
        }
    }

    /** Makes the item the only selection and scrolls it into view. */
    public void resetSelection(TreeItem item) {
        PBasedModel node = findNode(item);
        if (node != null) {
            TreePath path = new TreePath(node.getPath());
            theTree.setSelectionPath(path);
            theTree.scrollPathToVisible(path);
        }
    }

    public void scrollToSelected() {
        TreePath path = theTree.getSelectionPath();
        if (path != null) {
            theTree.scrollPathToVisible(path);
        }
    }

    /** Drops the loaded kids of the item's node, reads them again and shows them expanded. */
    public void reloadKidsFor(TreeItem item) {
        Function f = unit.entry(entryOf.Public, "reloadKidsFor");
        PBasedModel node = findNode(item);
        if (node != null) {
            node.removeAllChildren();
            node.setProperty(LOADED_KEY, Boolean.FALSE);
            node.setAllowsChildren(true);
            loadKids(node);
            if (Boolean.TRUE.equals(node.getProperty(LOADED_KEY))) {
                theTree.expandPath(new TreePath(node.getPath()));
            }
        }
        f.exit();
    }

    /**
     * Reads the selected object again: its version and model use (a change raises the version)
     * and its properties, including what it inherits from its base.
     */
    public void refreshRightSide() {
        Function f = unit.entry(entryOf.Public, "refreshRightSide");
        propertyModel.setRowCount(0);
        rightSide.setBorder(null);
        Object node = theTree.getLastSelectedPathComponent();
        Object o = (node instanceof PBasedModel) ? ((PBasedModel) node).getProperty(ITEM_KEY) : null;
        if (o instanceof TreeItem) {
            TreeItem item = (TreeItem) o;
            BadReturnCode brc = BadReturnCode.make();
            TableData td = KCFTPLGY.getItemAttributes(item.handle, brc);
            if (brc.retCode == 0 && td != null && td.getRowCount() > 0) {
                TreeItem fresh = new TreeItem(td, 0, item.parentItem);
                item.to_vers = fresh.to_vers;
                item.mdl_use = fresh.mdl_use;
            }
            brc = BadReturnCode.make();
            AttributeData data = KCFPROP.getAttributes(item.handle, 1, 0, brc);
            if (brc.retCode != 0 || data == null) {
                rightSide.setBorder(BorderFactory.createTitledBorder(
                        ErrorMessages.getErrorMessage(brc.retCode, brc.subtext)));
            } else {
                rightSide.setBorder(BorderFactory.createTitledBorder(item.name));
                Vector props = data.getProperties();
                for (int i = 0; i < props.size(); i++) {
                    ConfigurationProperty p = (ConfigurationProperty) props.elementAt(i);
                    propertyModel.addRow(new Object[] { p.getName(), p.getValue() });
                }
            }
        }
        rightSide.revalidate();
        rightSide.repaint();
        f.exit();
    }

    /** Asks the open property dialogs with unsaved changes to save them. */
    public void checkForChangesBeforeExecutingCommand() {
        TwoColumnListDialog.saveAllPendingChanges();
    }

    /** The selected PBasedModel nodes; empty when nothing is selected. */
    public Object[] getSelectedNodes() {
        TreePath[] paths = theTree.getSelectionPaths();
        if (paths == null) {
            return new Object[0];
        }
        Object[] nodes = new Object[paths.length];
        for (int i = 0; i < paths.length; i++) {
            nodes[i] = paths[i].getLastPathComponent();
        }
        return nodes;
    }

    /** The TreeItems of the selected nodes. */
    public TreeItem[] getSelectedItems() {
        Vector items = new Vector();
        Object[] nodes = getSelectedNodes();
        for (int i = 0; i < nodes.length; i++) {
            Object o = ((PBasedModel) nodes[i]).getProperty(ITEM_KEY);
            if (o instanceof TreeItem) {
                items.addElement(o);
            }
        }
        TreeItem[] result = new TreeItem[items.size()];
        items.copyInto(result);
        return result;
    }
}
