/*
 * Presents a modal table editor for comma-joined name=value symbolic variables, where a value may
 * itself contain commas, plus an optional read-only tail of prototype variables after a fixed
 * separator. The constructor splits the incoming string at prototypeSeparator, parses the first
 * part into table rows, snapshots them for cancel, builds the layout and shows the dialog. Save
 * joins the rows above the prototype section back into currentExpressions and rebuilds
 * actualValue. Expanding appends a '#' separator row and the prototype rows; prototypeIndex, the
 * separator's row index, steers add, delete, save and collapse. Resizes are written to static
 * fields, so the next editor opens at the same size.
 */
package candle.kcf.dialogs;

import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.lists.SpecialEditor;
import candle.kcf.lists.SublistItem;
import candle.kcf.resources.KcfBundle;
import candle.kcf.sublists.CFRscAuthorizationSP;
import candle.kcf.util.CenterDialog;
import candle.kcf.util.ErrorMessages;
import candle.kcf.util.ShowHelp;
import candle.kcf.util.UpdateStatus;
import candle.kcf.util.Validate;
import candle.kjr.resource.Bundle;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * This is really a special editor that brings up a table of symbolic variable
 * names and their associated values. The user can add, delete and edit variables
 * in this table and has the option of canceling their changes or saving them.
 */
