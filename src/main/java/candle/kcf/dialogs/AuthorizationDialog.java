/*
 * Edits the list of entity names for one row of a table. resetEntities fills the list, Add (or
 * Enter in the field) and Remove change it, and OK joins the names and stores the result in that
 * row before hiding the dialog. setTheTable must have been called, with a row selected, for OK to
 * write anything; otherwise OK only hides. Because the dialog is hidden rather than disposed, one
 * instance can be reused for other rows by calling resetEntities again.
 */
package candle.kcf.dialogs;

import candle.kcf.resources.KcfBundle;
import candle.kcf.sublists.CFRscAuthorizationSP;
import candle.kcf.util.ErrorMessages;
import candle.kcf.util.Validate;
import candle.kjr.resource.Bundle;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Lists the authorization entities of a symbolic variable. Entries can be added and removed; OK
 * writes them, joined by ';', into column 1 of the selected row of the table it was given.
 */
public class AuthorizationDialog extends JDialog implements ActionListener {
	public static String revisionNumber = "$Revision: 1.1 $";

	private Bundle bundle = KcfBundle.getBundle();
	private JTable theTable = null;
	private DefaultListModel entities = new DefaultListModel();
	private JList entityList = new JList(entities);
	private JTextField entityField = new JTextField(20);
	private JButton addButton = new JButton(bundle.getString("AZ_DLG_ADD"));
	private JButton removeButton = new JButton(bundle.getString("AZ_DLG_REMOVE"));
	private JButton okButton = new JButton(bundle.getString("CONFIG_FROM_MQ_OK"));
	private JButton cancelButton = new JButton(bundle.getString("CONFIG_FROM_MQ_CANCEL"));

	public AuthorizationDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		addButton.addActionListener(this);
		// A JTextField fires its action on Enter, so pressing Enter in the field adds the entity
		// just as the Add button does.
		entityField.addActionListener(this);
		removeButton.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		JPanel entryPanel = new JPanel(new BorderLayout(5, 5));
		entryPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		entryPanel.add(entityField, BorderLayout.CENTER);
		JPanel listButtons = new JPanel(new GridLayout(2, 1, 5, 5));
		listButtons.add(addButton);
		listButtons.add(removeButton);
		entryPanel.add(listButtons, BorderLayout.EAST);

		JPanel buttons = new JPanel();
		buttons.add(okButton);
		buttons.add(cancelButton);

		getContentPane().add(new JScrollPane(entityList), BorderLayout.CENTER);
		getContentPane().add(entryPanel, BorderLayout.NORTH);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Closing the window only hides it and writes nothing, the same as Cancel, and keeps the
		// instance for reuse.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/** The table whose selected row receives the entities on OK. */
	public void setTheTable(JTable table) {
		theTable = table;
	}

	/** Shows these entities (none when null). */
	public void resetEntities(CFRscAuthorizationSP.AuthorizationEntity[] theEntities) {
		entities.removeAllElements();
		// Clears text typed for an earlier row so it is not carried over to this one.
		entityField.setText("");
		if (theEntities != null) {
			for (int i = 0; i < theEntities.length; i++) {
				if (theEntities[i] != null) {
					entities.addElement(theEntities[i].getName());
				}
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == addButton || source == entityField) {
			addEntity();
		} else if (source == removeButton) {
			int[] selected = entityList.getSelectedIndices();
			// Removes from the highest selected index down so earlier removals do not shift the
			// indices still to remove; with {1, 3} selected, removing 3 first and then 1 takes the
			// right two, while removing 1 first would move the old index 3 to 2.
			for (int i = selected.length - 1; i >= 0; i--) {
				entities.removeElementAt(selected[i]);
			}
		} else if (source == okButton) {
			writeBack();
			setVisible(false);
		} else if (source == cancelButton) {
			setVisible(false);
		}
	}

	/** An entity is a symbolic value without ';', which separates the entities. */
	private void addEntity() {
		String entity = entityField.getText().trim();
		if (entity.length() == 0) {
			return;
		}
		// A ';' would split into two entities when the list is joined in writeBack. On an error
		// the text stays in the field so it can be corrected.
		if (entity.indexOf(';') >= 0 || !Validate.isValidSymbolicValue(entity)) {
			JOptionPane.showMessageDialog(this, ErrorMessages.getErrorMessage(4331578, null),
					bundle.getString("BRC_EMSG"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		entities.addElement(entity);
		entityField.setText("");
	}

	private void writeBack() {
		if (theTable == null || theTable.getSelectedRow() < 0) {
			return;
		}
		if (theTable.isEditing()) {
			// Cancels an open editor first so it cannot later write its own text over the value
			// stored below.
			theTable.getCellEditor().cancelCellEditing();
		}
		// An empty list stores ""; the entries "a" and "b" store "a;b".
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < entities.size(); i++) {
			if (i > 0) {
				joined.append(';');
			}
			joined.append(entities.elementAt(i));
		}
		// The selected row is a view index, so it is converted to the model row in case the table
		// is sorted or filtered.
		theTable.getModel().setValueAt(joined.toString(), theTable.convertRowIndexToModel(theTable.getSelectedRow()), 1);
	}
}
