/*
 * Starts a Swing window for a user and a data file: logs the user on, makes the configuration
 * server the retriever, and shows the configuration and prototype trees as tabs, each beside its
 * right side. The ten command ids share three handlers: the first four go to the discrepancy
 * handler, the fifth to a replicate handler, and the rest to the revert handler. The Selected menu
 * and the right-click popup are rebuilt on each opening from the selection in the tree of the
 * current tab. Clearing the update-mode box on failure shows the error.
 */
package candle.fw.pres;

import candle.cms.ConfigServer;
import candle.fw.model.PBasedModel;
import candle.fw.model.UserManager;
import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.adapters.KCFPrototypeTreeAdapter;
import candle.kcf.dialogs.FindDialog;
import candle.kcf.handlers.KCFCommandHandler;
import candle.kcf.handlers.KCFDiscrepancyHandler;
import candle.kcf.handlers.KCFReplicateHandler;
import candle.kcf.handlers.KCFRevertToBaseHandler;
import candle.kcf.retriever.Retriever;
import candle.kcf.tree.TreeItem;
import candle.kcf.util.BadReturnCode;
import candle.kcf.util.UpdateStatus;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.TreePath;

/**
 * Stand-in for the host console that loads this client: it logs the user on, connects the
 * configuration server, shows the configuration tree and the prototype tree with their right
 * sides, an update-mode switch, Find, and the client's commands on the selected items, each
 * enabled and run by its handler.
 *
 * Start: java -cp target/classes candle.fw.pres.Console [data file] [user id]
 */
public class Console {
    /** the commands of the Selected menu and the handler of each */
    static final String[] COMMANDS = {"COMP_DEF", "COMP_ASK", "COPYFROM_COMPARE", "DISCREPANCY", "REPLICATE",
        "REVERT_TO_BASE", "OPEN_BASE_OBJECT", "SELECT_BASE_OBJECT", "SELECT_PROTO_OBJECT", "COPYFROM_LOCATE"};
    static final String[] LABELS = {"Compare", "Compare with options...", "Compare with copied-from",
        "Discrepancy report", "Replicate...", "Revert to base", "Open base object", "Select base object",
        "Select in prototype tree", "Locate copied-from"};

    final JFrame frame = new JFrame("Configuration");
    final KCFBaseTreeAdapter configTree;
    final KCFPrototypeTreeAdapter prototypeTree;
    final JTabbedPane tabs = new JTabbedPane();
    final JCheckBox updateMode = new JCheckBox("Update mode");
    final Hashtable handlers = new Hashtable();

    public static void main(String[] args) {
        final String file = args.length > 0 ? args[0] : "stubs/sample-config.xml";
        final String user = args.length > 1 ? args[1] : System.getProperty("user.name");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new Console(new ConfigServer(file), user).frame.setVisible(true);
            }
        });
    }

    Console(ConfigServer server, String user) {
        UserManager.logon(user);
        Retriever.setRetriever(server);
        UpdateStatus.setisATOEnabled(server.isATOEnabled());
        System.setProperty("kjr.based.on", "true");
        KCFBaseTreeAdapter.parentFrame = frame;
        frame.setTitle("Configuration - " + user);

        configTree = new KCFBaseTreeAdapter();
        prototypeTree = new KCFPrototypeTreeAdapter();
        tabs.addTab("Configuration", view(configTree));
        tabs.addTab("Prototypes", view(prototypeTree));

        KCFCommandHandler discrepancy = new KCFDiscrepancyHandler();
        KCFCommandHandler revert = new KCFRevertToBaseHandler();
        for (int i = 0; i < COMMANDS.length; i++) {
            handlers.put(COMMANDS[i], i < 4 ? discrepancy : (i == 4 ? new KCFReplicateHandler() : revert));
        }

        updateMode.addActionListener(e -> switchUpdateMode());
        JMenuBar bar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        JMenuItem find = new JMenuItem("Find...");
        find.addActionListener(e -> find());
        fileMenu.add(find);
        JMenuItem exit = new JMenuItem("Exit");
        exit.addActionListener(e -> System.exit(0));
        fileMenu.add(exit);
        bar.add(fileMenu);
        final JMenu selected = new JMenu("Selected");
        selected.addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) {
                selected.removeAll();
                fillCommands(selected.getPopupMenu());
            }
            public void menuDeselected(MenuEvent e) {}
            public void menuCanceled(MenuEvent e) {}
        });
        bar.add(selected);
        bar.add(updateMode);
        frame.setJMenuBar(bar);
        frame.getContentPane().add(tabs, BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(900, 600);
    }

    /** A tree beside its right side, with the commands on a right click. */
    private JSplitPane view(final KCFBaseTreeAdapter adapter) {
        final JTree tree = adapter.getTheTree();
        tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) { popup(e); }
            public void mouseReleased(MouseEvent e) { popup(e); }
            private void popup(MouseEvent e) {
                if (!e.isPopupTrigger()) return;
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path != null && !tree.isPathSelected(path)) tree.setSelectionPath(path);
                JPopupMenu menu = new JPopupMenu();
                fillCommands(menu);
                menu.show(tree, e.getX(), e.getY());
            }
        });
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), adapter.getRightSide());
        split.setDividerLocation(350);
        return split;
    }

    KCFBaseTreeAdapter currentTree() {
        return tabs.getSelectedIndex() == 1 ? prototypeTree : configTree;
    }

    Hashtable context() {
        Hashtable context = new Hashtable();
        context.put("KCF_ADAPTER", currentTree());
        context.put("KCF_PROTOTYPE", prototypeTree);
        return context;
    }

    /** One item a command, enabled when its handler says so for the selected items. */
    void fillCommands(JPopupMenu menu) {
        final Object[] targets = currentTree().getSelectedNodes();
        for (int i = 0; i < COMMANDS.length; i++) {
            final Object[] ids = {COMMANDS[i]};
            final KCFCommandHandler handler = (KCFCommandHandler)handlers.get(COMMANDS[i]);
            JMenuItem item = new JMenuItem(LABELS[i]);
            item.setEnabled(isEnabled(handler, targets, ids));
            item.addActionListener(e -> handler.execute(context(), targets, ids, targets.length));
            menu.add(item);
        }
    }

    /** The host asks a single target's form for one item and the counted form for several. */
    boolean isEnabled(KCFCommandHandler handler, Object[] targets, Object[] ids) {
        if (targets.length == 0) return false;
        if (targets.length == 1) return handler.isEnabled(context(), targets[0], ids);
        return handler.isEnabled(context(), targets, ids, targets.length);
    }

    void switchUpdateMode() {
        BadReturnCode brc = BadReturnCode.make();
        if (!UpdateStatus.resetUpdateMode(updateMode.isSelected(), brc)) {
            UpdateStatus.setUpdateMode(false);
            updateMode.setSelected(false);
            brc.displayDialog();
        }
    }

    void find() {
        KCFBaseTreeAdapter adapter = currentTree();
        TreeItem root = (TreeItem)((PBasedModel)adapter.getTreeModel().getRoot()).getProperty("KCF_TREEITEM");
        FindDialog dialog = new FindDialog(frame, "Find", false, adapter.getSelectedItems(), adapter, root.handle);
        dialog.setVisible(true);
    }
}
