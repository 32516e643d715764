package candle.kcf.dialogs;

import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.generated.KCFExpanderItem;
import candle.kcf.lists.CompositeList;
import candle.kcf.lists.Sublist;
import candle.kcf.lists.SublistCheckboxItem;
import candle.kcf.lists.SublistItem;
import candle.kcf.lists.SublistStringItem;
import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.AttributeData;
import candle.kcf.retriever.Retriever;
import candle.kcf.tables.KCFPROP;
import candle.kcf.tree.TreeItem;
import candle.kcf.util.BadReturnCode;
import candle.kcf.util.CenterDialog;
import candle.kcf.util.KnownApplications;
import candle.kcf.util.UpdateStatus;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The properties of one object as a two-column list (label, value). Each sublist of the object's
 * composite list has a header row that opens and shuts it. In update mode, and unless opened
 * for browsing, the editable items can be changed and saved.
 */
public class TwoColumnListDialog extends JDialog {
	public static String revisionNumber = "$Revision: 1.1 $";
	static Unit unit = new Unit("TwoColumnListDialog", "candle.kcf.dialogs", revisionNumber);

	/** The dialogs now open, asked by saveAllPendingChanges. */
	private static Vector openDialogs = new Vector();

	private String name;
	private CompositeList composite;
	private AttributeData data;
	private boolean editable;
	private KCFBaseTreeAdapter adapter;
	private KCFExpanderItem[] expanders;
	/** the rows shown: a KCFExpanderItem for a sublist header, a SublistItem for an item */
	private Vector rows = new Vector();
	private ListModel model = new ListModel();
	private JTable table;

	public static TwoColumnListDialog make(String handle, String objectName, String name, int number, boolean browse,
			ScheduleButtonPanel bp, Frame parent, KCFBaseTreeAdapter adapter, Object a, Object b) {
		return make(handle, objectName, name, number, browse, bp, parent, adapter, a, b, null);
	}

