/*
 * Holds the login screen's state: the login result LiveData, one LiveData each for provinces,
 * districts, municipalities and projects, a Selection, and a ServiceModule. All but the login
 * LiveData sit behind Kotlin Lazy holders, so each object is built on its first getValue and
 * reused afterwards. Callbacks such as DistrictsCallback and LoginResultCallback write results
 * into these LiveData for observers.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.callbacks.ServiceModule;
import app.model.Selection;
import app.response.LoginResponse;
import androidx.appcompat.app.AppCompatActivity;

import com.velvilix.watermark.network.retrofit.response.DistrictResponse;
import com.velvilix.watermark.network.retrofit.response.MunicipalityResponse;
import com.velvilix.watermark.network.retrofit.response.ProjectResponse;
import com.velvilix.watermark.network.retrofit.response.ProvinceResponse;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoginViewModel extends AndroidViewModel {

    /**
     * The holders are raw Lazy, so each getter below casts getValue to the concrete type, and code
     * reading a holder directly needs the same cast.
     */
    public final Lazy lazySelection;
    public final Lazy lazyRepository;
    public final Lazy lazyProjects;
    public final Lazy lazyProvinces;
    public final Lazy lazyMunicipalities;
    public final Lazy lazyDistricts;
    /**
     * Read by the repository initializer on first use, so it must be set before getRepository is
     * first called.
     */
    public AppCompatActivity activity;
    public MutableLiveData<LoginResponse> loginLiveData = new MutableLiveData<>();

    public LoginViewModel(Application application) {
        super(application);
        // Kotlin's lazy without a mode argument is synchronized, so concurrent first calls still
        // build a single instance.
        lazyRepository = LazyKt.lazy( () -> new ServiceModule(activity));
        lazyProvinces = LazyKt.lazy( ProvincesLiveDataInit.INSTANCE);
        lazyDistricts = LazyKt.lazy( DistrictsLiveDataInit.INSTANCE);
        lazyMunicipalities = LazyKt.lazy(MunicipalitiesLiveDataInit.INSTANCE);
        lazyProjects = LazyKt.lazy( ProjectsLiveDataInit.INSTANCE);
        lazySelection = LazyKt.lazy(SelectionInit.INSTANCE);
    }

    /**
     * The first call builds ServiceModule from the current activity; later calls return that same
     * instance even if activity changes.
     */
    public final ServiceModule getRepository() {
        return (ServiceModule) lazyRepository.getValue();
    }

    public final MutableLiveData<List<ProvinceResponse>> getProvinces() {
        return (MutableLiveData<List<ProvinceResponse>>) lazyProvinces.getValue();
    }

    public final MutableLiveData<List<DistrictResponse>> getDistricts() {
        return (MutableLiveData<List<DistrictResponse>>) lazyDistricts.getValue();
    }

    public final MutableLiveData<List<MunicipalityResponse>> getMunicipalities() {
        return (MutableLiveData<List<MunicipalityResponse>>) lazyMunicipalities.getValue();
    }

    public final MutableLiveData<List<ProjectResponse>> getProjects() {
        return (MutableLiveData<List<ProjectResponse>>) lazyProjects.getValue();
    }


    /**
     * Each init class below is a stateless singleton Function0 whose invoke returns a new empty
     * MutableLiveData; its Lazy holder calls it once.
     */
    public static final class DistrictsLiveDataInit extends Lambda implements Function0 {
        public static final DistrictsLiveDataInit INSTANCE = new DistrictsLiveDataInit();

        public final Object invoke() {
            return new MutableLiveData();
        }

        /**
         * super(0) gives the Kotlin Lambda base an arity of zero, matching Function0.
         */
        public DistrictsLiveDataInit() {
            super(0);
        }
    }

    public static final class MunicipalitiesLiveDataInit extends Lambda implements Function0 {
        public static final MunicipalitiesLiveDataInit INSTANCE = new MunicipalitiesLiveDataInit();

        public final Object invoke() {
            return new MutableLiveData();
        }

        public MunicipalitiesLiveDataInit() {
            super(0);
        }
    }

    public static final class ProjectsLiveDataInit extends Lambda implements Function0 {
        public static final ProjectsLiveDataInit INSTANCE = new ProjectsLiveDataInit();

        public final Object invoke() {
            return new MutableLiveData();
        }

        public ProjectsLiveDataInit() {
            super(0);
        }
    }

    public static final class ProvincesLiveDataInit extends Lambda implements Function0 {
        public static final ProvincesLiveDataInit INSTANCE = new ProvincesLiveDataInit();

        public final Object invoke() {
            return new MutableLiveData();
        }

        public ProvincesLiveDataInit() {
            super(0);
        }
    }

    /// SELECTION

    public static final class SelectionInit extends Lambda implements Function0 {
        public static final SelectionInit INSTANCE = new SelectionInit();

        /**
         * Called once by lazySelection, so each view model owns a single Selection.
         */
        public final Object invoke() {
            return new Selection();
        }

        public SelectionInit() {
            super(0);
        }
    }
}
