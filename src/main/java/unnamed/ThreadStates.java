/*
 * Holds one static ThreadLocal, whose value is kept separately for each thread.
 */
package unnamed;

public abstract class ThreadStates {
    public static final ThreadLocal states = new ThreadLocal();
}
