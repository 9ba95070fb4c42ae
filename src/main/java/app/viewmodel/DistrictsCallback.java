/*
 * Stores a received district list in the login view model's districts LiveData, which its lazy
 * holder creates on first access; setValue requires the main thread.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import listeners.OnListCallback;

import com.velvilix.watermark.network.retrofit.response.DistrictResponse;

import java.util.ArrayList;
import java.util.List;

public final class DistrictsCallback implements OnListCallback {

    public final LoginViewModel viewModel;

    public DistrictsCallback(LoginViewModel loginViewModel) {
        this.viewModel = loginViewModel;
    }

    @Override
    public void onResult(ArrayList list) {
        ((MutableLiveData<List<DistrictResponse>>) viewModel.lazyDistricts.getValue()).setValue(list);
    }
}
