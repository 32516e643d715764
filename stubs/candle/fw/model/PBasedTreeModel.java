package candle.fw.model;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Stand-in for the host console framework's tree model over PBasedModel nodes.
 */
public class PBasedTreeModel extends DefaultTreeModel {

    public PBasedTreeModel(PBasedModel root) {
        super(root);
    }

    /** The parent of a node of this tree, or null for the root or a foreign object. */
    public Object getParentNode(Object node) {
        return (node instanceof TreeNode) ? ((TreeNode) node).getParent() : null;
    }
}
