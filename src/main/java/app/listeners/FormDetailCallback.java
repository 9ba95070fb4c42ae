/*
 * onSuccess gets the parsed form detail; onError gets the Throwable the request failed with.
 */
package app.listeners;

import com.velvilix.watermark.network.retrofit.response.FormDetailResponse;

/**
 * Result of the form detail request.
 */
public interface FormDetailCallback {
    void onSuccess(FormDetailResponse response);

    void onError(Throwable error);
}
