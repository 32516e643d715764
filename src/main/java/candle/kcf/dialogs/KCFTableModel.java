package candle.kcf.dialogs;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of nine values of which the first six are shown: object name, object type, queue manager,
 * host, last change date and last change user. The hidden values are the object handle (6), its
 * toType (7) and its resType (8). Changed only on the event thread, through KCFSortableTableModel.
 */
public class KCFTableModel extends AbstractTableModel {
	public static String revisionNumber = "$Revision: 1.1 $";
	public static final int ROW_LENGTH = 9;

	private String[] columnNames;
	private Vector rows = new Vector();

	public KCFTableModel(String[] columnNames) {
		this.columnNames = columnNames;
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	public Object getValueAt(int row, int column) {
		return ((String[]) rows.elementAt(row))[column];
	}

	void addRow(String[] values) {
		String[] row = new String[ROW_LENGTH];
		System.arraycopy(values, 0, row, 0, Math.min(values.length, ROW_LENGTH));
		rows.addElement(row);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	void removeAllRows() {
		rows.removeAllElements();
		fireTableDataChanged();
	}
}
