package candle.kcf.dialogs;

import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.TableData;
import candle.kcf.util.CenterDialog;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the result of a compare: one row a property, with its name, the value in the first
 * object (PROP_DVAL) and the value in the second (PROP_AVAL). bVisible tells whether there is
 * anything to show.
 */
public class CompFrame extends JFrame {
	public static String revisionNumber = "$Revision: 1.1 $";
	static Unit unit = new Unit("CompFrame", "candle.kcf.dialogs", revisionNumber);

	public boolean bVisible = false;

	public CompFrame(TableData td, String name1, String name2) {
		super(KcfBundle.getBundle().getString("COMP_FRAME_TITLE") + " " + name1 + " / " + name2);
		Function f = unit.entry(entryOf.Public, "CompFrame");
		String[] columns = { KcfBundle.getBundle().getString("COMP_FRAME_PROPERTY"), name1, name2 };
		int rows = (td == null) ? 0 : td.getRowCount();
		Object[][] data = new Object[rows][3];
		for (int i = 0; i < rows; i++) {
			data[i][0] = text(td.getItem(i, "PROP_NAME"));
			data[i][1] = text(td.getItem(i, "PROP_DVAL"));
			data[i][2] = text(td.getItem(i, "PROP_AVAL"));
		}
		JTable table = new JTable(new DefaultTableModel(data, columns) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
		getContentPane().add(new JScrollPane(table));
		setSize(600, 400);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		CenterDialog.center(this);
		bVisible = rows > 0;
		f.print("rows = " + rows);
		f.exit();
	}

	private static String text(Object o) {
		return (o == null) ? "" : o.toString();
	}
}
