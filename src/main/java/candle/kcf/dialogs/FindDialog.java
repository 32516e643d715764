/*
 * A search window whose results grow while a search runs. The user sets constraints in the tabbed
 * panel and presses Start, which runs run() on a new thread. That thread sends a start request,
 * polls for result batches about every four seconds and appends rows to a sortable table model.
 * Polling ends when a row reports status "2", Stop is pressed or a request fails, and a stop
 * request is then sent. Selecting rows enables the edit, jump and replace buttons, which read the
 * handle and numeric type codes kept in columns 6 to 8 of each row. When no Retriever exists,
 * requests go to FakeFIND instead of KCFFIND.
 */
package candle.kcf.dialogs;

import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.adapters.KCFPrototypeTreeAdapter;
import candle.kcf.resources.KcfBundle;
import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.tables.KCFFIND;
import candle.kcf.tables.KCFNAV;
import candle.kcf.tree.TreeItem;
import candle.kcf.tree.TypeInfo;
import candle.kcf.util.BadReturnCode;
import candle.kcf.util.CTDate;
import candle.kcf.util.FakeFIND;
import candle.kcf.util.ShowHelp;
import candle.kcf.util.UpdateStatus;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * One object is the search worker (Runnable), the listener for every button, and the listener for
 * row selection in the results table.
 */
public class FindDialog extends JFrame implements Runnable, ActionListener, ListSelectionListener {
	public static String revisionNumber = "$Revision: 1.26 $";
	/**
	 * Filled by tabbedPanePanel.fillInConstraints and then passed field by field to the start
	 * request.
	 */
	public static class FindParameters {
		public String theHandle;
		public int toType;
		public int resType;
		public String theName;
		public int scope;
		public String startDate;
		public String endDate;
		public String theUser;
		public String aFilter;
	}
	private JPanel mainDialogPanel = new JPanel();
	private GridBagLayout dialogLayout = new GridBagLayout();
	private FindDialogTabbedPanel tabbedPanePanel = null;
	private JPanel controlPanel = new JPanel();
	private GridBagLayout controlPanelLayout = new GridBagLayout();
	private JButton startButton = new JButton();
	private JButton stopButton = new JButton();
	private JButton helpButton = new JButton();
	private KCFTablePanel displayPanel = null;
	private KCFSortableTableModel tm = null;
	/**
	 * Volatile because the Stop button sets it on the event thread while the search thread reads
	 * it in its loop.
	 */
	private volatile boolean continueRunning = false;
	private JButton editButton = null;
	private JButton jumpButton = null;
	private JButton replaceButton = null;
	/**
	 * Row index of the single selected row, set only when exactly one row is selected; edit and
	 * jump read it.
	 */
	private int selectedRow = -1;
	/**
	 * Set once in the constructor when no Retriever exists; it routes start, next and stop
	 * requests to FakeFIND.
	 */
	private boolean runningInTestMode = false;
	private KCFBaseTreeAdapter kcfAdapter = null;
	/**
	 * 1 for a KCFPrototypeTreeAdapter, otherwise 0; it controls whether Replace is shown, the
	 * number passed when opening the edit dialog, and is passed to KCFFIND.start and
	 * ReplaceDialog.
	 */
	private int graph_id = 0;
	/**
	 * Column 8 value of the first selected row, handed to ReplaceDialog.
	 */
	private int m_resType = 0;

	/**
	 * Row indices from the last non-empty selection; Replace acts on all of them.
	 */
	protected int[] m_multiSelectedRow;
	protected String m_handler = "";
	protected TableData m_TableData = null;

