/*
 * Stores a received municipality list in the login view model's municipalities LiveData, which its
 * lazy holder creates on first access; because of setValue this must run on the main thread.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import listeners.OnDataCallback;

import com.velvilix.watermark.network.retrofit.response.MunicipalityResponse;

import java.util.ArrayList;
import java.util.List;

public final class MunicipalitiesCallback implements OnDataCallback {

    public final LoginViewModel viewModel;

    public MunicipalitiesCallback(LoginViewModel loginViewModel) {
        this.viewModel = loginViewModel;
    }

    @Override
    public void onResult(ArrayList list) {
        ((MutableLiveData<List<MunicipalityResponse>>) viewModel.lazyMunicipalities.getValue()).setValue(list);
    }
}
