package candle.kcf;

import candle.cms.ConfigServer;
import candle.fw.model.PBasedModel;
import candle.fw.model.UserManager;
import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.retriever.Retriever;
import candle.kcf.tree.TreeItem;
import candle.kcf.util.BadReturnCode;
import candle.kcf.util.UpdateStatus;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Hashtable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * What the tests share: a server over the test data joined as the console joins it, and the
 * handling of the windows that the client opens (modal ones are driven from the test thread).
 */
public class Gui {

    /** A fresh server over src/test/resources/test-config.xml, the user logged on, update mode as asked. */
    public static ConfigServer connect(String user, boolean update) {
        ConfigServer server = new ConfigServer("src/test/resources/test-config.xml");
        UserManager.logon(user);
        Retriever.setRetriever(server);
        UpdateStatus.setisATOEnabled(server.isATOEnabled());
        UpdateStatus.setUpdateMode(false);
        if (update) assertTrue(UpdateStatus.resetUpdateMode(true, BadReturnCode.make()));
        return server;
    }

    /** The console's command context for a tree. */
    public static Hashtable context(KCFBaseTreeAdapter adapter, KCFBaseTreeAdapter prototypes) {
        Hashtable context = new Hashtable();
        context.put("KCF_ADAPTER", adapter);
        if (prototypes != null) context.put("KCF_PROTOTYPE", prototypes);
        return context;
    }

    /** The tree node of a handle, loading the path to it as the tree would. */
    public static PBasedModel node(KCFBaseTreeAdapter adapter, String... path) {
        TreeItem item = adapter.findTreeItemForHandle(path[0]);
        for (int i = 1; i < path.length; i++) item = adapter.findTreeItem(item, path[i]);
        PBasedModel root = (PBasedModel)adapter.getTreeModel().getRoot();
        for (java.util.Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
            PBasedModel n = (PBasedModel)e.nextElement();
            if (n.getProperty("KCF_TREEITEM") == item) return n;
        }
        fail("no node for " + path[path.length - 1]);
        return null;
    }

    /** Runs code on the event thread without waiting, for code that opens a modal window. */
    public static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** Runs code on the event thread and waits for it. */
    public static void now(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits up to ten seconds for a showing window that matches. */
    public static Window window(Predicate<Window> match) {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && match.test(w)) return w;
            }
            pause(50);
        }
        fail("window did not open");
        return null;
    }

    /** The message box that is showing: its text, after closing it with its first button. */
    public static String message() {
        Window w = window(x -> find(x, JOptionPane.class, null) != null);
        JOptionPane pane = find(w, JOptionPane.class, null);
        String text = String.valueOf(pane.getMessage());
        click(w, null);
        return text;
    }

    /** Clicks the button with this text (the first button when null) and waits for the click. */
    public static void click(Container c, String text) {
        AbstractButton b = find(c, AbstractButton.class, text);
        assertTrue("no button " + text, b != null);
        now(() -> b.doClick());
    }

    /** The first component of a type below c, with this text when the text is not null. */
    public static <T extends Component> T find(Component c, Class<T> type, String text) {
        if (type.isInstance(c) && (text == null || !(c instanceof AbstractButton)
                || text.equals(((AbstractButton)c).getText()))) return type.cast(c);
        if (c instanceof Container) {
            for (Component k : ((Container)c).getComponents()) {
                T t = find(k, type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Closes every window the test left open. */
    public static void closeAll() {
        now(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }
}
