package app.listeners;

import app.legend.LegendResponse;

import com.velvilix.watermark.network.retrofit.response.PostResponse;

/**
 * Result of the legend request; onPost is for a legend save result.
 */
public interface LegendCallback {
    void onSuccess(LegendResponse response);

    void onError(Throwable th);

    void onPost(PostResponse response);
}
