package unnamed;

/** Coins available to spend in the shop. */
public final class CoinBalance {
    public final long amount;

    public CoinBalance(long amount) {
        this.amount = amount;
    }
}
