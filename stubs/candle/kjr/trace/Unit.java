package candle.kjr.trace;

/**
 * Stand-in for the maker's runtime trace library: one traced source unit (a class).
 */
public class Unit {
    final String name;

    public Unit(String name, String pkg, String revision) {
        this.name = pkg + "." + name + " " + revision;
    }

    public Function entry(int entryType, String method) {
        return new Function(this, method);
    }
}
