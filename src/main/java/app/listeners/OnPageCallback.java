package app.listeners;

import com.velvilix.watermark.network.retrofit.response.ProvinceResponse;

import java.util.List;

/**
 * Receives the province list for the project picker.
 */
public interface OnPageCallback {
    void onProvincesLoaded(List<ProvinceResponse> list);
}
