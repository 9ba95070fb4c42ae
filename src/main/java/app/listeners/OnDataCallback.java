package app.listeners;

import com.velvilix.watermark.network.retrofit.response.MunicipalityResponse;

import java.util.List;

/**
 * Receives the municipality list for the project picker.
 */
public interface OnDataCallback {
    void onMunicipalitiesLoaded(List<MunicipalityResponse> list);
}
