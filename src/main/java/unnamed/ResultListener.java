/*
 * Callback contract: receive a result value and report its TaskSource.
 */
package unnamed;

public interface ResultListener {
    void onResult(Object value);

    TaskSource getSource();
}
