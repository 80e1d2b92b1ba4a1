package unnamed;

/**
 * The account service when there is no backend: a TaggedHolder whose sign-in calls make the local
 * user ("You") and whose getUser answers it.
 */
public final class OfflineStub extends TaggedHolder {
    public OfflineStub(int kind) {
        super(kind);
    }

    @Override
    public void clearSession() {
        this.value = null;
    }
}
