package unnamed;

/** Receives the outcome of a token request: the token on success, the failure message otherwise. */
public interface ResultCallback3 {
    void onSuccess(String result);

    void onError(String message);
}
