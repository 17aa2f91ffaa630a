package callback;

/** The HTTP client's reply callback (network.HttpUtils): the body text, or why the request failed. */
public interface StringResponseListener {
    void onResponse(String response);

    void onFailed(String error);
}
