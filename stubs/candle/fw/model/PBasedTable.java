package candle.fw.model;

import java.util.Vector;

/**
 * Stand-in for the host console framework's table: named columns and rows of cells, the form in
 * which a data source answers a request.
 */
public class PBasedTable {
    private final Attribute[] columns;
    private final Vector rows = new Vector();

    public PBasedTable(String[] columnNames) {
        columns = new Attribute[columnNames.length];
        for (int i = 0; i < columnNames.length; i++) {
            columns[i] = new Attribute(columnNames[i]);
        }
    }

    public void addRow(Object[] row) {
        rows.addElement(row.clone());
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columns.length;
    }

    public Object getColumn(int col) {
        return columns[col];
    }

    public Object getCell(int row, int col) {
        return ((Object[]) rows.elementAt(row))[col];
    }

    public void setCell(int row, int col, Object value) {
        ((Object[]) rows.elementAt(row))[col] = value;
    }
}