	public FindDialog(Frame parent, String title, boolean modal, TreeItem[] selectItems, KCFBaseTreeAdapter kcfAdapter, String handler) {
		super(title);
		if(kcfAdapter instanceof KCFPrototypeTreeAdapter) {
			this.graph_id = 1;
		}
		setIconImage(parent.getIconImage());

		this.kcfAdapter = kcfAdapter;
		if(Retriever.getRetriever() == null) {
			this.runningInTestMode = true;
		}
		tabbedPanePanel = new FindDialogTabbedPanel(selectItems, handler);
		try {
			stopButton.setEnabled(false);
			startButton.addActionListener(this);
			stopButton.addActionListener(this);
			helpButton.addActionListener(this);
			JPanel dialogButtons = new JPanel();
			// The edit button is always created, so valueChanged can call setEnabled on it, but it
			// is wired and added to the panel only in update mode.
			editButton = new JButton(KcfBundle.getBundle().getString("FIND_DLG_EDIT"));
			jumpButton = new JButton(KcfBundle.getBundle().getString("FIND_DLG_SHOWT"));
			jumpButton.addActionListener(this);
			jumpButton.setEnabled(false);
			//Note: Only show the Edit Button in Update mode.
			if(UpdateStatus.isInUpdateMode()) {
				editButton.setEnabled(false);
				editButton.addActionListener(this);
				dialogButtons.add(editButton);
				
				//Note: Only show the Replace button if ATO is enabled.
				replaceButton = new JButton(KcfBundle.getBundle().getString("FIND_DLG_REPLACE"));
				replaceButton.addActionListener(this);
				replaceButton.setEnabled(false);
				// In update mode the replace button always exists and listens, but it is placed on
				// the panel only for a prototype adapter with ATO enabled; outside update mode it
				// stays null.
				if(UpdateStatus.isATOEnabled() && this.graph_id == 1) {
					dialogButtons.add(replaceButton);
				}
			}
			dialogButtons.add(jumpButton);
			// Only six headers are named, while run() adds nine values per row; indexes 6 to 8
			// (handle, object type, type specifier) are read back by edit, jump and replace.
			String[] columnNames = new String[6];
//                0                              1                             2                      3                   4                   5   
//                OBJ_NAME                       OBJ_TYPE                      QMGR_NAME              HOST_NAME           LAST_DATE           LAST_USER                  
			columnNames[0] = KcfBundle.getBundle().getString("FIND_DLG_OBJN");
			columnNames[1] = KcfBundle.getBundle().getString("FIND_DLG_OBJT");
			columnNames[2] = KcfBundle.getBundle().getString("FIND_DLG_QMGRN");
			columnNames[3] = KcfBundle.getBundle().getString("FIND_DLG_HOSTN");
			columnNames[4] = KcfBundle.getBundle().getString("FIND_DLG_LMODDT");
			columnNames[5] = KcfBundle.getBundle().getString("FIND_DLG_LMODBY");
			
			this.tm = new KCFSortableTableModel(new KCFTableModel(columnNames));
			//Note: This puts the table on the main panel and makes sure that we know when selections take place
			displayPanel = new KCFTablePanel(this.tm,dialogButtons);
			displayPanel.addListSelectionListener(this);
			//Note: This sets the select model on the main jtable so we can allow row selections
			displayPanel.setRowSelectionAllowed(true);
			// Multiple intervals let Replace act on many rows; edit and jump still require exactly
			// one.
			displayPanel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// jbInit places displayPanel, so it must run after the table panel is built.
			jbInit();
			setSize(500, 600);
		} catch (Exception e) {
			// A failure during setup is only printed, and the frame is still returned.
			e.printStackTrace();
		}
	}
	
	/**
	 * We need to use this function to see if any row has been selected in the JTable.  When a row is 
	 * selected from the multi selector, then we need to enable the Edit button and Jump To button.
	 */
	@Override
    public void valueChanged(ListSelectionEvent evt){
        // Ignores intermediate events while the user drags, so buttons update once per finished
        // selection.
        if (evt.getValueIsAdjusting()) {
            return;
        }
         
        ListSelectionModel lsm = (ListSelectionModel)evt.getSource();
         
        if (!lsm.isSelectionEmpty())
        {
             //Calling method to check for multi-selected row.
             m_multiSelectedRow = displayPanel.getTable().getSelectedRows();
           // Columns 7 and 8 are parsed as integers; a parse failure lands in the catch below and
           // then disables all buttons.
           try
        {
             //Controlling the replace button with allowing only like objects and based on selection.
             boolean replacable = true;
                 
            // enable the replace button to get multiple selected items under the same object type.
             if(m_multiSelectedRow.length > 0)
             {
                                      
                 // The first selected row sets the object type and type specifier that every other
                 // selected row must match.
                 int oType = 0;
                 int qeType = 0 ;

                 if (m_multiSelectedRow.length > 0)
                 {
                     oType = Integer.parseInt(tm.getValueAt(m_multiSelectedRow[0],7).toString());
                     qeType = Integer.parseInt(tm.getValueAt(m_multiSelectedRow[0],8).toString());
                 }
                 if (m_multiSelectedRow.length >= 1)
                 {
                     for (int hn = 0; hn < m_multiSelectedRow.length; hn++) 
                     {
                         int aType = Integer.parseInt(tm.getValueAt(m_multiSelectedRow[hn],7).toString());
                         int bType = Integer.parseInt(tm.getValueAt(m_multiSelectedRow[hn],8).toString());

                         // Replace is allowed only if every row matches the first row in both
                         // columns and its object type is not 5, 6 or 11. Rows (3,2),(3,2) allow
                         // it, rows (3,2),(4,2) do not, and a single row of type 6 does not.
                         if ((bType != qeType) || (oType != aType) || (aType == 6) || (aType == 11) || (aType == 5)) 
                         {
                             replacable = false;
                         }
                        
                     }
                 }           
                // Null outside update mode.
                if(replaceButton != null)
                {
                     replaceButton.setEnabled(replacable);
                }
                m_resType = qeType;
                
                //Note: Check if only one row is selected.
                if(m_multiSelectedRow.length == 1) 
                {
                        //Now since something is selected and it is only one item, then allow the buttons to be used.                    
                    editButton.setEnabled(true);
                    jumpButton.setEnabled(true);
                    // With one row selected, this is that row's index.
                    selectedRow = lsm.getMinSelectionIndex();
                }
                else
                {
                        //More than one row selected so do not allow buttons to be used.
                    editButton.setEnabled(false);
                    jumpButton.setEnabled(false);
                }
                // Skips the disabling code below, which runs only after an exception.
                return;
             }
        }
        catch(Exception ex)
        {
            // Printed only; control falls through and disables the action buttons.
            System.out.println("valueChanged error  " + ex.getMessage());
        }        
       if(this.graph_id == 1 && this.replaceButton != null) 
       {
           this.replaceButton.setEnabled(false);
       }
       this.editButton.setEnabled(false);
       this.jumpButton.setEnabled(false);
    }

   // An empty selection also happens when run() clears the table for a new search.
   if (lsm.isSelectionEmpty()) 
   {       
       //Note: Nothing is selected so disable buttons.
       this.editButton.setEnabled(false);
       if(this.replaceButton != null)
       {
           this.replaceButton.setEnabled(false);
       }
       this.jumpButton.setEnabled(false);
   }

    }

