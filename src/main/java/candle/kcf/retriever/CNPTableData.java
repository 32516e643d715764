package candle.kcf.retriever;

import candle.fw.model.Attribute;
import candle.fw.model.PBasedTable;
import candle.kcf.util.CMSVersion;

/**
 * Wrapper for a PBasedTable which provides convenience functions for reading
 * its items by row and column index or by column name.
 */
public class CNPTableData extends TableData {				
	public static String revisionNumber = "$Revision: 1.9 $"; 

	private PBasedTable table = null;
	private String[] columnNames = null ;
	private int columnCount = 0;
	private int rowCount = 0;

	public CNPTableData (PBasedTable t , String objectTypeConst) {
		table = t;
		// With a null table the counts stay 0 and columnNames stays null, so every getter returns
		// its empty value without touching the table. objectTypeConst must be non-null whenever
		// the table is non-null.
		if (table == null) return;			
		int col;
		columnCount = table.getColumnCount ();
		rowCount = table.getRowCount();
		/*
		 * For some object types on CMS 06.00.00 the user description columns
		 * are copied over the description columns.
		 */ 
		if ((objectTypeConst.equalsIgnoreCase("MC_DIFFERENCES_U") || objectTypeConst.equalsIgnoreCase("MC_GENERIC_DISCR")) && CMSVersion.is("06.00.00"))	   {
			// Each index stays -1 when no column carries that name.
			int PROP_DVAL_index = -1, PROP_AVAL_index = -1, UDESC_DVAL_index = -1, UDESC_AVAL_index = -1, PROP_NAME_index = -1;
			if (columnCount > 0)
			{
				for (int i = 0; i < columnCount; i++)
				{
					// Column names are read from the column Attribute's "-16003" property, the
					// same key used to fill columnNames below.
					String s = ((Attribute)table.getColumn(i)).getProperty("-16003").toString();
					if (s.compareTo("PROP_DVAL") == 0) {
						PROP_DVAL_index = i;
					}
					if (s.compareTo("PROP_AVAL") == 0) {
						PROP_AVAL_index = i;
					}
					if (s.compareTo("UDESC_DVAL") == 0) {
						UDESC_DVAL_index = i;
					}
					if (s.compareTo("UDESC_AVAL") == 0) {
						UDESC_AVAL_index = i;
					}
      				if (s.compareTo("PROP_NAME") == 0) {
   						PROP_NAME_index = i;
   					}
				}
			}
			// Rewrites the wrapped table in place. Only rows whose PROP_NAME is exactly "DESCR" or
			// "Prototype description" have PROP_DVAL and PROP_AVAL replaced by the UDESC_DVAL and
			// UDESC_AVAL cells.
			for (int i = 0; i < rowCount; i++)
		    {
			   Object obj = table.getCell(i, PROP_NAME_index);
		       if (obj.toString().compareTo("DESCR") == 0 || obj.toString().compareTo("Prototype description") == 0)
			   {
				   table.setCell (i, PROP_DVAL_index, table.getCell(i, UDESC_DVAL_index));
				   table.setCell (i, PROP_AVAL_index, table.getCell(i, UDESC_AVAL_index));
			   }
		    }
	    }

		if (objectTypeConst.equalsIgnoreCase("MC_AUDIT2_U") && CMSVersion.is("06.00.00")) {
			int PROP_BVAL_index = -1, PROP_AVAL_index = -1, UDESC_BVAL_index = -1, UDESC_AVAL_index = -1, PROP_NAME_index = -1;
			if (columnCount > 0)
			{
				for (int i = 0; i < columnCount; i++) {
        			String s = ((Attribute)table.getColumn(i)).getProperty("-16003").toString();
        			if (s.compareTo("PROP_BVAL") == 0) {
        				PROP_BVAL_index = i;
        			}
        			if (s.compareTo("PROP_AVAL") == 0) {
        				PROP_AVAL_index = i;
        			}
        			if (s.compareTo("UDESC_BVAL") == 0) {
        				UDESC_BVAL_index = i;
        			}
        			if (s.compareTo("UDESC_AVAL") == 0) {
        				UDESC_AVAL_index = i;
        			}
          			if (s.compareTo("PROP_NAME") == 0) {
           				PROP_NAME_index = i;
           			}
				}
			}
			for (int i = 0; i < rowCount; i++)  {
				// Unlike the other branches, this match is case-insensitive and by substring.
				// "Prototype description" and "udescr" both match here.
				if (table.getCell(i, PROP_NAME_index).toString().toUpperCase().indexOf("DESCR") != -1) {
				    table.setCell(i, PROP_BVAL_index, table.getCell(i, UDESC_BVAL_index));
				    table.setCell(i, PROP_AVAL_index, table.getCell(i, UDESC_AVAL_index));
    		   }
		   }
		}

		if (objectTypeConst.equalsIgnoreCase("MC_SCHEDULE_STATUS_U") && CMSVersion.is("06.00.00"))	{
			int PROP_DVAL_index = -1, PROP_AVAL_index = -1, UDESC_DVAL_index = -1, UDESC_AVAL_index = -1, PROP_NAME_index = -1;
			if (columnCount > 0) {
				for (int i = 0; i < columnCount; i++) {
					String s = ((Attribute)table.getColumn(i)).getProperty("-16003").toString();
					if (s.compareTo("PROP_DVAL") == 0) {
				        PROP_DVAL_index = i;
					}
					if (s.compareTo("PROP_AVAL") == 0) {
						PROP_AVAL_index = i;
					}
					if (s.compareTo("UDESC_DVAL") == 0) {
						UDESC_DVAL_index = i;
					}
					if (s.compareTo("UDESC_AVAL") == 0) {
						UDESC_AVAL_index = i;
					}
					if (s.compareTo("PROP_NAME") == 0) {
						PROP_NAME_index = i;
					}
				}
			}
			for (int i = 0; i < rowCount; i++) {
			   // Only an exact, case-sensitive "DESCR" matches in this branch.
			   if (table.getCell(i, PROP_NAME_index).toString().compareTo("DESCR") == 0)  {
				   table.setCell (i, PROP_DVAL_index, table.getCell(i, UDESC_DVAL_index));
				   table.setCell (i, PROP_AVAL_index, table.getCell(i, UDESC_AVAL_index));
			   }
			}
		}
		if (objectTypeConst.equalsIgnoreCase("MC_GENERIC_UPDT") && CMSVersion.is("06.00.00"))	{
			int DESCRIPT_index = -1, UDESCRIPT_index = -1;
			if (columnCount > 0) {
				for (int i = 0; i < columnCount; i++) {
					String s = ((Attribute)table.getColumn(i)).getProperty("-16003").toString();
					if (s.compareTo("DESCRIPT") == 0) {
				        DESCRIPT_index = i;
					}
					if (s.compareTo("UDESCRIPT") == 0) {
						UDESCRIPT_index = i;
					}
				}
			}
			for (int i = 0; i < rowCount; i++)
		    {
				   // Every row is rewritten, with no check on PROP_NAME.
				   table.setCell (i, DESCRIPT_index, table.getCell(i, UDESCRIPT_index));
		    }
		}
		if (columnCount > 0)		
		{
			columnNames = new String[columnCount];
			
			for (col = 0; col < columnCount; col++)
			{
				Attribute a = (Attribute)table.getColumn (col);
				columnNames[col] = a.getProperty ("-16003").toString();						
			}
		}
		
		
	}

