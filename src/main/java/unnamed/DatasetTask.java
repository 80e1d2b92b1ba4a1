package unnamed;

/** Runs one drafts-store action off the main thread; kind 3 inserts the record into flywheel_drafts (ActionRunnable2 3). */
public final class DatasetTask implements Runnable {
    public final DependencyDataset dataset;
    public final ContributionRecord record;
    public final int kind;

    public DatasetTask(DependencyDataset dataset, ContributionRecord record, int kind) {
        this.dataset = dataset;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public final void run() {
        new ActionRunnable2(dataset, record, kind).run();
    }
}