	/**
	 * The tabbed constraints sit top left and the Start, Stop and Help column top right; the
	 * results table spans both columns below and takes all extra height (weighty 1.0).
	 */
	private void jbInit() throws Exception {
		mainDialogPanel.setLayout(dialogLayout);
		startButton.setText(KcfBundle.getBundle().getString("FIND_DLG_FNOW"));
		controlPanel.setLayout(controlPanelLayout);
		stopButton.setText(KcfBundle.getBundle().getString("FIND_DLG_STOP"));
		helpButton.setText(KcfBundle.getBundle().getString("FIND_DLG_HELP"));
		setContentPane(this.mainDialogPanel);
		mainDialogPanel.add(tabbedPanePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		mainDialogPanel.add(controlPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		mainDialogPanel.add(displayPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		controlPanel.add(startButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		controlPanel.add(stopButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		controlPanel.add(helpButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	}

	/**
	 * Runs on the thread started by the Start button. Start is re-enabled on every exit path, and
	 * the stop request is sent unless the start request failed.
	 */
	public void run() {
		// Clears the previous results and, with them, the selection.
		tm.removeAllRows();
		BadReturnCode brc = BadReturnCode.make();
		TableData td = this.runOriginalRequest(brc);
		// On a failed start Start is enabled again, and no stop request is sent because there is
		// no transaction handle yet.
		if(brc.retCode != 0) {
			brc.displayDialog();
			startButton.setEnabled(true);
			return;
		}
		startButton.setEnabled(false);
		stopButton.setEnabled(true);
		continueRunning = true;
		int loopCount = 0;
		// Status "2" in the start reply means the search is already complete; the loop is skipped,
		// but the stop request is still sent.
		if(td.getItem(0,"STATUS").toString().equals("2")) {
			continueRunning = false;
		}
		// This handle ties the next and stop requests to this search.
		String transHandle = td.getItem(0,"TRAN_HNDL").toString();
		while(continueRunning) {
			loopCount = loopCount + 1;
			// Sleeps one second per tick and re-checks the flag, so Stop takes effect within about
			// a second. With loopCount 1, 2, 3 it only sleeps; at 4 it requests the next batch and
			// resets to 0.
			try {Thread.currentThread().sleep(1000);} catch(Exception e) {}
			if(continueRunning) {
				if(loopCount == 4) {
					loopCount = 0;
					BadReturnCode nbrc = BadReturnCode.make();
					TableData ntd = this.runGetNextRequest(transHandle,nbrc);
					// A failed request ends polling; the buttons are reset and the stop request sent.
					if(nbrc.retCode != 0) {
						nbrc.displayDialog();
						break;
					}
					int numRows = ntd.getRowCount();
					int rowNumber = 0;
					while(rowNumber < numRows) {
						// Status "2" ends polling after this batch, but the rest of the batch is
						// still processed.
						if(ntd.getItem(rowNumber,"STATUS").toString().equals("2")) {
							continueRunning = false;
						}
						int retCode = Integer.parseInt(ntd.getItem(rowNumber,"RETCODE").toString());
						// Only rows with return code 0 become table rows.
						if(retCode == 0) {
							String objName = ntd.getItem(rowNumber,"OBJ_NAME").toString();
							String objHandle = ntd.getItem(rowNumber,"OBJ_HNDL").toString();
							String objType = ntd.getItem(rowNumber,"OBJ_TYPE").toString();
							String typeSpecifier = ntd.getItem(rowNumber,"RSC_TYPE").toString();
							String modUser = ntd.getItem(rowNumber,"LAST_USER").toString();
							String modDate = ntd.getItem(rowNumber,"LAST_DATE").toString();
							String qmgrName = ntd.getItem(rowNumber,"QMGR_NAME").toString();
							String hostName = ntd.getItem(rowNumber,"HOST_NAME").toString();
							// Turns the numeric object type and type specifier into the name shown
							// in column 1.
							String objectName = TypeInfo.make(Integer.parseInt(objType),Integer.parseInt(typeSpecifier)).displayableName;
							String objectDate = "";
							// Only dates longer than 10 characters are reformatted; a shorter
							// value leaves column 4 empty.
							if(modDate != null && modDate.length() > 10) {
								objectDate = new CTDate(modDate).yyyymmddhhmmss();
							}
//                                    0         1          2         3         4          5         6          7         8
//                                    OBJNAME   OBJTYPE    QMGR      HOST      LMODDATE   LMODBY    OBJHANDL   OBJTYP    TYPSPEC
							String[] values = new String[9];
							values[0] = objName;
							values[1] = objectName;
							values[2] = qmgrName;
							values[3] = hostName;
							values[4] = objectDate;
							values[5] = modUser;
							values[6] = objHandle;
							values[7] = objType;
							values[8] = typeSpecifier;
							// A row with a null or blank LAST_DATE is dropped even when its return
							// code is 0.
							if (modDate != null && !modDate.trim().equals("")) { 
							    this.tm.addRow(values);
							}
						}
						
						rowNumber = rowNumber + 1;
					}
				}
			}
		}
		// Reached after status "2", Stop or a failed next request.
		startButton.setEnabled(true);
		stopButton.setEnabled(false);
		// The reply and error code of the stop request are not checked.
		this.runStopRequest(transHandle,BadReturnCode.make());
	}

	/**
	 * Reads the current constraints from the tabbed panel; only the KCFFIND path receives
	 * graph_id.
	 */
	private TableData runOriginalRequest(BadReturnCode brc) {
		FindParameters fp = new FindParameters();
		tabbedPanePanel.fillInConstraints(fp);
		TableData td = null;
		if(this.runningInTestMode) {
			td = FakeFIND.start(fp.theHandle,fp.toType,fp.resType,fp.theName,fp.scope,fp.startDate,fp.endDate,fp.theUser,fp.aFilter,brc);
		} else {
			td = KCFFIND.start(fp.theHandle,fp.toType,fp.resType,fp.theName,fp.scope,fp.startDate,fp.endDate,fp.theUser,fp.aFilter,this.graph_id,brc);
		}
		return td;
	}

	/**
	 * Fetches the next batch of results for the search identified by transHandle.
	 */
	private TableData runGetNextRequest(String transHandle, BadReturnCode brc) {
		TableData td = null;
		if(this.runningInTestMode) {
			td = FakeFIND.next(transHandle,brc);
		} else {
			td = KCFFIND.next(transHandle,brc);
		}
		return td;
	}

	/**
	 * Ends the search identified by transHandle.
	 */
	private TableData runStopRequest(String transHandle, BadReturnCode brc) {
		TableData td = null;
		if(this.runningInTestMode) {
			td = FakeFIND.stop(transHandle,brc);
		} else {
			td = KCFFIND.stop(transHandle,brc);
		}
		return td;
	}

	/**
	 * The source is compared against each button in turn. A null replaceButton never equals the
	 * source.
	 */
	public void actionPerformed(ActionEvent aev) {
		Object o = aev.getSource();
		if(o instanceof JButton) {
			JButton b = (JButton) o;
			if(b == this.startButton) {
				// Start is disabled until the search ends, so one search thread runs at a time.
				startButton.setEnabled(false);
				// Each search gets its own thread; Start stays disabled until run() re-enables it.
				Thread routineThread = new Thread(this);
				routineThread.start();
			}
			if(b == this.helpButton) {
				ShowHelp.display("kcf.CFFindDialog");
			}
			if(b == this.stopButton) {
				// Only clears the flag; the worker notices after its current sleep and sends the
				// stop request itself.
				continueRunning = false;
			}
			if(b == this.editButton) {
				editSelectedObject();
			}
			if(b == this.jumpButton) {
				showSelectedObjectInTree();
			}
			if(b == this.replaceButton) {
				replaceObject(m_multiSelectedRow);
			}
		}
	}

	/**
	 * Builds type info from columns 7 and 8 of the selected row. If valid, it opens a
	 * TwoColumnListDialog for the handle in column 6 with the name in column 0, passing 100 for a
	 * prototype adapter and 1 otherwise.
	 */
	private void editSelectedObject() {
		try {
		    TypeInfo ti = TypeInfo.make(Integer.parseInt(tm.getValueAt(this.selectedRow,7).toString()),Integer.parseInt(tm.getValueAt(this.selectedRow,8).toString()));
              if(ti.isOk) {
                // The button panel is created first and attached to the dialog afterwards, so each
                // can reach the other.
                ScheduleButtonPanel bp = new ScheduleButtonPanel(false,null);
                TreeItem findMyself = this.kcfAdapter.findTreeItemForHandle(tm.getValueAt(this.selectedRow,6).toString());
                TwoColumnListDialog tcl = null;
                if (this.graph_id == 1)
                tcl = TwoColumnListDialog.make(tm.getValueAt(this.selectedRow,6).toString(),ti.objectName,tm.getValueAt(this.selectedRow,0).toString(),100,false,bp,null,null,null,null,findMyself);
                else
                 tcl = TwoColumnListDialog.make(tm.getValueAt(this.selectedRow,6).toString(),ti.objectName,tm.getValueAt(this.selectedRow,0).toString(),1,false,bp,null,null,null,null,findMyself);
                if(tcl != null) {
                    bp.setTwoColumnList(tcl);
                    tcl.setVisible(true);
               } else {
                    System.out.println("no TwoColumnListDialog created");
               }
           }                
     } catch(Exception e) {
        e.printStackTrace();
   }
	}
	
	/**
	 * Passes the shared table model, the selected row indices, the first row's type specifier and
	 * graph_id to ReplaceDialog.
	 */
	private void replaceObject(int selRow[]) {
	    try {
	      ReplaceDialog rd = new ReplaceDialog(tm,"Replace",selRow,m_resType,graph_id);
	            if(rd != null) {
	                  rd.setVisible(true);
	             } else {
	                System.out.println("no TwoColumnListDialog created");
	             }
	     } catch(Exception e) {
	                e.printStackTrace();
	     }
	}
	
	/**
	 * KCFNAV returns the path to the object as NAV_HANDLE rows. The first row is located anywhere
	 * in the tree and each later row beneath the previous item. With rows A, B, C: A is found and
	 * expanded, B is found under A and expanded, and C is found under B and selected without
	 * expansion. If a step finds nothing, the method returns and the selection is unchanged.
	 */
	private void showSelectedObjectInTree() {
		// Without a tree adapter there is no tree to navigate.
		if(this.kcfAdapter == null) {
			return;
		}
		try {
			Object grHandle = this.tm.getValueAt(this.selectedRow,6);
			BadReturnCode brc = BadReturnCode.make();
			TableData td = KCFNAV.navigate(grHandle.toString(),brc);
			if(brc.retCode != 0) {
				brc.displayDialog();
				return;
			}
			String firstNavHandle = td.getItem(0,"NAV_HANDLE").toString();
			TreeItem ti = this.kcfAdapter.findTreeItemForHandle(firstNavHandle);
			if(ti != null) {
				this.kcfAdapter.forceTreeExpansion(ti);
				int numRows = td.getRowCount();
				int rowNumber = 1;
				while(rowNumber < numRows) {
					String nextNavHandle = td.getItem(rowNumber,"NAV_HANDLE").toString();
					ti = this.kcfAdapter.findTreeItem(ti,nextNavHandle);
					if(ti == null) {
						return;
					}
					// The last row is the object itself, so only the items above it are expanded.
					if(rowNumber < (numRows - 1)) { // avoid forcing the open of a leaf
						this.kcfAdapter.forceTreeExpansion(ti);
					}
					rowNumber = rowNumber + 1;
				}
				this.kcfAdapter.resetSelection(ti);
				this.kcfAdapter.scrollToSelected();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
