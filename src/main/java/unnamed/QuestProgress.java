package unnamed;

/** Row of `quest_progress`: how often a quest (drill category) was done on one day. */
public final class QuestProgress {
    public long id;
    public String dateKey;
    public String questSlug;
    public int count;
    public boolean rewarded;
}
