package unnamed;

/** Runs after the hover delay: closes the menus after {@code next} and opens the item's sub-menu. */
public final class SubMenuOpenRunnable implements Runnable {
    public final TaggedHolder owner;
    public final CascadingMenuInfo next;
    public final MenuEntry item;
    public final MenuNode menu;

    public SubMenuOpenRunnable(TaggedHolder owner, CascadingMenuInfo next, MenuEntry item, MenuNode menu) {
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