public class SymbolicsEditor 
					extends SpecialEditor
					implements ActionListener, MouseListener
{
	/**
	 * -----------------------------------------------------------------------------
	 * CLASS VARIABLES
	 * -----------------------------------------------------------------------------
	 */
	public static String prototypeSeparator;

	/**
	 * -----------------------------------------------------------------------------
	 * INSTANCE VARIABLES
	 * -----------------------------------------------------------------------------
	 */
	protected Bundle ourBundle = KcfBundle.getBundle();

	private JPanel  	mainPanel 		= new JPanel(new GridBagLayout());

	/**
	 * Model and view over the two-column variable/value table; each row is a two-element Vector of
	 * Strings.
	 */
	private JTable		theTable		= null;
	private JScrollPane scroller		= null;
	private DefaultTableModel tableModel = null;

	private JButton		newButton		= new JButton(KcfBundle.getBundle().getString("SYMBED_NEW"));
	private JButton		deleteButton	= new JButton(KcfBundle.getBundle().getString("SYMBED_DEL"));
	private JButton		expandButton    = new JButton("+");
	private JButton		cancelButton	= new JButton(KcfBundle.getBundle().getString("SYMBED_CAN"));
	private JButton		helpButton		= new JButton(KcfBundle.getBundle().getString("SYMBED_HLP"));
	private JButton		saveButton		= new JButton(KcfBundle.getBundle().getString("SYMBED_SAV"));
	private JButton		authButton		= new JButton(KcfBundle.getBundle().getString("AZSP_AUTH"));

	/**
	 * Full attribute string as passed in; save replaces it with the user rows plus separator plus
	 * prototype tail, or null when there is no prototype tail.
	 */
	private String		actualValue		= null;
	/**
	 * The name=value list before the separator; getNewValue returns it, and only a successful save
	 * replaces it.
	 */
	private String		currentExpressions = null;
	/**
	 * Text after prototypeSeparator in the input, or null when the separator is absent; while null
	 * the expand button stays disabled.
	 */
	private String		prototypeExpressions = null;

	/**
	 * Row snapshot taken in the constructor, restored by cancel.
	 */
	private java.util.Vector originalData = null;
	private java.util.Vector columnNames = new Vector();

	/**
	 * Set at the start of save and cleared again if validation rejects a row, so true only after a
	 * save that passed every check.
	 */
	private boolean		hasBeenChanged	= false;
    private boolean		isExpanded	    = false;
    /**
     * Row index of the '#' separator while expanded, -1 while collapsed; rows below it are user
     * rows, rows above it are prototype rows.
     */
    private int			prototypeIndex  = -1;

	/**
	 * Static, so every editor instance shares these and saveCurrentDimensions overwrites them on
	 * each resize.
	 */
	private static int  preferredWidth = 350; // The first time we invoke this dialog we will
	private static int  preferredHeight = 300; // adopt these defaults, otherwise we adopt our
											   // previous work.

	private static int preferredVariableWidth = 75;
	private static int preferredValueWidth = 75;

	/**
	 * Built once per editor and reused by both showAuth and double-click handling in
	 * isCellEditable.
	 */
	private AuthorizationDialog authDialog = null;
	/**
	 * -----------------------------------------------------------------------------
	 * STATIC INITIALIZATION
	 * -----------------------------------------------------------------------------
	 */
	static {
		// The separator is 100 spaces followed by two commas, a run unlikely to occur inside
		// ordinary name=value text.
		char [] ca = new char[100];
		for (int i=0; i<100; i++)
			ca[i] = ' ';
		prototypeSeparator = new String(ca);
		prototypeSeparator = prototypeSeparator + ",,";
	}

	/**
	 * -----------------------------------------------------------------------------
	 * INSTANCE METHODS
	 * -----------------------------------------------------------------------------
	 */

	/**
	 * Parse the value into a set of components.
	 */
	public String[] parseValues(String aValue)
	{
    	// Splits on ';' into components. Example: "a;b;c" gives {"a","b","c"}, and "a;" gives
    	// {"a"}. The loop runs only while the next ';' is past index 0, so a leading ';' stops
    	// splitting: "a;;b" gives {"a", ";b"}.
    	if (aValue == null)
    		aValue = "";
    	java.util.Vector nodeVector = new java.util.Vector();
		int firstSemiColon = aValue.indexOf(';');
		String oneComponent = null;

		while (firstSemiColon > 0) {
			oneComponent = aValue.substring(0, firstSemiColon);
			aValue = aValue.substring(firstSemiColon + 1);
			firstSemiColon = aValue.indexOf(';');
			nodeVector.addElement(oneComponent);
		}
		if (aValue.length() > 0)
			nodeVector.addElement(aValue);

		if (nodeVector.size() > 0) {
			String[] seperatedComponents = new String[nodeVector.size()];
			for (int i=0; i<nodeVector.size(); i++) {
				seperatedComponents[i] = nodeVector.elementAt(i).toString();
			}
			return seperatedComponents;
		}

		// Null rather than an empty array when there is nothing to return; showAuth then passes a
		// null entity array on.
		return null;
	}

	/**
	 * Create a new instance of this editor.
	 */
	public SymbolicsEditor(String aValue, String aTitle, boolean canChange,
							Frame parent, SublistItem listItem)
	{
        // The authorization dialog is created before the table so the table can be attached to it
        // once built.
        super(aValue, aTitle, canChange, parent , listItem);
        authDialog = new AuthorizationDialog(parent,
        		KcfBundle.getBundle().getString("AZSP_AUTH"),
        		true);

        this.actualValue = aValue;

		// Example: "A=1" + prototypeSeparator + "P=2" leaves currentExpressions "A=1" and
		// prototypeExpressions "P=2".
		if (aValue != null) {
			int where = aValue.indexOf(prototypeSeparator);
			if (where != -1) {
				prototypeExpressions = aValue.substring(where+prototypeSeparator.length());
				aValue = aValue.substring(0, where);
			}
		}

		currentExpressions = aValue;

		String[][] currentData = null;
		String comma = ",";
		String equal = "=";

    	// Pairs are split by looking ahead to the next '=': the last comma before it ends the
    	// current pair, so commas earlier in that span stay in the value.
    	if (aValue != null) {
			java.util.Vector nodeVector = new java.util.Vector();
			int currentPosition = 0;
			while (currentPosition < aValue.length()) {
				String subStr = aValue.substring(currentPosition);
				int firstEqual = subStr.indexOf(equal);
				// Offset of the next '=' measured from just after firstEqual; -1 means the rest of
				// the string is the final pair.
				int secondEqual = subStr.substring(firstEqual + 1).indexOf(equal);
				if (-1 == secondEqual) {
					nodeVector.addElement(separate(aValue.substring(currentPosition, currentPosition + subStr.length())));
					currentPosition = aValue.length();
				} else {
					// get the substring that contains the first value.
					subStr = aValue.substring(currentPosition + firstEqual + 1, currentPosition + firstEqual + 1 + secondEqual);

					// search for the last comma.
					int searchPosition = 0;
					// Walks every comma in the text between the two '=' signs and ends with
					// searchPosition just past the last one.
					int searchLength = subStr.indexOf(comma) + 1;
					searchPosition = searchPosition + searchLength;
					while (searchPosition < subStr.length()) {
						int nextComma = subStr.substring(searchPosition).indexOf(comma);
						if (-1 == nextComma)
							break;
						searchLength = nextComma + 1;
						searchPosition = searchPosition + searchLength;
					}
					// Converts that offset to an index in aValue, which lands on the separating
					// comma. Example: "A=1,2,B=3" yields "A=1,2", then continues at 6 with "B=3".
					searchPosition = currentPosition + firstEqual + searchPosition;
					String tmpSubStr1 = aValue.substring(currentPosition, searchPosition);
					currentPosition = searchPosition + 1;
					nodeVector.addElement(separate(tmpSubStr1));
				}
			}

			if (currentPosition < aValue.length())
				nodeVector.addElement(separate(aValue.substring(currentPosition)));

			if (nodeVector.size() > 0) {
				currentData = new String[nodeVector.size()][2];
				for (int i=0; i<nodeVector.size(); i++) {
					String[] strProperty = (String[])nodeVector.elementAt(i);
					currentData[i][0] = strProperty[0];
					currentData[i][1] = strProperty[1];
    			}
    		}
    	}

    	// With null or empty input the table still shows one blank row for the user to fill in.
    	if (currentData == null) {
    		// start with an empty table
    		currentData = new String[1][2];
    		currentData[0][0] = "";  // variable
			currentData[0][1] = "";  // value
   		}

		String theColumnNames[] = new String[2];
		theColumnNames[0] = KcfBundle.getBundle().getString("SYMBED_VAR");
		theColumnNames[1] = KcfBundle.getBundle().getString("SYMBED_VAL");

		for (int ii=0; ii<theColumnNames.length; ii++)
			columnNames.addElement(theColumnNames[ii]);

		tableModel = new DefaultTableModel(currentData, theColumnNames);

		// A copy of each row, since the model edits its own rows in place.
		originalData = new Vector();
		for (int ii=0; ii<tableModel.getRowCount(); ii++)
			originalData.addElement(new Vector((Vector)tableModel.getDataVector().elementAt(ii)));

		theTable = new JTable(tableModel);

		theTable.getColumn(columnNames.get(0)).setPreferredWidth(preferredVariableWidth);
		theTable.getColumn(columnNames.get(1)).setPreferredWidth(preferredValueWidth);

		// The authorization dialog holds the table.
		authDialog.setTheTable(theTable);

		scroller = new JScrollPane(theTable);
		this.getContentPane().add(mainPanel);

		// always add these
		mainPanel.add(scroller,
			new GridBagConstraints(0,0,3,3, 1.0, 1.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(5,5,0,0),0,0));

		mainPanel.add(newButton,
			new GridBagConstraints(3,0,1,1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(5,5,0,0),0,0));
		mainPanel.add(deleteButton,
			new GridBagConstraints(3,1,1,1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(5,5,0,0),0,0));
		mainPanel.add(authButton,
			new GridBagConstraints(3,2,1,1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(5,5,0,0),0,0));


		// The row-selection listener and the expand button are added only when the kjr.based.on
		// system property is set, whatever its value.
		if (System.getProperty("kjr.based.on") != null) {
			theTable.addMouseListener(this);
			mainPanel.add(expandButton,
				new GridBagConstraints(4,2,1,1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(5,5,0,0),0,0));
		}

		mainPanel.add(saveButton,
			new GridBagConstraints(0,3,1,1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(5,5,0,0),0,0));
		mainPanel.add(cancelButton,
			new GridBagConstraints(1,3,1,1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(5,5,0,0),0,0));
		mainPanel.add(helpButton,
			new GridBagConstraints(3,3,1,1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(5,5,0,0),0,0));

		// The authorization button gets its listener even in read-only mode; its visibility is
		// decided below by UpdateStatus.
		if (canChange) {
			newButton.addActionListener(this);
			saveButton.addActionListener(this);
			deleteButton.addActionListener(this);
			expandButton.addActionListener(this);
			authButton.addActionListener(this);

		} else {
			newButton.setEnabled(false);
			saveButton.setEnabled(false);
			deleteButton.setEnabled(false);
			expandButton.setEnabled(false);
			authButton.addActionListener(this);

		}
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);

		this.setSize(preferredWidth, preferredHeight);

		CenterDialog.center(this);
		// Needed so processComponentEvent receives resize events that update the static size
		// fields.
		this.enableEvents(AWTEvent.COMPONENT_EVENT_MASK);

		if (prototypeExpressions == null) {
			expandButton.setEnabled(false);
		}

		// The authorization button is hidden rather than disabled, and actionPerformed checks the
		// same flag again before opening the dialog.
		if (!UpdateStatus.isATOEnabled())
			authButton.setVisible(false);
       this.setVisible(true);
	}

	/**
	 * Dispatches all events.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// The buttons are distinct objects, so at most one branch below runs per event.
		Object object = event.getSource();
		if (object instanceof JButton) {
			JButton theButton = (JButton)event.getSource();

			if (theButton == newButton)
					addNewRow();

			if (theButton == saveButton)
					saveChanges();

			if (theButton == deleteButton)
					deleteRow();

			if (theButton == expandButton)
					expandTable();

			if (theButton == cancelButton)
					cancelChanges();

			if (theButton == helpButton)
					showHelp();

			if ((theButton == authButton) && UpdateStatus.isATOEnabled()) {
				showAuth();
			}
		}
    }

	/**
	 * Deletes the currently selected row in the table.
	 */
	private void deleteRow()
	{
		int selectedRow = theTable.getSelectedRow();
		if (selectedRow < 0)
			return;
		// Collapsed: plain removal. Above the separator: remove, then decrement so prototypeIndex
		// still marks it. Below it: the prototype row is moved to the separator's index and the
		// separator shifts down, turning that row into a user row. Example: rows A,B,#,P with P
		// selected become A,B,P,# with prototypeIndex 3. Selecting the separator itself does
		// nothing.
		if (prototypeIndex == -1)
			tableModel.removeRow(selectedRow);
		else if (selectedRow < prototypeIndex)
			{ tableModel.removeRow(selectedRow); prototypeIndex--; }
		else if (selectedRow > prototypeIndex)
			tableModel.moveRow(selectedRow, selectedRow, prototypeIndex++);
	}

	/**
	 * Displays the context sensitive Help dialog box.
	 */
	private void showHelp()
	{
		ShowHelp.display("kcf.Symbolics");
    }

	/**
	 * Handles the user clicking the CANCEL button. Restores the table data and
	 * hides the dialog.
	 */
	private void cancelChanges()
	{
        // Restores the constructor's snapshot in place of the edited rows; hasBeenChanged and
        // currentExpressions are left as they were.
        tableModel.setDataVector(originalData, columnNames);
		this.setVisible(false);
	}

	/**
	 * @return the new value for the row
	 */
	public String getNewValue()
	{
		// Only the user-row part, without the separator or prototype tail.
		return currentExpressions;
	}

	/**
	 * @return the original value for this attribute
	 */
	public String getActualValue()
	{
		return actualValue;
	}

	/**
	 * Determines if the row was changed by the user.
	 *
	 * @return true if the row was changed
	 */
	public boolean wasChanged()
	{
		return hasBeenChanged;
	}

	/**
	 * Handles the user clicking the SAVE button.
	 */
	private void saveChanges()
	{
		hasBeenChanged = true;
		// An open cell editor still holds its typed text; stopping it writes that text to the
		// model before the rows are read.
		if (theTable.isEditing()) {
			int col = theTable.getEditingColumn();
			int row = theTable.getEditingRow();

			TableCellEditor ce = theTable.getCellEditor(row, col);
			ce.stopCellEditing();
		}

		String keyValuePair = "";
		int rowCount = 0;
		// In expanded view only rows above the separator are saved; the separator and prototype
		// rows are skipped.
		rowCount = (prototypeIndex == -1) ? tableModel.getRowCount() : prototypeIndex;
		for (int i=0; i<rowCount; i++) {
			String s_1 = tableModel.getValueAt(i, 0).toString();
			String s_2 = tableModel.getValueAt(i, 1).toString();

			// The first invalid name or value aborts the save: the dialog stays open and
			// currentExpressions keeps its old value.
			if (!Validate.isValidSymbolicName(s_1)) {
				JOptionPane.showMessageDialog(KCFBaseTreeAdapter.parentFrame,
						ErrorMessages.getErrorMessage(4331579, null),
						KcfBundle.getBundle().getString("BRC_EMSG"),
						JOptionPane.ERROR_MESSAGE);
				hasBeenChanged = false;
				return;
			}

			if (!Validate.isValidSymbolicValue(s_2)) {
				JOptionPane.showMessageDialog(KCFBaseTreeAdapter.parentFrame,
						ErrorMessages.getErrorMessage(4331578, null),
						KcfBundle.getBundle().getString("BRC_EMSG"),
						JOptionPane.ERROR_MESSAGE);
				hasBeenChanged = false;
				return;
			}

			// Rows whose name is empty are dropped. Example: rows [A,1], [,], [B,2] give
			// "A=1,B=2".
			if (s_1 != null && s_1.length() > 0) {
				if (keyValuePair.length() > 0)
					keyValuePair = keyValuePair + ",";
				keyValuePair = keyValuePair + s_1 + "=" + s_2;
			}
		}

		currentExpressions = keyValuePair;
		// Reattaches the unchanged prototype tail so actualValue keeps the same layout as the
		// constructor's input.
		if (this.prototypeExpressions != null)
			actualValue = currentExpressions + prototypeSeparator + prototypeExpressions;
		else
			actualValue = null;
		setVisible(false);
	}

	/**
	 * Add a new row to the <CODE>JTable</CODE>.
	 */
	private void addNewRow()
	{
		java.util.Vector data = new java.util.Vector();
		data.addElement("");
		data.addElement("");

		// In expanded view new rows go just above the separator and the index shifts down with it.
		if (prototypeIndex == -1)
			tableModel.addRow(data);
		else
			tableModel.insertRow(prototypeIndex++, data);
	}

	/**
	 * Add row with '#' character to the <CODE>JTable</CODE>.
	 */
    private void addSeparatorRow()
    {
    	// Both cells hold 100 '#' characters; the row is always appended at the end of the model.
    	char [] ca = new char[100];
		for (int i=0; i<100; i++)
			ca[i] = '#';
    	java.util.Vector data = new java.util.Vector();
		data.addElement(new String(ca));
		data.addElement(new String(ca));
    	tableModel.addRow(data);
		return;
	}

	/**
	 * Separate variable name=value pair.
	 */
	private String[] separate(String aString)
	{
		String equal = "=";
    	// Splits at the first '=' and trims both parts, so "X = a=b" gives {"X", "a=b"}; the input
    	// must contain '='.
    	int equalPos = aString.indexOf(equal);
    	String strVariableName = aString.substring(0, equalPos).trim();
    	String strValue = aString.substring(equalPos + 1).trim();
    	String[] strVirtualProperty = new String[2];
    	strVirtualProperty[0] = strVariableName;
    	strVirtualProperty[1] = strValue;
    	return strVirtualProperty;
	}

	/**
	 * Toggles between an expanded and nonexpanded view of the table.
	 */
	private void expandTable()
	{
    	if (isExpanded) {
			// Collapsing walks up from the row above the separator and counts trailing rows with
			// empty names.
			int gIndex = prototypeIndex-1;
			for (; gIndex >= 0 ; gIndex--)
				if (((String)tableModel.getValueAt(gIndex,0)).length() == 0)
					prototypeIndex--;
				else
					break;
			expandButton.setText("+");
			// Truncating to prototypeIndex drops the separator, every prototype row and those
			// trailing empty rows. Example: rows A,"","",# give prototypeIndex 1, leaving only A.
			tableModel.setRowCount(prototypeIndex);
			prototypeIndex = -1;
			deleteButton.setText(KcfBundle.getBundle().getString("SYMBED_DEL"));
			isExpanded = false;
	    } else {
			expandButton.setText("-");
			// Expanding appends after the current rows, so prototype rows always follow the user
			// rows.
			addSymbolicVariablesFromPrototype();
			deleteButton.setText("Move");
			isExpanded = true;
		}
        return;
    }

	/**
	 * Add symbolic variables from prototype.
	 */
	private void addSymbolicVariablesFromPrototype()
	{
		java.util.Vector nodeVector = new java.util.Vector();

    	addSeparatorRow();
		// The separator is appended after the last user row, and prototypeIndex is set to its position.
		prototypeIndex = tableModel.getRowCount()-1;

		String[] seperatedComponents = null;
		int comma_01 = 0;
		int comma_02 = prototypeExpressions.indexOf(",");

		while (comma_02 > 0) {
			// As in the constructor, a comma with no '=' before the next comma belongs to the value.
			int comma_03 = prototypeExpressions.indexOf(",", comma_02 + 1);
			// Example: "X=1,2,Y=3": the comma before "2" is skipped, the row "X=1,2" is added, and
			// the final "Y=3" is added after the loop.
			if (prototypeExpressions.substring(comma_02 + 1, comma_03 == -1 ? prototypeExpressions.length() : comma_03).indexOf("=") == -1) {
				comma_02 = comma_03;
				continue;
			}
	    	seperatedComponents = separate(prototypeExpressions.substring(comma_01, comma_02));
			java.util.Vector data = new java.util.Vector();
			data.addElement(seperatedComponents[0]);
			data.addElement(seperatedComponents[1]);
	    	tableModel.addRow(data);
	    	comma_01 = comma_02 + 1;
	    	comma_02 = prototypeExpressions.indexOf(",", comma_01);
		}

		// The text after the last pair-separating comma is added here as the final row.
		if (comma_01 < prototypeExpressions.length()) {
	    	seperatedComponents = separate(prototypeExpressions.substring(comma_01));
			java.util.Vector data = new java.util.Vector();
			data.addElement(seperatedComponents[0]);
			data.addElement(seperatedComponents[1]);
			tableModel.addRow(data);
		}
		return;
    }

    /**
     * Records window size and column widths in the shared statics so the next editor reuses them.
     */
    private void saveCurrentDimensions() {
	    preferredWidth = this.getSize().width;
	    preferredHeight = this.getSize().height;
	    preferredVariableWidth = theTable.getColumn(columnNames.get(0)).getPreferredWidth();
	    preferredValueWidth = theTable.getColumn(columnNames.get(1)).getPreferredWidth();
}

    protected void processComponentEvent(ComponentEvent e) {
	    super.processComponentEvent(e);
	    // Column widths are saved only when the window is resized, not when a column alone is
	    // dragged.
	    if (e.getID() == ComponentEvent.COMPONENT_RESIZED) {
		    saveCurrentDimensions();
	    }
}


	/**
	 * Empty MouseListener methods; only clicks matter.
	 */
	public void mousePressed(MouseEvent e)
	{
	}
	public void mouseReleased(MouseEvent e)
	{
	}
	public void mouseEntered(MouseEvent e)
	{
	}
	public void mouseExited(MouseEvent e)
	{
	}
	public void mouseClicked(MouseEvent event)
	{
		// In expanded view the delete button is relabelled to match what deleteRow will do: "Move"
		// at or below the separator, delete above it.
		if (prototypeIndex != -1) {
			int selectedRow = theTable.getSelectedRow();
	    	if (selectedRow != -1) {
				if (selectedRow >= prototypeIndex)
					{ deleteButton.setText("Move"); }
				else
					{ deleteButton.setText(KcfBundle.getBundle().getString("SYMBED_DEL")); }
			}
		}
		return;
	}

	private void showAuth() {
		// Nothing happens without a selected row; the selected row's value cell supplies the
		// entities.
		int selItem = theTable.getSelectedRow();
		if (selItem < 0)
			return;
		Object nval = tableModel.getValueAt(selItem, 1);
		String actual = "";
		String v = nval.toString();
		if (v.length()>0) {
			actual = v;
		}
		String entityNames[] = null;
		// The value is treated as a ';' list, each part becoming one authorization entity.
		entityNames = parseValues(actual);
		CFRscAuthorizationSP.AuthorizationEntity theEntities[] = null;
		if (entityNames != null && entityNames.length > 0) {
			theEntities = new CFRscAuthorizationSP.AuthorizationEntity[entityNames.length];
			for (int i=0; i<entityNames.length; i++) {
				theEntities[i] = new CFRscAuthorizationSP.AuthorizationEntity(entityNames[i]);

			}
		}
		authDialog.resetEntities(theEntities);
		authDialog.pack();
		// The size set after pack overrides the packed size, so the dialog always opens at 600 by
		// 448.
		authDialog.setSize(600, 448);
        CenterDialog.center(authDialog);
		authDialog.setVisible(true);
	}

	/**
	 * A double-click opens the authorization dialog as it stands, without loading entities from
	 * the selected row as showAuth does.
	 */
	public boolean isCellEditable(EventObject event) {
		if (event instanceof MouseEvent) {
			MouseEvent m_event = (MouseEvent)event;
			if ((m_event.getClickCount() == 2) && UpdateStatus.isATOEnabled()) {
				authDialog.setSize(600, 448);
				CenterDialog.center(authDialog);
				authDialog.setVisible(true);
			} else if (m_event.isShiftDown()) {

			}
		}
		// Always false, whatever the event.
		return false;
	}
}
