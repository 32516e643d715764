package candle.kcf.util;

/**
 * A server timestamp, 16 characters CYYMMDDHHMMSSmmm where C 0 is 19xx and 1 is 20xx.
 */
public class CTDate {
    public static String revisionNumber = "$Revision: 1.1 $";
    private String stamp;

    public CTDate(String stamp) {
        this.stamp = stamp;
    }

    /** The date as yyyy-mm-dd hh:mm:ss. */
    public String yyyymmddhhmmss() {
        String century = stamp.charAt(0) == '0' ? "19" : "20";
        return century + stamp.substring(1, 3) + "-" + stamp.substring(3, 5) + "-" + stamp.substring(5, 7)
            + " " + stamp.substring(7, 9) + ":" + stamp.substring(9, 11) + ":" + stamp.substring(11, 13);
    }
}
