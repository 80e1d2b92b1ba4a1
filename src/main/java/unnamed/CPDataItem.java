package unnamed;

/**
 * What the third-party sign-in provider hands back: the account's e-mail and name.
 * Stand-in for the provider: `provided` stays null ("not signed in") unless a test's own call sets it.
 */
public final class CPDataItem {
    public static CPDataItem provided;

    public final String email;
    public final String name;

    public CPDataItem(String email, String name) {
        this.email = email;
        this.name = name;
    }
}
