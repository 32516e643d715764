package candle.kcf.adapters;

/**
 * The prototype tree (graph 1): the same tree and right side as KCFBaseTreeAdapter, over the
 * prototype roots. Find and the handlers tell the two apart by this class.
 */
public class KCFPrototypeTreeAdapter extends KCFBaseTreeAdapter {

    public static String revisionNumber = "$Revision: 1.1 $";

    public KCFPrototypeTreeAdapter() {
        super(1);
    }
}
