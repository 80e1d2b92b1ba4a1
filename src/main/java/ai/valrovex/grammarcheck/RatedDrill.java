package ai.valrovex.grammarcheck;

/**
 * Simple data class containing a drill and its level rating,
 * used in RegIrrDrillActivity
 */
public final class RatedDrill {
    // The drill
    public final DrillCatalog.DrillItem drill;
    // The rating of the drill
    public final int rating;
    /**
     * rating is the CamMath.rateLevel result. ConjugationListLoader never builds one with 4.
     */
    public RatedDrill(DrillCatalog.DrillItem drill, int rating)
    {
        this.drill = drill;
        this.rating = rating;
    }
}
