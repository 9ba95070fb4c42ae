/*
 * onSuccess takes the save's PostResponse, onResponse takes the shared BaseResponse envelope, and
 * onError takes a failure's Throwable.
 */
package app.listeners;

import app.response.BaseResponse;

import com.velvilix.watermark.network.retrofit.response.PostResponse;

/**
 * Result of the legend save request.
 */
public interface RequestCallback {
    void onSuccess(PostResponse response);

    void onResponse(BaseResponse baseResponse);

    void onError(Throwable error);
}
