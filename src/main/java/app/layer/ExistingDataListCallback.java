/*
 * Both onSuccess and onError end in existingDataListLiveData. Success sets the server's object.
 * Failure posts the server's error body, parsed as the same type, when an HttpException carries
 * one, and otherwise a built fallback. onSuccess uses setValue, so it must run on the main thread;
 * onError uses postValue, so it may run on any thread and the value arrives later on the main
 * thread.
 */
package app.layer;

import com.velvilix.watermark.network.retrofit.response.ExistingDataListResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Delivers the existing-data list of a layer into the view model's existingDataListLiveData, so
 * observers get an ExistingDataListResponse on both success and failure.
 */
public final class ExistingDataListCallback {

    public final LayerViewModel viewModel;

    public ExistingDataListCallback(LayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void onSuccess(ExistingDataListResponse response) {
        viewModel.existingDataListLiveData.setValue(response);
    }

    // Posts the server's error body when there is one, otherwise a generic failure.
    public void onError(Throwable error) {
        // Status 400 with an empty list, so observers can read the status without a null check.
        ExistingDataListResponse fallback =
                new ExistingDataListResponse(400, "Something went wrong!", 1, Collections.emptyList());
        if (error instanceof HttpException) {
            Response<?> errorResponse = ((HttpException) error).response();
            ResponseBody body = errorResponse == null ? null : errorResponse.errorBody();
            if (body != null) {
                String json;
                try {
                    // ResponseBody.string() reads and closes the body, so it can be read only
                    // once.
                    json = body.string();
                } catch (IOException ioException) {
                    throw new RuntimeException(ioException);
                }
                viewModel.existingDataListLiveData.postValue(new Gson().fromJson(json, ExistingDataListResponse.class));
                return;
            }
        }
        viewModel.existingDataListLiveData.postValue(fallback);
    }
}
