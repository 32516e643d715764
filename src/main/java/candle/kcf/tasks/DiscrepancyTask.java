package candle.kcf.tasks;

import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.dialogs.CompFrame;
import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.TableData;
import candle.kcf.tables.KCFDISCR;
import candle.kcf.tree.TreeItem;
import candle.kcf.util.BadReturnCode;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import javax.swing.SwingUtilities;

/**
 * Compares each item's defined values with the values on its managed system, away from the event
 * thread: one discrepancy request an item, and a compare frame for each item with differences.
 * Messages are shown one at a time, each waiting for the user before the next item is asked for.
 */
public class DiscrepancyTask implements Runnable {

    public static String revisionNumber = "$Revision: 1.1 $";
    static Unit unit = new Unit("DiscrepancyTask", "candle.kcf.tasks", revisionNumber);

    private final KCFBaseTreeAdapter adapter;
    private final TreeItem[] items;

    public DiscrepancyTask(KCFBaseTreeAdapter adapter, TreeItem[] items) {
        this.adapter = adapter;
        this.items = items;
    }

    /** Starts the requests on a thread of their own and returns at once. */
    public void go() {
        new Thread(this, "DiscrepancyTask").start();
    }

    public void run() {
        final Function f = unit.entry(entryOf.Public, "run");
        for (int i = 0; i < items.length; i++) {
            final TreeItem item = items[i];
            final BadReturnCode brc = BadReturnCode.make();
            final TableData td = KCFDISCR.runDiscrepancy(item.handle, brc);
            if (f.isTracing(classOf.Detail) && td != null) {
                td.dump("Discrepancies of " + item.name, true, f);
            }
            try {
                if (brc.retCode != 0) {
                    // 4331545: the item has no differences, which is news, not an error.
                    SwingUtilities.invokeAndWait(() -> {
                        if (brc.retCode == 4331545) {
                            brc.displayInformationDialog();
                        } else {
                            brc.displayDialog();
                        }
                    });
                } else if (td != null && td.getRowCount() > 0) {
                    SwingUtilities.invokeLater(() -> {
                        CompFrame frame = new CompFrame(td, item.name,
                                KcfBundle.getBundle().getString("DISCR_MANAGED_SYSTEM"));
                        if (frame.bVisible) {
                            if (adapter != null) {
                                frame.setLocationRelativeTo(adapter.getTheTree());
                            }
                            frame.setVisible(true);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        f.exit();
    }
}
