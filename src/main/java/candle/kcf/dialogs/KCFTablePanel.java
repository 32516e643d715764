package candle.kcf.dialogs;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;

/**
 * A table over a KCFSortableTableModel in a scroll pane, with a panel of buttons below it.
 * A click on a column header sorts the rows.
 */
public class KCFTablePanel extends JPanel {
	public static String revisionNumber = "$Revision: 1.1 $";

	private JTable table;

	public KCFTablePanel(KCFSortableTableModel tm, JPanel buttons) {
		super(new BorderLayout());
		table = new JTable(tm);
		table.getTableHeader().setReorderingAllowed(false);
		tm.sortOnHeaderClick(table);
		add(new JScrollPane(table), BorderLayout.CENTER);
		if (buttons != null) {
			add(buttons, BorderLayout.SOUTH);
		}
	}

	public void addListSelectionListener(ListSelectionListener l) {
		table.getSelectionModel().addListSelectionListener(l);
	}

	public void setRowSelectionAllowed(boolean b) {
		table.setRowSelectionAllowed(b);
	}

	public void setSelectionMode(int mode) {
		table.setSelectionMode(mode);
	}

	public JTable getTable() {
		return table;
	}
}