	/**
	 * Builds the dialog for an object, or answers null (after saying why) when its composite list
	 * or its values cannot be had.
	 *
	 * @param objectName the composite list class in candle.kcf.objects
	 * @param number     100 for a prototype, another value for a defined object
	 * @param browse     true shows the values without allowing changes
	 * @param item       the object's tree item when known: a defined object gets its model
	 *                   reference page when the item has a model use; without an item every
	 *                   defined object gets it
	 * @param a          not used
	 * @param b          not used
	 */
	public static TwoColumnListDialog make(String handle, String objectName, String name, int number, boolean browse,
			ScheduleButtonPanel bp, Frame parent, KCFBaseTreeAdapter adapter, Object a, Object b, TreeItem item) {
		Function f = unit.entry(entryOf.Public, "make");
		boolean prototype = (number == 100);
		boolean isdef = !prototype && (item == null || item.mdl_use != 0);
		f.print(objectName + " " + handle + " prototype=" + prototype + " isdef=" + isdef);
		CompositeList composite = null;
		try {
			Class c = KnownApplications.findClass("objects", objectName);
			if (c != null) {
				composite = (CompositeList) c.getConstructor(boolean.class, boolean.class)
						.newInstance(Boolean.valueOf(isdef), Boolean.valueOf(prototype));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (composite == null) {
			f.print("no composite list for " + objectName);
			f.exit();
			return null;
		}
		BadReturnCode brc = BadReturnCode.make();
		// without a server (FindDialog's FakeFIND mode) the pages open with no values
		AttributeData data = (Retriever.getRetriever() == null) ? new AttributeData(handle)
				: KCFPROP.getAttributes(handle, 1, 0, brc);
		if (data == null || brc.retCode != 0) {
			brc.displayDialog();
			f.exit();
			return null;
		}
		data.setObjectHandle(handle);
		composite.setAttributeData(data);
		boolean editable = !browse && UpdateStatus.isInUpdateMode();
		TwoColumnListDialog dialog = new TwoColumnListDialog(parent != null ? parent : KCFBaseTreeAdapter.parentFrame,
				name, composite, data, editable, bp, adapter);
		f.exit();
		return dialog;
	}

	private TwoColumnListDialog(Frame parent, String name, CompositeList composite, AttributeData data,
			boolean editable, ScheduleButtonPanel bp, KCFBaseTreeAdapter adapter) {
		super(parent, name, false);
		this.name = name;
		this.composite = composite;
		this.data = data;
		this.editable = editable;
		this.adapter = adapter;

		Sublist[] lists = composite.getLists();
		expanders = new KCFExpanderItem[lists.length];
		for (int i = 0; i < lists.length; i++) {
			expanders[i] = new KCFExpanderItem(lists[i]);
			SublistItem[] items = lists[i].getItems();
			for (int j = 0; j < items.length; j++) {
				if (items[j].getCellEditor() == null) {
					if (items[j] instanceof SublistStringItem) {
						items[j].setCellEditor(new DefaultCellEditor(new JTextField()));
					} else if (items[j] instanceof SublistCheckboxItem) {
						items[j].setCellEditor(new DefaultCellEditor(new JCheckBox()));
					}
				}
			}
		}
		buildRows();

		table = new ListTable();
		table.setRowHeight(20);
		table.getTableHeader().setReorderingAllowed(false);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				if (row >= 0 && rows.elementAt(row) instanceof KCFExpanderItem) {
					toggle((KCFExpanderItem) rows.elementAt(row));
				}
			}
		});
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		if (bp != null) {
			getContentPane().add(bp, BorderLayout.SOUTH);
		}
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		setSize(500, 450);
		CenterDialog.center(this);
		openDialogs.addElement(this);
	}

	/** Whether the items of this dialog may be changed and saved. */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * Checks every editable item, writes the changed ones into the object's attribute data and saves
	 * them. On success the dialog closes; otherwise it stays open with its changes.
	 *
	 * @return true when the changes were saved (or there were none)
	 */
	public boolean save() {
		Function f = unit.entry(entryOf.Public, "save");
		if (!editable) {
			f.exitFunction(false);
			return false;
		}
		stopEditing();
		Vector items = composite.getSublistItems();
		for (int i = 0; i < items.size(); i++) {
			SublistItem item = (SublistItem) items.elementAt(i);
			// A read-only item's value cannot be put right here, so only editable ones can stop the save.
			String message = item.isEditable() ? item.validateValue() : null;
			if (message != null) {
				JOptionPane.showMessageDialog(this, message,
						KcfBundle.getBundle().getString("BRC_EMSG"), JOptionPane.ERROR_MESSAGE);
				f.exitFunction(false);
				return false;
			}
		}
		int changed = 0;
		for (int i = 0; i < items.size(); i++) {
			SublistItem item = (SublistItem) items.elementAt(i);
			if (item.isChanged()) {
				data.setValue(item.getId(), item.getSaveValue());
				changed++;
			}
		}
		f.print(changed + " changed items");
		if (changed > 0) {
			BadReturnCode brc = BadReturnCode.make();
			KCFPROP.saveChanges(data, true, brc);
			if (brc.retCode != 0) {
				brc.displayDialog();
				f.exitFunction(false);
				return false;
			}
			brc.displaySuccess();
			if (adapter != null) {
				adapter.refreshRightSide();
			}
		}
		close();
		f.exitFunction(true);
		return true;
	}

	/** Closes the dialog, dropping unsaved changes. */
	public void close() {
		if (table.isEditing()) {
			table.getCellEditor().cancelCellEditing();
		}
		openDialogs.removeElement(this);
		dispose();
	}

	/**
	 * Asks each open dialog with unsaved changes whether to save them, and saves on yes.
	 *
	 * @return false when a save was asked for and failed
	 */
	public static boolean saveAllPendingChanges() {
		Function f = unit.entry(entryOf.Public, "saveAllPendingChanges");
		boolean allSaved = true;
		TwoColumnListDialog[] open = (TwoColumnListDialog[]) openDialogs.toArray(new TwoColumnListDialog[0]);
		for (int i = 0; i < open.length; i++) {
			if (open[i].hasUnsavedChanges()) {
				int answer = JOptionPane.showConfirmDialog(open[i],
						MessageFormat.format(KcfBundle.getBundle().getString("TCL_SAVE_PENDING"), open[i].name),
						open[i].name, JOptionPane.YES_NO_OPTION);
				if (answer == JOptionPane.YES_OPTION && !open[i].save()) {
					allSaved = false;
				}
			}
		}
		f.exitFunction(allSaved);
		return allSaved;
	}

	private boolean hasUnsavedChanges() {
		if (!editable) {
			return false;
		}
		stopEditing();
		Vector items = composite.getSublistItems();
		for (int i = 0; i < items.size(); i++) {
			if (((SublistItem) items.elementAt(i)).isChanged()) {
				return true;
			}
		}
		return false;
	}

	private void stopEditing() {
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
	}

	private void toggle(KCFExpanderItem expander) {
		stopEditing();
		expander.toggle();
		buildRows();
		model.fireTableDataChanged();
	}

	private void buildRows() {
		rows.removeAllElements();
		for (int i = 0; i < expanders.length; i++) {
			rows.addElement(expanders[i]);
			if (expanders[i].getSublist().isExpanded()) {
				SublistItem[] items = expanders[i].getSublist().getItems();
				for (int j = 0; j < items.length; j++) {
					rows.addElement(items[j]);
				}
			}
		}
	}

	private SublistItem itemAt(int row) {
		Object o = rows.elementAt(row);
		return (o instanceof SublistItem) ? (SublistItem) o : null;
	}

	/** label and value of each row; a header row shows its sublist's name with + or - in column 0 */
	private class ListModel extends AbstractTableModel {
		public int getRowCount() {
			return rows.size();
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int column) {
			return KcfBundle.getBundle().getString(column == 0 ? "ADAPTER_PROP_NAME" : "ADAPTER_PROP_VALUE");
		}

		public Object getValueAt(int row, int column) {
			SublistItem item = itemAt(row);
			if (item == null) {
				return (column == 0) ? rows.elementAt(row).toString() : "";
			}
			return (column == 0) ? item.getName() : item.getValue();
		}

		public boolean isCellEditable(int row, int column) {
			SublistItem item = itemAt(row);
			return editable && column == 1 && item != null && item.isEditable() && item.getCellEditor() != null;
		}

		public void setValueAt(Object value, int row, int column) {
			SublistItem item = itemAt(row);
			if (item == null || column != 1) {
				return;
			}
			Object old = item.getValue();
			String oldText = (old == null) ? "" : old.toString();
			String newText = (value == null) ? "" : value.toString();
			if (!oldText.equals(newText)) {
				item.setNewValue(value);
			}
			fireTableRowsUpdated(row, row);
		}
	}

	/** takes each value cell's editor and renderer from its item */
	private class ListTable extends JTable {
		private DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
				setFont(getFont().deriveFont(Font.BOLD));
				return this;
			}
		};

		ListTable() {
			super(model);
		}

		public TableCellEditor getCellEditor(int row, int column) {
			SublistItem item = itemAt(row);
			if (column == 1 && item != null && item.getCellEditor() != null) {
				return item.getCellEditor();
			}
			return super.getCellEditor(row, column);
		}

		public TableCellRenderer getCellRenderer(int row, int column) {
			SublistItem item = itemAt(row);
			if (item == null) {
				return headerRenderer;
			}
			if (column == 1 && item.getCellRenderer() != null) {
				return item.getCellRenderer();
			}
			return super.getCellRenderer(row, column);
		}
	}
}
