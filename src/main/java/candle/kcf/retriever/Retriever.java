package candle.kcf.retriever;

import candle.fw.model.PBasedTable;
import candle.kcf.util.BadReturnCode;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.util.Hashtable;

/**
 * The connection to the configuration server. The host hands in the current instance; the
 * candle.kcf.tables requests run through it.
 */
public abstract class Retriever {
	public static String revisionNumber = "$Revision: 1.1 $";
	static Unit unit = new Unit("Retriever", "candle.kcf.retriever", revisionNumber);

	private static Retriever current = null;

	public static Retriever getRetriever () {
		return current;
	}

	public static void setRetriever (Retriever r) {
		current = r;
	}

	/** Asks the server; the answer has columns RETCODE and SUBTEXT besides its own. */
	protected abstract PBasedTable query (String objectTypeConst, Hashtable parms);

	public abstract String getServerVersion ();

	/**
	 * Runs a request and wraps its answer. A nonzero return code and its subtext are copied into
	 * brc.
	 */
	public TableData run (String objectTypeConst, Hashtable parms, BadReturnCode brc) {
		Function function = unit.entry(entryOf.Public, "run");
		if (function.isTracing(classOf.Detail)) {
			function.print(objectTypeConst + " " + parms);
		}
		CNPTableData td = new CNPTableData(query(objectTypeConst, parms), objectTypeConst);
		int rc = td.getRetcode();
		if (rc > 0) {
			brc.retCode = rc;
			brc.subtext = td.getSubtext();
		}
		function.exit();
		return td;
	}
}
