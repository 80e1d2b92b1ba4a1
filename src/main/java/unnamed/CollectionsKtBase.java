package unnamed;

/** Base of the collection helper class IterablesKt. */
public abstract class CollectionsKtBase {
}
