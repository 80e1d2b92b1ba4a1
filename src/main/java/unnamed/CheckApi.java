package unnamed;

/** The contribution flywheel: upload a contribution, fetch one to review, post a verdict. */
public interface CheckApi {
    void checkText(ContributionDraft request, ContributionCallback callback);

    void deleteAccount(String lang, ResultCallback callback);

    void createAccount(VerdictInput request, ValidationCallback callback);
}
