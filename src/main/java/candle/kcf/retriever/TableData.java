package candle.kcf.retriever;

import candle.kjr.trace.Function;

/**
 * Rows and named columns of an answer from the data source.
 */
public abstract class TableData {
	public static String revisionNumber = "$Revision: 1.1 $";

	public abstract int getRowCount ();
	public abstract int getColumnCount ();
	public abstract String getColumnName (int col);
	public abstract Object getItem (int row, String colName);
	public abstract Object getItem (int row, int col);
	public abstract int getRetcode ();
	public abstract String getSubtext ();

	/**
	 * Prints the table through the trace function: the title, the column names when withNames is
	 * set, then a line a row.
	 */
	public void dump (String title, boolean withNames, Function func) {
		func.print(title + ": " + getRowCount() + " rows");
		StringBuffer line = new StringBuffer();
		if (withNames) {
			for (int col = 0; col < getColumnCount(); col++) {
				line.append(getColumnName(col)).append(" | ");
			}
			func.print(line.toString());
		}
		for (int row = 0; row < getRowCount(); row++) {
			line = new StringBuffer();
			for (int col = 0; col < getColumnCount(); col++) {
				line.append(getItem(row, col)).append(" | ");
			}
			func.print(line.toString());
		}
	}
}
