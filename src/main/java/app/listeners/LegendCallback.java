/*
 * onSuccess and onError cover loading LegendData; only onPost carries the PostResponse of a save.
 */
package app.listeners;

import legend.LegendData;

import com.velvilix.watermark.network.retrofit.response.PostResponse;

/**
 * Result of the legend request; onPost is for a legend save result.
 */
public interface LegendCallback {
    void onSuccess(LegendData response);

    void onError(Throwable error);

    void onPost(PostResponse response);
}
