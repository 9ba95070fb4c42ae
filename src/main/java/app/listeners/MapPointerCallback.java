/*
 * onSuccess gets the parsed map pointers; onError gets the failure's Throwable.
 */
package app.listeners;

import com.velvilix.watermark.network.retrofit.response.MapPointerResponse;

/**
 * Result of the map pointers request.
 */
public interface MapPointerCallback {
    void onSuccess(MapPointerResponse response);

    void onError(Throwable error);
}
