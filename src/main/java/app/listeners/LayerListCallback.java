/*
 * onSuccess gets the parsed layer list; onError gets the failure's Throwable.
 */
package app.listeners;

import com.velvilix.watermark.network.retrofit.response.LayerListResponse;

/**
 * Result of the layer list request.
 */
public interface LayerListCallback {
    void onSuccess(LayerListResponse response);

    void onError(Throwable error);
}
