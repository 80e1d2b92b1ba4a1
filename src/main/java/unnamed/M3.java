package unnamed;

/** Runs after the hover delay: closes the menus after {@code next} and opens the item's sub-menu. */
public final class M3 implements Runnable {
    public final TaggedHolder owner;
    public final N3 next;
    public final Cd item;
    public final yd menu;

    public M3(TaggedHolder owner, N3 next, Cd item, yd menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (this.next != null) {
            this.next.b.c(false);
        }
    }
}
