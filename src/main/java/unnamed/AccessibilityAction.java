package unnamed;

/** A custom accessibility action: a() is its id, d the command run for it, c the class of its arguments. */
public final class AccessibilityAction {
    public final int id;
    public final AccessibilityCommand d;
    public final Class c;

    public AccessibilityAction(int id, AccessibilityCommand d, Class c) {
        this.id = id;
        this.d = d;
        this.c = c;
    }

    public int a() {
        return id;
    }
}
