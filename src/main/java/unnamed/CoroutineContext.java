package unnamed;

/** The context a sequence runs in. */
public interface CoroutineContext extends TaskSource {
}
