package unnamed;

/** Where a ResultListener's result comes from. */
public interface TaskSource {
}
