package unnamed;

/** Holds the record store that InsertRecordTask writes to. */
public final class SessionHolder {

    public Database database = new Database();
}
