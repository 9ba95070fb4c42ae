/*
 * onSuccess gets one feature's LayerDataResponse; onError gets the failure's Throwable.
 */
package app.listeners;

import com.velvilix.watermark.network.retrofit.response.LayerDataResponse;

/**
 * Result of the layer data (feature) request.
 */
public interface MapRepository {
    void onSuccess(LayerDataResponse response);

    void onError(Throwable error);
}
