package app.listeners;

import com.velvilix.watermark.network.retrofit.response.ProjectResponse;

import java.util.List;

/**
 * Receives the project list for the project picker.
 */
public interface OnTokensCallback {
    void onProjectsLoaded(List<ProjectResponse> list);
}
