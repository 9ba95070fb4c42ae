/*
 * Stores a received project list in the login view model's projects LiveData, which its lazy
 * holder creates on first access; setValue ties the call to the main thread.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import listeners.OnTokensCallback;

import com.velvilix.watermark.network.retrofit.response.ProjectResponse;

import java.util.ArrayList;
import java.util.List;

public final class ProjectsCallback implements OnTokensCallback {

    public final LoginViewModel viewModel;

    public ProjectsCallback(LoginViewModel loginViewModel) {
        this.viewModel = loginViewModel;
    }

    @Override
    public void onResult(ArrayList list) {
        ((MutableLiveData<List<ProjectResponse>>) viewModel.lazyProjects.getValue()).setValue(list);
    }
}
