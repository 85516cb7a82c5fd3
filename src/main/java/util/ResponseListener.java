package util;

import org.json.JSONObject;

/**
 * Receives the reply of a request made through {@link JsonUtils}. handleError is the
 * authentication failure (HTTP 401).
 */
public interface ResponseListener {
    void handleResponse(JSONObject response);

    void handleError(JSONObject response);
}
