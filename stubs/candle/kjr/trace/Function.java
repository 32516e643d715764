package candle.kjr.trace;

/**
 * Stand-in for the maker's runtime trace library: one traced call of a method. Entry and exit are
 * printed when Flow tracing is on; print writes whatever the caller asks.
 */
public class Function {
    private final Unit unit;
    private final String method;

    Function(Unit unit, String method) {
        this.unit = unit;
        this.method = method;
        if (classOf.Flow.isOn()) print("> " + method);
    }

    public boolean isTracing(classOf c) {
        return c.isOn();
    }

    public void print(String text) {
        if (classOf.Flow.isOn() || classOf.Detail.isOn()) {
            System.err.println("[" + unit.name + "] " + text);
        }
    }

    public void exit() {
        if (classOf.Flow.isOn()) print("< " + method);
    }

    public void exitFunction(boolean result) {
        if (classOf.Flow.isOn()) print("< " + method + " = " + result);
    }
}
