/*
 * Follows the same flow as ExistingDataListCallback, but for customerDetailLiveData. onSuccess
 * sets the value on the main thread. onError posts the server's error body, parsed as
 * CustomerDetailResponse, when there is one. If reading the body fails, the stack trace is printed
 * and the generic response is posted instead.
 */
package app.layer;

import com.velvilix.watermark.network.retrofit.response.CustomerDetailResponse;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Delivers the customer detail request's result into the view model's customerDetailLiveData, so the details sheet
 * gets a CustomerDetailResponse on both success and failure.
 */
public final class LayerCallback {

    public final LayerViewModel viewModel;

    public LayerCallback(LayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void onSuccess(CustomerDetailResponse response) {
        viewModel.customerDetailLiveData.setValue(response);
    }

    // Posts the server's error body when there is one, otherwise a generic failure.
    public void onError(Throwable error) {
        if (error instanceof HttpException) {
            Response<?> errorResponse = ((HttpException) error).response();
            ResponseBody body = errorResponse == null ? null : errorResponse.errorBody();
            if (body != null) {
                try {
                    viewModel.customerDetailLiveData.postValue(new Gson().fromJson(body.string(), CustomerDetailResponse.class));
                    return;
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        // The fallback has status 400 and null for its last two values, so observers must handle a
        // missing detail.
        viewModel.customerDetailLiveData.postValue(new CustomerDetailResponse(400, "Something went wrong!", 1, null, null));
    }
}