	@SuppressWarnings("unused")
	private CNPTableData () {		
		return;
	}
	/**
	 * Returns the number of rows of data in this table
	 * @return the number of rows of data in this table
	 */
	public int getRowCount () {
		return rowCount;
	}

	/**
	 * Returns the number of columns of data in this table
	 * @return the number of columns of data in this table
	 */
	public int getColumnCount () {
		return columnCount;
	}

	/**
	 * Returns the name of the requested column (0-based)
	 * @param col 0-based index of the column
	 * @return the name of the requested column (0-based)
	 */
	public String getColumnName (int col) {
		String s = "<Unknown>";
		// An out-of-range index yields "<Unknown>" instead of throwing.
		if (col >= 0 && col < columnCount) s = columnNames[col];
		return s;
	}

	/**
	 * Returns the requested item as an Object
	 * @param row 0-based index of the row to retrieve
	 * @param colName Name of the requested column
	 * @return the requested item as an Object
	 */
	public Object getItem (int row, String colName) {
		int col;
		Object item = null;
		// The name match is exact and case-sensitive, and the first matching column wins. An
		// unknown name gives null, which looks the same as a null cell.
		for (col = 0; col < columnCount; col++)
		{			
			if (colName.compareTo(columnNames[col]) == 0)			
			{				
				item = getItem (row,col);
				break;
			}
		}
		return item;
	}

	/**
	 * Returns the requested item as an Object
	 * @param row 0-based index of the row to retrieve
	 * @param col 0-based index of the column to retrieve
	 * @return the requested item as an Object
	 */
	public Object getItem (int row, int col)
	{
		Object item = null;
		// Out-of-range indices give null instead of throwing.
		if (row >= 0 && row < rowCount && col >= 0 && col < columnCount) {			
			item = table.getCell (row,col);
		}
		return item;
	}
	/**
	 * Returns the return code of the datasource's command, if any.
	 */
	public int getRetcode () {
		// Stays -1 when there are no rows, no RETCODE column, or a value that is not an integer.
		// The parse error is printed, not thrown.
		int retcode = -1;		
		try
		{			
			if (rowCount > 0)
		    {	
			    Object o = getItem (0, "RETCODE");
			    if (o != null) retcode = Integer.parseInt (o.toString());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
		return retcode;
	}
	/**
	 * Returns the subtext message of the datasource's command, if any.
	 */
	public String getSubtext () {
		// Stays null when there are no rows or no SUBTEXT column.
		String subtext = null;		
		try
		{			
		    if (rowCount > 0)
		    {			    
			    Object o = getItem (0, "SUBTEXT");
			    if (o != null) subtext = o.toString();
		    }
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
		return subtext;	
	}
}
