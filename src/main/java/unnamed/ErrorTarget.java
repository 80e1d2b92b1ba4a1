package unnamed;

/** Receives the error of a failed call. */
public interface ErrorTarget extends ErrorListener {
}
