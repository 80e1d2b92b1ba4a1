package unnamed;

/** Layout information of an item before or after a change, handed to an item animator. */
public final class ItemLayoutInfo {
}
