/*
 * One shared instance, made when the class loads and returned by instance(); the private
 * constructor allows no other.
 */
package unnamed;

/** The emoji support instance. */
public final class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public static Tracker instance() {
        return INSTANCE;
    }
}
