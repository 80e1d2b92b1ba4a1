package unnamed;

/** A custom accessibility action: a() is its id, d the command run for it, c the class of its arguments. */
public final class C {
    public final int id;
    public final Q d;
    public final Class c;

    public C(int id, Q d, Class c) {
        this.id = id;
        this.d = d;
        this.c = c;
    }

    public int a() {
        return id;
    }
}
