package unnamed;

/** The points service (ServiceContainer.points): ExpenseWriteLock locally, SyncingService with a backend. */
public interface PointsService {
    PointsInfo summary();

    /** Coins that can be spent in the shop. */
    CoinBalance balance();

    /** Spends the price of one unlock; false when the balance is too low. */
    boolean purchase(String reason);

    /** Pushes local points to the backend and pulls its credited total; callback hears a SyncResult. */
    void sync(ResultCallback callback);
}
