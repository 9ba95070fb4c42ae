/*
 * Turns the outcome of a legend save request into a PostResponse on the legend view model's
 * legendSaveLiveData: the server's response on success, one parsed from an HTTP error body on
 * failure, or a fixed 400 response when no body is available. onResponse ignores its argument.
 */
package app.viewmodel;

import app.listeners.RequestCallback;
import app.response.BaseResponse;

import com.velvilix.watermark.network.retrofit.response.PostResponse;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public final class LegendSaveCallback implements RequestCallback {

    public final LegendViewModel viewModel;

    public LegendSaveCallback(LegendViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * onSuccess uses setValue and so must be called on the main thread; onError uses postValue and
     * may run on any thread.
     */
    @Override
    public void onSuccess(PostResponse response) {
        // Handle success
        viewModel.legendSaveLiveData.setValue(response);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
    }

    // Posts the server's error body when there is one, otherwise a generic failure.
    @Override
    public void onError(Throwable error) {

        if (error instanceof HttpException) {
            HttpException apiException = (HttpException) error;
            Response<?> errorResponse = apiException.response();
            if (errorResponse != null) {
                ResponseBody body = errorResponse.errorBody();
                if (body != null) {
                    String json;
                    try {
                        // string() reads the whole error body; an IOException escapes as an
                        // unchecked RuntimeException and nothing is posted.
                        json = body.string();
                    } catch (IOException ioException) {
                        throw new RuntimeException(ioException);
                    }
                    // Gson maps the error JSON onto PostResponse by field name, so the server's
                    // own status and message reach observers.
                    viewModel.legendSaveLiveData.postValue(new Gson().fromJson(json, PostResponse.class));
                } else {
                    viewModel.legendSaveLiveData.postValue(new PostResponse(400, "Something went wrong!", 1, null));
                }
            } else {
                viewModel.legendSaveLiveData.postValue(new PostResponse(400, "Something went wrong!", 1, null));
            }
        } else {
            viewModel.legendSaveLiveData.postValue(new PostResponse(400, "Something went wrong!", 1, null));
        }
    }

}
