/*
 * onSuccess gets the server's PostResponse for the write; onError gets the failure's Throwable.
 */
package app.listeners;

import com.velvilix.watermark.network.retrofit.response.PostResponse;

/**
 * Result of a layer data create or update request.
 */
public interface PostCallback {
    void onSuccess(PostResponse response);

    void onError(Throwable error);
}
