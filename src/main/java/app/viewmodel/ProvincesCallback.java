/*
 * Stores a received province list in the login view model's provinces LiveData, which its lazy
 * holder creates on first access; setValue requires the main thread.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import listeners.OnPageCallback;

import com.velvilix.watermark.network.retrofit.response.ProvinceResponse;

import java.util.ArrayList;
import java.util.List;

public final class ProvincesCallback implements OnPageCallback {

    public final LoginViewModel viewModel;

    public ProvincesCallback(LoginViewModel loginViewModel) {
        this.viewModel = loginViewModel;
    }

    @Override
    public void onResult(ArrayList list) {
        ((MutableLiveData<List<ProvinceResponse>>) viewModel.lazyProvinces.getValue()).setValue(list);
    }
}
