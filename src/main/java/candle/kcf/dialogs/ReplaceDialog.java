/*
 * Shows a window that lists chosen rows of a KCFSortableTableModel, each with a checkbox, and lets
 * the user pick one attribute of the object type and a new value to write to every checked object.
 * The constructor copies the rows into a local table, fills the attribute combo from the sorted
 * sublist items of the class matched to the object type, and then lays out the window. Choosing an
 * attribute installs a MiniTableModel on the one-cell MiniJTable, where the new value is edited.
 * Pressing OK runs saveChange once per checked row with the string in column 6 of the source
 * model. saveChange turns the combo text into a KMC140 property id and the edited cell into a
 * string value, then saves through KCFPROP. The window closes only when every save returns code 0.
 */
package candle.kcf.dialogs;

import candle.kcf.lists.CompositeList;
import candle.kcf.lists.DropItem;
import candle.kcf.lists.SublistCheckboxItem;
import candle.kcf.lists.SublistDropdownItem;
import candle.kcf.lists.SublistItem;
import candle.kcf.lists.SublistStringItem;
import candle.kcf.resources.KMC140;
import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.AttributeData;
import candle.kcf.tables.KCFPROP;
import candle.kcf.util.BadReturnCode;
import candle.kcf.util.KnownApplications;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ReplaceDialog extends JFrame implements ActionListener, ItemListener
{
	/** Source Code Control revision identifier */
    public static String revisionNumber = "$Revision: 1.0 $";
    /**
     * Trace unit shared by all instances; saveChange opens its trace function from it.
     */
    static Unit unit = null;
    
    static
    {
    	unit = new Unit("ReplaceDialog", "candle.kcf.dialogs", revisionNumber);
    }
    
    private JScrollPane scroller = new JScrollPane();
    private JComboBox valueField = new JComboBox();
    private JComboBox attributeField = new JComboBox();
    private JTable kcfTable = null;

    private Bundle bundle = KcfBundle.getBundle();
    /**
     * Source model; its column 6 supplies the string that saveChange uses as the object handle for
     * each checked row.
     */
    private KCFSortableTableModel tm = null;
    
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JLabel attributeLabel = new JLabel();
    private JLabel valueLabel = new JLabel();
    private MiniJTable singleItemTable = null;
    
    /**
     * When 1, saveChange adds 4096 to the property id it looks up.
     */
    int graph_id = 0;
    /**
     * Model rows of tm in the same order as the rows of kcfTable, so dialog row i maps to tm row
     * row[i].
     */
    int[] row = null;

    /**
     * OK saves the chosen attribute to every checked row, and Cancel only hides the window without
     * saving anything.
     */
    public void actionPerformed(ActionEvent ae)
    {
        Object source = ae.getSource();
        if (source instanceof JButton)
        {
            JButton eventButton = (JButton)source;
            if (eventButton == okButton)
            {
                BadReturnCode[] saveCodes = new BadReturnCode[kcfTable.getRowCount()];
                // Row of the last save that returned a nonzero code, or -1 when every save succeeded.
                int failedRow = -1;
                int done = 0;
                for (int i = 0; i < kcfTable.getRowCount(); ++i)
                {
                    saveCodes[i] = BadReturnCode.make();
                    String s = null;
                    // Column 6 of the dialog table is the checkbox column, which the constructor
                    // sets to true in every row; unchecked rows are skipped and count as neither
                    // done nor failed.
                    boolean select = ((Boolean)kcfTable.getModel().getValueAt(i, 6)).booleanValue();
                    if(select)
                    	s = tm.getValueAt(row[i], 6).toString();
                    if(s != null)
                    {
	                	done = done+1;
	                	if(done>0)
	                	{
	                    	saveCodes[i] = saveChange(s);
	                        if (saveCodes[i].retCode != 0)
	                            failedRow = i;
	                	}
                    }
                }
                // With no row checked nothing was saved, so the fresh code in slot 0 only carries
                // the no-selection message, and the window stays open.
                if (done == 0)
                {
                	Bundle bundle = KcfBundle.getBundle();
                    saveCodes[0].displayDialog(bundle.getString("REPLACE_NOSELECT_SAVEERR"));
                    return;
                }
                // Any failed save shows its error and leaves the dialog open; only success closes it.
                if (failedRow >= 0)
                {
                    saveCodes[failedRow].displayDialog();
                }
                else
                {
                    // A fixed code is placed in slot 0 so the information dialog shows the message
                    // for that code; the window is then hidden.
                    saveCodes[0].retCode = 4336783;
                    saveCodes[0].displayInformationDialog();
                    setVisible(false);
                }
            }
            if (eventButton == cancelButton)
            {
                setVisible(false);
            }
        }
    }

    /**
     * Constructor.
     * 
     * @param tm_ The table model holding the objects to change
     * @param title The title of the dialog
     * @param rows The model rows of the objects to change
     * @param objectType The object type whose attributes are offered
     * @param _graph_id The graph id; 1 shifts the attribute id by 4096
     */
    public ReplaceDialog(KCFSortableTableModel tm_, 
                         String title, 
                         int[] rows, 
                         int objectType,
                         int _graph_id)
    {
        try
        {
        	graph_id = _graph_id;
            tm = tm_;
            row = rows;
            // The listener is added before the combo is filled, so the first addItem in
            // objectTypeChanged selects the none entry and reaches attributeSelected, which
            // disables okButton.
            attributeField.addItemListener(this);
	        // Six captions from the bundle, plus an empty header for the checkbox column.
	        String []columnNames =   {     
	        								KcfBundle.getBundle().getString("FIND_DLG_OBJN"),
	        								KcfBundle.getBundle().getString("FIND_DLG_OBJT"),
	        								KcfBundle.getBundle().getString("FIND_DLG_QMGRN"),
	        								KcfBundle.getBundle().getString("FIND_DLG_HOSTN"),
	        								KcfBundle.getBundle().getString("FIND_DLG_LMODDT"),
	        								KcfBundle.getBundle().getString("FIND_DLG_LMODBY"),
	        								""
	        		                 };
	        Object [][] data1 = new Object[rows.length][7];
	        for(int i=0;i<rows.length;i++)
	        {
		        for(int j=0;j<tm.getColumnCount();j++)
		        {
		        	data1[i][j] = tm.getValueAt(rows[i], j).toString();
		        }
		        // Column 6 is overwritten with true after the copy, so every row starts checked;
		        // the handle sent on OK is read again from tm, not from this copy.
		        data1[i][6] = true;
	        }
	        DefaultTableModel model1 = new DefaultTableModel(data1, columnNames)
	        {
	        	// Only the checkbox column can be edited; the copied object details are read-only.
	        	public boolean isCellEditable(int row, int column)
	        	{
	        		return column == 6;
	        	}
	        };
	        kcfTable = new JTable(model1);
	        kcfTable.setRowSelectionAllowed (true);
	        // DefaultTableModel reports Object for every column, so the Boolean renderer and
	        // editor are set by hand to show column 6 as a checkbox.
	        kcfTable.getColumnModel().getColumn(6).setCellRenderer(kcfTable.getDefaultRenderer(Boolean.class));
	        kcfTable.getColumnModel().getColumn(6).setCellEditor(kcfTable.getDefaultEditor(Boolean.class));
	        kcfTable.setCellSelectionEnabled (false);
	        kcfTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
	        
        	// Starts with a model holding no sublist item, so the value cell shows nothing until
        	// an attribute is chosen.
        	mtm = new MiniTableModel(this, null);
            singleItemTable = new MiniJTable(this, mtm);
            
        	objectTypeChanged(objectType);

            // Layout runs last because it places kcfTable and singleItemTable, which are built
            // above.
            jbInit(title);
        }
        catch (Exception e)
        {
            // An exception during construction is printed, and the partly built window is still
            // returned.
            e.printStackTrace();
        }
    }
    
    public JTable getTable()
    {
    	return kcfTable;
    }

    /**
     * Stacks three areas in one grid column: the scrolling object table at row 0 with the largest
     * vertical weight, the attribute and value pane at row 2, and the buttons at row 5.
     * GridBagLayout gives no height to the unused rows in between.
     */
    private void jbInit(String title) throws Exception
    {

        GridBagLayout gbl = new GridBagLayout();
        getContentPane().setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 100;
        gbc.weighty = 260;
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(scroller, gbc);
        getContentPane().add(scroller);


        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 100;
        gbc.weighty = 50;
        gbc.fill = GridBagConstraints.BOTH;

        /**        New pane with set/get value boxes         */
        JPanel myPane = new JPanel();
        myPane.setLayout(new GridBagLayout());
        GridBagConstraints cs = new GridBagConstraints();
        
        cs.gridx = 0;
        cs.gridy = 0;
        attributeLabel.setText(bundle.getString("FIND_ATTRIBUTE"));
        valueLabel.setText(bundle.getString("FIND_VALUE"));

        myPane.add(attributeLabel, cs);
        cs.gridx = 0;
        cs.gridy = 2;
        myPane.add(valueLabel, cs);

        cs.gridx = 1;
        cs.gridy = 0;
        cs.anchor = GridBagConstraints.CENTER;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.insets = new Insets(5,5,0,0);
        cs.ipadx = 100;
        myPane.add(attributeField, cs);
        cs.gridx = 1;
        cs.gridy = 2;
        cs.insets = new Insets(0,5,0,0);
        cs.ipadx = 100;
        cs.anchor = GridBagConstraints.CENTER;
        cs.fill = GridBagConstraints.HORIZONTAL;
        myPane.add(singleItemTable, cs);
        
        gbl.setConstraints(myPane, gbc);
        getContentPane().add(myPane);
        
        JPanel buttonPanel = new JPanel(new FlowLayout());
        // The buttons are rebuilt here, replacing the field-initializer instances; the listeners
        // go on these new ones, and actionPerformed compares against the same fields, so its
        // identity checks match.
        okButton = new JButton(KcfBundle.getBundle().getString("CONFIG_FROM_MQ_OK"));
        cancelButton = new JButton(KcfBundle.getBundle().getString("CONFIG_FROM_MQ_CANCEL"));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        okButton.addActionListener(this);
        // OK stays disabled until attributeSelected sees a real attribute chosen.
        okButton.setEnabled(false);
        cancelButton.addActionListener(this);

        if (buttonPanel != null)
        {
            gbc.gridx = 0;
            gbc.gridy = 5;
            gbc.weightx = 100;
            gbc.weighty = 10;
            gbc.fill = GridBagConstraints.BOTH;
            gbl.setConstraints(buttonPanel, gbc);
            getContentPane().add(buttonPanel);
        }
        setSize(760,300);
        scroller.getViewport().add(kcfTable, null);
        this.setTitle(title);
    }

    /**
     * Sets the preferred width of one column of the object table; an index outside 0 to count-1 is
     * silently ignored.
     */
    public void setColWidth(int colNum, int width)
    {
        TableColumnModel columnModel = getTable().getColumnModel();
        if(columnModel!=null)
        {
            if(colNum<0||colNum>=columnModel.getColumnCount())
                return;
            TableColumn tc = columnModel.getColumn(colNum);
            if(tc!=null)
                tc.setPreferredWidth(width);
        }
    }
    
    /**
     * Refills the attribute combo with a leading none entry, followed by one FindSublistItem per
     * sublist item of the class matched to the object type, sorted with the SublistItem
     * comparator.
     */
    private void objectTypeChanged(int otype)
    {
        // get list of sublist items associated with the selected object type
        int tmpType = otype;
        // Types at or above 4096 are folded back first; for example 4101 becomes 5 and selects
        // MCQueueLocal.
        if (tmpType >= 4096)
        	tmpType = tmpType-4096;

        String className = null;
        switch (tmpType)
        {
            case 0  : className = "MCQueueManager";  break;
            case 1  : className = "MQ_RESOURCE_QUEUE"; break;
            case 2  : className = "MQ_RESOURCE_CHANNEL"; break;
            case 3  : className = "MCProcess";  break;
            case 4  : className = "MCNameList";  break;
            case 5  : className = "MCQueueLocal";  break;
            case 6  : className = "MCQueueRemote";  break;
            case 7  : className = "MCQueueAlias";  break;
            case 8  : className = "MCQueueModel";  break;
            case 9  : className = "MCChanSender";  break;
            case 10 : className = "MCChanServer";  break;
            case 11 : className = "MCChanReceiver";  break;
            case 12 : className = "MCChanRequester";  break;
            case 13 : className = "MCChanSvrConn";  break;
            case 14 : className = "MCStorageClass";  break;
            case 15 : className = "MCChanClusterSender";  break;
            case 16 : className = "MCChanClusterReceiver";  break;
            case 17 : className = "MCManagedCluster";  break;
            case 18 : className = "MCQueueCluster";  break;
            case 19 : className = "MCChanClntConn";  break;
            case 20 : className = "MCAuthInfo";  break;
            case 21 : className = "MCCFStruct";  break;
            case 22 : className = "MCListener";  break;
            case 23 : className = "MCService";  break;
        }
        attributeField.removeAllItems();
        // Index 0 is always this none entry, which attributeSelected treats as no attribute.
        attributeField.addItem(bundle.getString("FIND_NONE"));
        try
        {
        	Class classType= KnownApplications.findClass("objects",  className);
	        if (classType == null)
	        {
	        	// The exception is caught below, so the combo keeps only the none entry.
	        	throw new ClassNotFoundException("Not found using KnownApplications");
	        }
	        Object o = classType.newInstance();
            // Only CompositeList instances supply attributes; any other class leaves just the none
            // entry.
            if (o instanceof CompositeList)
            {
                CompositeList cl = (CompositeList)o;
                Object[] sublistCopy = cl.getSublistItems().toArray();
                Arrays.sort(sublistCopy, SublistItem.getComparator());
                for (int i = 0; i < sublistCopy.length; i++)
                {
                    if (sublistCopy[i] instanceof SublistItem)
                    {
                        SublistItem si = (SublistItem)sublistCopy[i];
                        FindSublistItem fsi = new FindSublistItem(si);
                        attributeField.addItem(fsi);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }  
    }
    
    /**
     * Loads the attributes of the object named by obj, sets the chosen property to the value
     * edited in singleItemTable, and saves them. It returns the code that collects any error from
     * the load and save. Each of the two lookup steps catches its own exceptions, so a failure
     * there only leaves property at 0 or newValue null.
     */
    public BadReturnCode saveChange(String obj)
    {
		Function function = unit.entry(entryOf.Public, "saveChange");
        BadReturnCode bc = BadReturnCode.make();
		AttributeData attributes = KCFPROP.getAttributes(obj, 1, 0, bc);
		String newValue = null;
		if (attributes != null)
		{
			int property = 0;
	        try
	        {		            		       
			    String s = attributeField.getSelectedItem().toString();	
				function.print("saveChange s == "+s);
			    // the combo entry reads "name (ATTRIBUTE)"; keep only the attribute name
			    if(s!=null && s.indexOf("(")>0)
			    	s = s.substring(s.lastIndexOf("(")+1, s.lastIndexOf(")"));
				// For example, an entry shown as Queue description (DESCR) leaves DESCR. If
				// getField finds no field of that name it throws, the catch logs it, and property
				// stays 0.
				function.print("saveChange after s == "+s);
			    Class cla = Class.forName("candle.kcf.resources.KMC140");
			    if(s != null)
			    {
			    	// The attribute name is the name of a static int field of KMC140, read by
			    	// reflection, so the argument to getInt is not used. With graph_id 1 a field
			    	// holding 12 gives 4108.
			    	property = cla.getField(s).getInt(KMC140.class);
			    	if(graph_id==1)
			    		property = property+4096;
			    }
	        }
	        catch (Exception ex)
	        {
	           	 function.print("saveChange error "+ex.getMessage());
	        }
			try
			{
                SublistItem sublistItem = singleItemTable.getSublistItem();
                // The value is built according to the type of the chosen item; an item of none of
                // these three types leaves newValue null.
                if (sublistItem instanceof SublistCheckboxItem)
                {
                    SublistCheckboxItem cb = (SublistCheckboxItem)sublistItem;
                    Boolean value = (Boolean) cb.getValue();
                    int onOff = -1;
                    // A checkbox is saved as its on or off code, not as the Boolean itself.
                    if (value.booleanValue())
                    {
                    	onOff = cb.getOnValue();
                    }
                    else
                    {
                    	onOff = cb.getOffValue();
                    }
            	    newValue = Integer.toString(onOff);
                }
                if (sublistItem instanceof SublistStringItem)
                {
            	    // The text comes straight from the shared editTextField of the value table.
            	    newValue = singleItemTable.getCurrentStringValue();
                }
                if (sublistItem instanceof SublistDropdownItem)
                {
                	SublistDropdownItem dd = (SublistDropdownItem)sublistItem;
                	Object val = dd.getValue();
                	// A DropItem value is saved as its numeric id, and a plain String value is
                	// saved unchanged.
                	if(val instanceof DropItem)
                	{
                		DropItem it = (DropItem)val;
                		newValue = Integer.toString(it.id);
                	}
                	else if(val instanceof String)
	                	newValue = val.toString();
	                else function.print("fail for geting");
                }
	        }
	        catch (Exception ex)
	        {
	           	 function.print("saveChange error instance "+ex.getMessage());
	        }			    
			attributes.setObjectHandle(obj);
			// With property 0 the save is skipped and bc reports only the load. With a property
			// but no value, the attributes are saved without a new value.
			if(property != 0)
			{
				if(newValue != null)
					attributes.setValue(property, newValue);
				KCFPROP.saveChanges(attributes, true, bc);
			}
		}

		return bc;
    }
    
    private MiniTableModel mtm = null;
    
    /**
     * Only SELECTED events from the attribute combo are acted on; the DESELECTED event that
     * accompanies each change is ignored.
     */
    public void itemStateChanged(ItemEvent e)
    {
        int state = e.getStateChange();
        if (state == ItemEvent.SELECTED)
        {
            Object source = e.getSource();
            if (source instanceof JComboBox)
            {
                JComboBox comboBox = (JComboBox)source;
                if (comboBox == attributeField)
                {
                    attributeSelected(e);
                }
            }
        }
    }
    
    
    /**
     * Enables OK only for an index above 0, and gives the value table a new MiniTableModel
     * wrapping the chosen entry's sublist item. Choosing the none entry leaves the previous value
     * model in place.
     */
    private void attributeSelected(ItemEvent e)
    {
    	int index = attributeField.getSelectedIndex();
    	if(index>0) okButton.setEnabled(true);
    	else okButton.setEnabled(false);
    	
        boolean choice = index > 0;
        if (choice)
        {
            Object item = e.getItem();
            if (item instanceof FindSublistItem)
            {
                FindSublistItem fsi = (FindSublistItem)item;
                SublistItem partner = fsi.partner;
                MiniTableModel mtm = new MiniTableModel(this, partner);
                singleItemTable.setModel(mtm);
            }
        }
    }
    
    /**
     * One-cell model for the value table; the cell shows the value of its sublist item, or null
     * when it has none.
     */
    public static class MiniTableModel extends AbstractTableModel
    {
        /**
         * Read by MiniJTable to pick the editor and renderer, and by saveChange through
         * getSublistItem.
         */
        public SublistItem si = null;
        private final ReplaceDialog owner;
    
        public MiniTableModel(ReplaceDialog td, SublistItem si)
        {
            owner = td;
            this.si = si;
        }
    
        public int getRowCount()
        {
            return 1;
        }
    
        public int getColumnCount()
        {
            return 1;
        }
    
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            if (si == null)
            {
                return null;
            }
            if (rowIndex == 0 && columnIndex == 0)
            {
                return si.getValue();
            }
            return null;
        }
    }
    
    /**
     * One-cell table that edits a single sublist item value. It uses the item's own editor and
     * renderer when the item has them, and a text field and default renderer otherwise.
     */
    public static class MiniJTable extends JTable implements MouseListener
    {
        private MiniTableModel mtm = null;
        private JTextField editTextField;
        private final ReplaceDialog owner;
    
        public SublistItem getSublistItem()
        {
            if (mtm != null)
            {
                return mtm.si;
            }
            return null;

        }
        
        /**
         * Returns whatever is in editTextField, which holds the typed value only when the cell was
         * edited through the default editor built around that field.
         */
        public String getCurrentStringValue()
        {
        	return editTextField.getText();
        }
        
        public MiniJTable(ReplaceDialog td, MiniTableModel mtm_)
        {
            super(mtm_);
            owner = td;
            editTextField = new JTextField();
            // Assigned again after super, because JTable's constructor calls the overridden
            // setModel before this class's field initializers run, and the initializer then resets
            // mtm to null.
            mtm = mtm_;
            this.setRowHeight(25);
            this.addMouseListener(this);
           
        }
    
        /**
         * Installs the item's editor and renderer before handing the model to JTable; a model
         * without a sublist item keeps the previous editor and renderer.
         */
        public void setModel(TableModel dataModel)
        {
            if (dataModel instanceof MiniTableModel)
            {
                mtm = (MiniTableModel)dataModel;
                if (mtm.si != null)
                {
                    TableCellEditor ce = mtm.si.getCellEditor();
                    setCellEditor(ce);
                    TableCellRenderer cr = mtm.si.getCellRenderer();
                    setDefaultRenderer(this.getColumnClass(0), cr);
                    this.doLayout();
    	            this.resizeAndRepaint();
                }
            }
            super.setModel(dataModel);
        }
        
        public boolean isCellEditable(int row, int column)
        {
            // The single cell is always editable.
            return true;
        }
        
        /**
         * When the item has no editor, a DefaultCellEditor around editTextField is created and
         * stored on the item. Later calls reuse it, and getCurrentStringValue reads the same
         * field.
         */
        public TableCellEditor getCellEditor(int row, int column)
        {
            TableCellEditor ce = null;
            if (mtm.si != null)
            {
                ce = mtm.si.getCellEditor();
            }
            if (ce == null)
            {
                ce = new DefaultCellEditor(editTextField);
                if (mtm.si != null)
                {
                    mtm.si.setCellEditor(ce);
                }
            }
            return ce;
        }
        
        public TableCellRenderer getCellRenderer(int row, int column)
        {
            TableCellRenderer cr = null;
            if (mtm.si != null)
            {
                cr = mtm.si.getCellRenderer();
            }
            if (cr == null)
            {
                // When the item has no renderer, a new default renderer is made on each call.
                cr = new DefaultTableCellRenderer();
            }
            return cr;
        }
        
        /**
         * Clicking a checkbox item sets its new value to the negation of getValue; other item
         * types are left to the cell editor.
         */
        public void mouseClicked(MouseEvent me)
        {
        	System.out.println("mtm.si  "+mtm.si);
            if (mtm.si instanceof SublistCheckboxItem)
            {
                Boolean value = (Boolean) mtm.si.getValue();
                mtm.si.setNewValue(new Boolean(!value.booleanValue()));
            }
        }
        public void mouseEntered(MouseEvent arg0){}
        public void mouseExited(MouseEvent arg0){}
        public void mousePressed(MouseEvent arg0){}
        public void mouseReleased(MouseEvent arg0){}
    }
    
    /**
     * Combo entry that wraps a sublist item; its text is what saveChange parses.
     */
    public class FindSublistItem
    {
        public SublistItem partner = null;
        public FindSublistItem(SublistItem partner)
        {
            this.partner = partner;
        }
        public String toString()
        {
            // The text inside the last parentheses is taken by saveChange as the KMC140 field
            // name, so this format must stay in step with that parsing.
            return partner.getName() + " (" + partner.getMQAttributeName() + ")";
        }
    }
}
