package candle.kjr.trace;

/**
 * Stand-in for the maker's runtime trace library: a class of trace output, switched on when the
 * system property kjr.trace names it (for example -Dkjr.trace=Flow,Detail).
 */
public class classOf {
    public static final classOf Flow = new classOf("Flow");
    public static final classOf Detail = new classOf("Detail");

    final String name;

    private classOf(String name) {
        this.name = name;
    }

    boolean isOn() {
        String on = System.getProperty("kjr.trace");
        if (on == null) return false;
        for (String s : on.split(",")) {
            if (s.trim().equalsIgnoreCase(name)) return true;
        }
        return false;
    }
}
