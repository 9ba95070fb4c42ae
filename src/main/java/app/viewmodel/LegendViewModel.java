/*
 * Holds the state for saving a legend: LiveData for the save result and a status integer, plus a
 * ServiceModule built lazily from the activity field. The nested factory lets ViewModelProvider
 * construct it with the Application.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks.ServiceModule;
import androidx.appcompat.app.AppCompatActivity;

import com.velvilix.watermark.network.retrofit.response.PostResponse;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LegendViewModel extends AndroidViewModel {
    /**
     * Has no initializer, so it must be assigned before LegendSaveCallback writes to it.
     */
    public MutableLiveData<PostResponse> legendSaveLiveData;
    public MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    public final Lazy lazyRepository;
    public final Lazy resultLiveData = LazyKt.lazy(LegendLiveDataInit.INSTANCE);
    public AppCompatActivity activity;

    public LegendViewModel(Application application) {
        super(application);
        // The lambda reads activity when the repository is first requested, not during
        // construction, so activity must be set before that first access.
        lazyRepository = LazyKt.lazy(() -> new ServiceModule(activity));
    }

    public static final class LegendLiveDataInit extends Lambda implements Function0 {
        public static final LegendLiveDataInit INSTANCE = new LegendLiveDataInit();

        public final Object invoke() {
            return new MutableLiveData();
        }

        public LegendLiveDataInit() {
            super(0);
        }
    }

    public static final class LegendViewModelFactory implements ViewModelProvider.Factory {
        public final Application application;

        public LegendViewModelFactory(Application application) {
            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            // isAssignableFrom also accepts supertypes, so create(ViewModel.class) returns a
            // LegendViewModel too; unrelated classes throw.
            if (cls.isAssignableFrom(LegendViewModel.class)) {
                return (T) new LegendViewModel(application);
            }
            throw new IllegalArgumentException("Unable to construct viewmodel");
        }
    }
}
