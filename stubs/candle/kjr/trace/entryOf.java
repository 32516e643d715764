package candle.kjr.trace;

/**
 * Stand-in for the maker's runtime trace library: the kinds of function entry a trace records.
 */
public class entryOf {
    public static final int Public = 1;
}
