package unnamed;

/** Callback of a backend call whose failures ApiService.handleError reports. */
public interface ApiCallback extends ErrorTarget {
}
