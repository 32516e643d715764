package candle.kcf.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

/**
 * A sorted view of a KCFTableModel. A click on a column header sorts the rows by that column; a
 * second click on the same header reverses the order. Rows keep their place in the order as
 * they are added. Row numbers given to getValueAt are view rows, as a JTable uses them.
 * removeAllRows and addRow may be called from any thread: the change is made, and its events
 * fired, on the event thread, in the order of the calls.
 */
public class KCFSortableTableModel extends AbstractTableModel {
	public static String revisionNumber = "$Revision: 1.1 $";

	private KCFTableModel model;
	/** view row -> model row (Integer) */
	private Vector index = new Vector();
	private int sortColumn = -1;
	private boolean ascending = true;

	public KCFSortableTableModel(KCFTableModel model) {
		this.model = model;
	}

	public int getRowCount() {
		return index.size();
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	/** Columns 0 to 5 are shown; 6 (handle), 7 (toType) and 8 (resType) are reachable here too. */
	public Object getValueAt(int row, int column) {
		return model.getValueAt(modelRow(row), column);
	}

	public void removeAllRows() {
		onEventThread(new Runnable() {
			public void run() {
				model.removeAllRows();
				index.removeAllElements();
				fireTableDataChanged();
			}
		});
	}

	public void addRow(final String[] values) {
		onEventThread(new Runnable() {
			public void run() {
				model.addRow(values);
				Integer added = Integer.valueOf(model.getRowCount() - 1);
				int pos = index.size();
				if (sortColumn >= 0) {
					pos = 0;
					while (pos < index.size() && compare(modelRow(pos), added.intValue()) <= 0) {
						pos++;
					}
				}
				index.insertElementAt(added, pos);
				fireTableRowsInserted(pos, pos);
			}
		});
	}

	/** Makes a click on the header of the table sort by the clicked column. */
	public void sortOnHeaderClick(final JTable table) {
		final JTableHeader header = table.getTableHeader();
		header.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int viewColumn = header.columnAtPoint(e.getPoint());
				if (viewColumn < 0) {
					return;
				}
				int column = table.convertColumnIndexToModel(viewColumn);
				ascending = (column == sortColumn) ? !ascending : true;
				sortColumn = column;
				sort();
			}
		});
	}

	private void sort() {
		Integer[] rows = (Integer[]) index.toArray(new Integer[index.size()]);
		java.util.Arrays.sort(rows, (a, b) -> compare(a.intValue(), b.intValue()));
		index = new Vector(java.util.Arrays.asList(rows));
		fireTableDataChanged();
	}

	private int compare(int modelRow1, int modelRow2) {
		Object v1 = model.getValueAt(modelRow1, sortColumn);
		Object v2 = model.getValueAt(modelRow2, sortColumn);
		String s1 = (v1 == null) ? "" : v1.toString();
		String s2 = (v2 == null) ? "" : v2.toString();
		int result = s1.compareToIgnoreCase(s2);
		return ascending ? result : -result;
	}

	private int modelRow(int viewRow) {
		return ((Integer) index.elementAt(viewRow)).intValue();
	}

	private static void onEventThread(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}
}
