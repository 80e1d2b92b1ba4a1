/*
 * Maps a region name to its int code, failing loudly on anything unknown.
 */
package unnamed;

/** Backend regions by name. */
public final class Regions {
    public static final int US = 0;
    public static final int EU = 1;
    public static final int ASIA = 2;
    public static final int GLOBAL = 3;

    public static int parse(String name) {
        // Matching is exact and case-sensitive, so "eu" throws; a null name throws
        // NullPointerException from the String switch.
        switch (name) {
            case "US":
                return US;
            case "EU":
                return EU;
            case "ASIA":
                return ASIA;
            case "GLOBAL":
                return GLOBAL;
            default:
                throw new IllegalArgumentException("Unknown region " + name);
        }
    }
}
