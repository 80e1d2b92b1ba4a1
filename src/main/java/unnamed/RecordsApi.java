package unnamed;

/** Points checkout and the provider sign-in record. */
public interface RecordsApi {
    void requestUploadUrl(ResultCallback callback);

    void updateRecord(String identity, String password, DependencyDataset callback);
}
