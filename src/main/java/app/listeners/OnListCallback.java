package app.listeners;

import com.velvilix.watermark.network.retrofit.response.DistrictResponse;

import java.util.List;

/**
 * Receives the district list for the project picker.
 */
public interface OnListCallback {
    void onDistrictsLoaded(List<DistrictResponse> list);
}
