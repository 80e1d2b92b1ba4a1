package unnamed;

/** Points summary: spendable balance, points the backend credited, and earned points not yet credited. */
public final class PointsInfo {
    public final long balance;
    public final long credited;
    public final long pending;

    public PointsInfo(long balance, long credited, long pending) {
        this.balance = balance;
        this.credited = credited;
        this.pending = pending;
    }
}
