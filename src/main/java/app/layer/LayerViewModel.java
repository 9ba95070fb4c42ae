/*
 * Holds layer, map pointer, legend and form data for observers and runs the matching server calls
 * as an Android view model. Each load or post method swaps in a fresh LiveData holder and builds a
 * callback that writes to that field. It then takes a token from FormValidator for the current
 * activity and subscribes to an ApiService observable on the IO scheduler, with results observed
 * on the main thread and a 60-second timeout. Failures become either the server's parsed error
 * body or a fixed 400 response in the same holder, so observers see errors as ordinary values.
 * setActivity has to run before the first load, because both the lazily built ServiceModule and
 * every token lookup read the activity field.
 */
package app.layer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import retrofit2.HttpException;
import retrofit2.Response;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.api.ApiClient;
import app.api.ApiService;

import app.request.LayerRequest;
import io.reactivex.Observable;
import app.callbacks.LayerDetailCoroutineKt;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.callbacks.ServiceModule;
import com.google.gson.reflect.TypeToken;

import legend.LegendData;

import app.listeners.FormDetailCallback;
import app.listeners.LayerListCallback;
import app.listeners.LegendCallback;
import app.listeners.MapPointerCallback;
import app.listeners.MapRepository;
import app.listeners.PostCallback;

import bean.LegendBean;

import app.ui.FormValidator;

import com.google.gson.Gson;

import com.velvilix.watermark.network.retrofit.response.CustomerDetailResponse;
import com.velvilix.watermark.network.retrofit.response.CustomerPoinerResponse;
import com.velvilix.watermark.network.retrofit.response.ExistingDataListResponse;
import com.velvilix.watermark.network.retrofit.response.FormDetailResponse;
import com.velvilix.watermark.network.retrofit.response.LayerDataResponse;
import com.velvilix.watermark.network.retrofit.response.LayerListResponse;
import com.velvilix.watermark.network.retrofit.response.MapPointerResponse;
import com.velvilix.watermark.network.retrofit.response.PostResponse;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class LayerViewModel extends AndroidViewModel {
    /**
     * Read by every load method for the token, and once by ServiceModuleProvider. It stays null
     * until setActivity or a direct assignment sets it.
     */
    public AppCompatActivity activity;
    /**
     * Null until loadMapPointers runs. Each call replaces it, so observers of an older holder get
     * no later results.
     */
    public MutableLiveData<MapPointerResponse> mapsPointerLiveData;

    /**
     * ServiceModuleProvider reads activity when invoke runs, not when this field is set up. The module
     * is built with whatever activity is set at that moment.
     */
    public final Lazy lazyServiceModule = LazyKt.lazy(new ServiceModuleProvider());

    /**
     * These five delegates each create their holder on the first getter call, once per view model,
     * through a shared stateless initializer; Kotlin's default lazy is synchronized. The getter
     * casts below depend on each initializer's return type: DetailLiveDataInitializer builds the
     * String holder and LegendLiveDataInitializer the Location holder.
     */
    public final Lazy lazyMapTypeLiveData = LazyKt.lazy(DetailLiveDataInitializer.INSTANCE);
    public final Lazy lazyCurrentLocationLiveData = LazyKt.lazy(LegendLiveDataInitializer.INSTANCE);
    public final Lazy lazyMapPointerLiveData = LazyKt.lazy(MapPointerLiveDataInitializer.INSTANCE);
    public final Lazy lazyLayerItemsLiveData = LazyKt.lazy(LayerItemsLiveDataInitializer.INSTANCE);
    public final Lazy lazyLayerRequestLiveData = LazyKt.lazy(PostLiveDataInitializer.INSTANCE);


    /**
     * Null until loadFormDetail runs, and replaced by each call.
     */
    public MutableLiveData<FormDetailResponse> formDetailLiveData;


    /**
     * Both this field and updateLayerDataLiveData are null until their methods run and are
     * replaced per call. Each carries PostResponse values, including the 400 fallback.
     */
    public MutableLiveData<PostResponse> postLayerDataLiveData;
    public MutableLiveData<PostResponse> updateLayerDataLiveData;
    /**
     * Starts as an empty holder, but loadLayerList replaces it, so a reference taken before that
     * call never receives the list.
     */
    public MutableLiveData<LayerListResponse> layerListResponseLiveData = new MutableLiveData<>();


    public MutableLiveData<PostResponse> saveLayerLiveData;

    public MutableLiveData<ExistingDataListResponse>
            existingDataListLiveData;

    /**
     * Written by loadLayerData on both the asset path and the network path.
     */
    public MutableLiveData<LayerDataResponse>
            existingDataDetailLiveData;

    public MutableLiveData<CustomerPoinerResponse>
            customerPointerLiveData;
    public MutableLiveData<CustomerDetailResponse>
            customerDetailLiveData;

    /**
     * Null until loadLegend runs, and replaced per call.
     */
    public MutableLiveData<LegendData> legendLiveData;

    /**
     * The first call runs ServiceModuleProvider and caches the module for the life of the view
     * model; later calls return that same instance.
     */
    public final ServiceModule getServiceModule() {
        return (ServiceModule) this.lazyServiceModule.getValue();
    }


    /**
     * An inner class rather than a static one, so invoke can read the enclosing view model's
     * activity field.
     */
    final class ServiceModuleProvider extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            return new ServiceModule(LayerViewModel.this.activity);
        }

        ServiceModuleProvider() {
            super(0);
        }
    }


    /**
     * Every plain holder field except layerListResponseLiveData stays null here; the load methods
     * create them.
     */
    public LayerViewModel(Application application) {
        super(application);
    }



    /**
     * Returns the holder at once and its value arrives later. Example: a 404 with a JSON error
     * body is parsed into a FormDetailResponse and posted, while a dropped connection or a
     * 60-second timeout posts the fixed 400 response. If ApiClient.getService returns null, no
     * request is sent and the holder stays empty.
     */
    public final LiveData<FormDetailResponse> loadFormDetail(String layerId) {
        // The callback reads this field when it fires, not when it is built. If the method is
        // called again before a response arrives, that earlier response goes into the newer
        // holder.
        formDetailLiveData = new MutableLiveData<>();
        ServiceModule serviceModule = getServiceModule();
        FormDetailCallback callBack = new FormDetailCallback() {
            @Override
            public void onError(Throwable error) {
                MutableLiveData<FormDetailResponse> mutableLiveData;
                FormDetailResponse formDetailResponse;
                // An HttpException whose response carries a body has that body parsed as FormDetailResponse
                // and delivered, so the server's own error payload reaches the observer. With no
                // response, no body, or any other throwable, a fixed 400 "Something went wrong!"
                // response is delivered instead.
                if (error instanceof HttpException) {
                    Response<?> response = ((HttpException) error).response();
                    // Works as a flag: it is set only after the error body has been posted, and
                    // the early return then skips the fallback.
                    Unit unit = null;
                    if (response != null) {
                        ResponseBody responseBody = response.errorBody();
                        if (responseBody != null) {
                            // Gson reads the body straight from its character stream. An empty
                            // body makes fromJson return null, and null is posted.
                            formDetailLiveData.postValue(new Gson().fromJson(responseBody.charStream(), FormDetailResponse.class));
                            unit = Unit.INSTANCE;
                        }
                    }
                    if (unit != null) {
                        return;
                    }
                    mutableLiveData = formDetailLiveData;
                    formDetailResponse = new FormDetailResponse(400, "Something went wrong!", 1, null);
                } else {
                    mutableLiveData = formDetailLiveData;
                    formDetailResponse = new FormDetailResponse(400, "Something went wrong!", 1, null);
                }
                // Uses postValue rather than setValue because the timeout operator sits after
                // observeOn, so a TimeoutException is signalled on RxJava's computation scheduler,
                // not on the main thread.
                mutableLiveData.postValue(formDetailResponse);
            }

            @Override
            public void onSuccess(FormDetailResponse formDetailResponse) {
                // Successes pass through observeOn and arrive on the main thread, so setValue
                // delivers synchronously.
                formDetailLiveData.setValue(formDetailResponse);
            }
        };
        // Reads the activity field on every call, so setActivity must have run before this method.
        String jwtToken = FormValidator.getJwtToken(activity);
        // resolves the form detail service before the request is made
        serviceModule.formDetailService.getValue();
        // A new ApiService is requested on each call, using the token just read.
        ApiService api = ApiClient.getService(jwtToken);
        Observable<FormDetailResponse> request;
        if (api == null) {
            request = null;
        } else {
            request = api.getFormDetail(layerId);
        }
        if (request != null) {
            // The order of steps matters. subscribeOn puts the request on the IO pool, observeOn
            // hands results to the main thread, and the timeout after them fails the stream with a
            // TimeoutException when nothing arrives within 60 seconds, which onError turns into
            // the 400 fallback.
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).timeout(60L, TimeUnit.SECONDS).subscribe(callBack::onSuccess, callBack::onError);
        }
        return formDetailLiveData;
    }


    /**
     * Sends the JSON part and two file parts in one request. Results, parsed error bodies and the
     * 400 fallback with a null last argument all go to postLayerDataLiveData.
     */
    public final LiveData<PostResponse> postLayerData(RequestBody json, MultipartBody.Part fileFirst, MultipartBody.Part fileSecond) {
        // A fresh holder per upload, so each caller observes only the outcome of its own call,
        // unless a second call starts before the first one finishes.
        postLayerDataLiveData = new MutableLiveData<>();
        ServiceModule serviceModule = getServiceModule();
        PostCallback callBack = new PostCallback() {
            @Override
            public void onSuccess(PostResponse response) {
                postLayerDataLiveData.setValue(response);
            }

            @Override
            public void onError(Throwable error) {
                MutableLiveData<PostResponse> mutableLiveData;
                PostResponse response;
                // Same split as loadFormDetail: only an HttpException with a non-null error body
                // yields a PostResponse parsed from the server's payload.
                if (error instanceof HttpException) {
                    Response<?> errorResponse = ((HttpException) error).response();
                    Unit unit = null;
                    if (errorResponse != null) {
                        ResponseBody responseBody = errorResponse.errorBody();
                        if (responseBody != null) {
                            postLayerDataLiveData.postValue(new Gson().fromJson(responseBody.charStream(), PostResponse.class));
                            unit = Unit.INSTANCE;
                        }
                    }
                    if (unit != null) {
                        return;
                    }
                    mutableLiveData = postLayerDataLiveData;
                    response = new PostResponse(400, "Something went wrong!", 1, null);
                } else {
                    mutableLiveData = postLayerDataLiveData;
                    response = new PostResponse(400, "Something went wrong!", 1, null);
                }
                // Reached for non-HTTP errors such as an IOException or the 60-second
                // TimeoutException, and for an HttpException that has no response or no body.
                mutableLiveData.postValue(response);
            }
        };
        String jwtToken = FormValidator.getJwtToken(activity);
        // resolves the post service before the request is made
        serviceModule.getPostService();
        ApiService api = ApiClient.getService(jwtToken);
        Observable<PostResponse> request;
        if (api == null) {
            request = null;
        } else {
            // fileFirst and fileSecond are passed through in this order; either may be whatever
            // the caller supplied.
            request = api.postLayerData(json, fileFirst, fileSecond);
        }
        if (request != null) {
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).timeout(60L, TimeUnit.SECONDS).subscribe(callBack::onSuccess, callBack::onError);
        }
        return postLayerDataLiveData;
    }


    /**
     * Same pattern as postLayerData, with dataId passed as a plain string. Results go to
     * updateLayerDataLiveData.
     */
    public final LiveData<PostResponse> updateLayerData(
            String dataId, RequestBody json,
            MultipartBody.Part fileFirst, MultipartBody.Part fileSecond) {
        // Replaced on each call like postLayerDataLiveData, but kept in its own field so that an
        // update and a post running at the same time write to different holders.
        updateLayerDataLiveData = new MutableLiveData<>();
        ServiceModule serviceModule = getServiceModule();
        PostCallback callBack = new PostCallback() {
            @Override
            public void onSuccess(PostResponse response) {
                updateLayerDataLiveData.setValue(response);
            }

            @Override
            public void onError(Throwable error) {
                MutableLiveData<PostResponse> mutableLiveData;
                PostResponse response;
                if (error instanceof HttpException) {
                    Response<?> errorResponse = ((HttpException) error).response();
                    Unit unit = null;
                    if (errorResponse != null) {
                        ResponseBody responseBody = errorResponse.errorBody();
                        if (responseBody != null) {
                            updateLayerDataLiveData.postValue(new Gson().fromJson(responseBody.charStream(), PostResponse.class));
                            unit = Unit.INSTANCE;
                        }
                    }
                    if (unit != null) {
                        return;
                    }
                    mutableLiveData = updateLayerDataLiveData;
                    response = new PostResponse(400, "Something went wrong!", 1, null);
                } else {
                    mutableLiveData = updateLayerDataLiveData;
                    response = new PostResponse(400, "Something went wrong!", 1, null);
                }
                mutableLiveData.postValue(response);
            }
        };
        String jwtToken = FormValidator.getJwtToken(activity);
        // resolves the post service before the request is made
        serviceModule.getPostService();
        ApiService api = ApiClient.getService(jwtToken);
        Observable<PostResponse> request;
        if (api == null) {
            request = null;
        } else {
            // dataId goes first, ahead of the same three parts that postLayerData sends.
            request = api.updateLayerData(dataId, json, fileFirst, fileSecond);
        }
        if (request != null) {
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).timeout(60L, TimeUnit.SECONDS).subscribe(callBack::onSuccess, callBack::onError);
        }
        return updateLayerDataLiveData;
    }


    /**
     * With fromAsset true, the bundled form/detail.json is parsed and handed to the callback, and
     * dataId, layerId and the token go unused. Otherwise getLayerData is called with dataId and
     * layerId. Both paths end in existingDataDetailLiveData, which is returned before any result
     * arrives.
     */
    public final LiveData<LayerDataResponse> loadLayerData(
            String dataId, String layerId, boolean fromAsset) {
        // Created before either branch runs, so the asset path and the network path write into the
        // same holder that this call returns.
        existingDataDetailLiveData = new MutableLiveData<>();
        ServiceModule serviceModule = getServiceModule();
        MapRepository callBack = new MapRepository() {
            @Override
            public void onSuccess(LayerDataResponse response) {
                LayerViewModel.this.existingDataDetailLiveData.setValue(response);
            }

            @Override
            public void onError(Throwable error) {
                MutableLiveData<LayerDataResponse> mutableLiveData;
                LayerDataResponse layerDataResponse;
                if (error instanceof HttpException) {
                    Response<?> response = ((HttpException) error).response();
                    Unit unit = null;
                    if (response != null) {
                        ResponseBody responseBody = response.errorBody();
                        if (responseBody != null) {
                            existingDataDetailLiveData.postValue(new Gson().fromJson(responseBody.charStream(), LayerDataResponse.class));
                            unit = Unit.INSTANCE;
                        }
                    }
                    if (unit != null) {
                        return;
                    }
                    mutableLiveData = existingDataDetailLiveData;
                    layerDataResponse = new LayerDataResponse(400, "Something went wrong!", 1, null);
                } else {
                    mutableLiveData = existingDataDetailLiveData;
                    layerDataResponse = new LayerDataResponse(400, "Something went wrong!", 1, null);
                }
                mutableLiveData.postValue(layerDataResponse);
            }
        };
        // Read even when fromAsset is true, although only the network branch uses it.
        String jwtToken = FormValidator.getJwtToken(activity);
        // Example: with fromAsset true and the asset missing, open throws an IOException and json
        // becomes null. Gson's fromJson then returns null for a null string, and launchLayerDetail
        // receives a null response.
        if (fromAsset) {
            // reads the response from the bundled asset file instead of the API
            Gson gson = new Gson();
            // The asset is opened through the context held by the ServiceModule, not through the
            // activity field directly.
            Context context = serviceModule.context;
            String json;
            try {
                InputStream stream = context.getAssets().open("form/detail.json");
                // The buffer is sized from available() and filled by a single read. The bytes are
                // then decoded as UTF-8 in one step.
                byte[] buffer = new byte[stream.available()];
                // CloseableKt.closeFinally receives the stream on both paths. On a read failure it also gets the
                // throwable, which is then rethrown into the catches below.
                try {
                    stream.read(buffer);
                } catch (Throwable t) {
                    kotlin.io.CloseableKt.closeFinally(stream, t);
                    // Rethrown after closing, so the catches below turn a read failure into a null
                    // json.
                    throw t;
                }
                kotlin.io.CloseableKt.closeFinally(stream, null);
                json = new String(buffer, kotlin.text.Charsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
                json = null;
            } catch (Exception e) {
                // Both catches do the same thing: they log the error and leave json null. Any
                // exception that is not an IOException lands here.
                e.printStackTrace();
                json = null;
            }
            // The type comes from a TypeToken, while the error path parses with
            // LayerDataResponse.class.
            LayerDataResponse response = gson.fromJson(json, new TypeToken<LayerDataResponse>() { }.getType());

            // starts a coroutine that hands the response to the callback
            // The block is given callBack and the parsed response, so the asset result is handed
            // over through the same callback as on the network path.
            LayerDetailCoroutineKt.launchLayerDetail(callBack, response);
        } else {
            // resolves the layer data service before the request is made
            serviceModule.layerDataService.getValue();
            ApiService api = ApiClient.getService(jwtToken);
            Observable<LayerDataResponse> request;
            if (api == null) {
                request = null;
            } else {
                request = api.getLayerData(dataId, layerId);
            }
            if (request != null) {
                // Same scheduler chain and 60-second timeout as the other loaders, with failures
                // routed to the shared error handling above.
                request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).timeout(60L, TimeUnit.SECONDS).subscribe(callBack::onSuccess, callBack::onError);
            }
        }
        return existingDataDetailLiveData;
    }


    /**
     * Same request pattern as loadFormDetail, with no arguments. The result goes to
     * layerListResponseLiveData, which replaces the holder created at construction.
     */
    public final LiveData<LayerListResponse> loadLayerList() {
        // Because the holder is replaced, an observer registered on the constructor's holder sees
        // nothing from this call. Callers need to observe the returned value.
        layerListResponseLiveData = new MutableLiveData<>();
        ServiceModule serviceModule = getServiceModule();
        LayerListCallback callBack = new LayerListCallback() {
            @Override
            public void onSuccess(LayerListResponse response) {
                layerListResponseLiveData.setValue(response);
            }

            @Override
            public void onError(Throwable error) {
                MutableLiveData<LayerListResponse> mutableLiveData;
                LayerListResponse layerListResponse;
                if (error instanceof HttpException) {
                    Response<?> response = ((HttpException) error).response();
                    Unit unit = null;
                    if (response != null) {
                        ResponseBody responseBody = response.errorBody();
                        if (responseBody != null) {
                            layerListResponseLiveData.postValue(new Gson().fromJson(responseBody.charStream(), LayerListResponse.class));
                            unit = Unit.INSTANCE;
                        }
                    }
                    if (unit != null) {
                        return;
                    }
                    mutableLiveData = layerListResponseLiveData;
                    // The fallback passes Collections.emptyList() as its fourth argument, where the form and
                    // post fallbacks pass null.
                    layerListResponse = new LayerListResponse(400, "Something went wrong!", 1, Collections.emptyList(), null);
                } else {
                    mutableLiveData = layerListResponseLiveData;
                    layerListResponse = new LayerListResponse(400, "Something went wrong!", 1, Collections.emptyList(), null);
                }
                mutableLiveData.postValue(layerListResponse);
            }
        };
        String jwtToken = FormValidator.getJwtToken(activity);
        // resolves the layer list service before the request is made
        serviceModule.layerListService.getValue();
        ApiService api = ApiClient.getService(jwtToken);
        Observable<LayerListResponse> request;
        if (api == null) {
            request = null;
        } else {
            request = api.getLayerList();
        }
        if (request != null) {
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).timeout(60L, TimeUnit.SECONDS).subscribe(callBack::onSuccess, callBack::onError);
        }
        return layerListResponseLiveData;
    }

    /**
     * Writes to mapsPointerLiveData, not to the holder behind lazyMapPointerLiveData that
     * setMapPointer fills.
     */
    public final LiveData<MapPointerResponse> loadMapPointers() {
        this.mapsPointerLiveData = new MutableLiveData<>();
        ServiceModule serviceModule = getServiceModule();
        // Unlike the form and post callbacks, the 400 fallback here carries an empty list as its
        // last argument rather than null.
        MapPointerCallback callBack = new MapPointerCallback() {
            @Override
            public void onSuccess(MapPointerResponse response) {
                mapsPointerLiveData.setValue(response);
            }

            @Override
            public void onError(Throwable error) {
                MutableLiveData<MapPointerResponse> mutableLiveData;
                MapPointerResponse mapPointerResponse;
                if (error instanceof HttpException) {
                    Response<?> response = ((HttpException) error).response();
                    Unit unit = null;
                    if (response != null) {
                        ResponseBody responseBody = response.errorBody();
                        if (responseBody != null) {
                            mapsPointerLiveData.postValue(new Gson().fromJson(responseBody.charStream(), MapPointerResponse.class));
                            unit = Unit.INSTANCE;
                        }
                    }
                    if (unit != null) {
                        return;
                    }
                    mutableLiveData = mapsPointerLiveData;
                    mapPointerResponse = new MapPointerResponse(400, "Something went wrong!", 1, Collections.emptyList());
                } else {
                    mutableLiveData = mapsPointerLiveData;
                    mapPointerResponse = new MapPointerResponse(400, "Something went wrong!", 1, Collections.emptyList());
                }
                mutableLiveData.postValue(mapPointerResponse);
            }
        };
        String jwtToken = FormValidator.getJwtToken(activity);
        // resolves the map pointer service before the request is made
        serviceModule.mapPointerService.getValue();
        ApiService api = ApiClient.getService(jwtToken);
        Observable<MapPointerResponse> request;
        if (api == null) {
            request = null;
        } else {
            // Takes no arguments; the token inside api is the only per-call input.
            request = api.getMapPointers();
        }
        if (request != null) {
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).timeout(60L, TimeUnit.SECONDS).subscribe(callBack::onSuccess, callBack::onError);
        }
        return mapsPointerLiveData;
    }

    /**
     * Same pattern as loadFormDetail, writing to legendLiveData. Its fallback carries Collections.emptyList()
     * like the list responses.
     */
    public final LiveData<LegendData> loadLegend() {
        legendLiveData = new MutableLiveData<>();
        ServiceModule serviceModule = getServiceModule();
        LegendCallback callBack = new LegendCallback() {
            @Override
            public void onSuccess(LegendData legendResponse) {
                legendLiveData.setValue(legendResponse);
            }

            @Override
            public void onError(Throwable error) {
                MutableLiveData<LegendData> mutableLiveData;
                LegendData legendResponse;
                if (error instanceof HttpException) {
                    Response<?> response = ((HttpException) error).response();
                    Unit unit = null;
                    if (response != null) {
                        ResponseBody responseBody = response.errorBody();
                        if (responseBody != null) {
                            legendLiveData.postValue(new Gson().fromJson(responseBody.charStream(), LegendData.class));
                            unit = Unit.INSTANCE;
                        }
                    }
                    if (unit != null) {
                        return;
                    }
                    mutableLiveData = legendLiveData;
                    legendResponse = new LegendData(400, "Something went wrong!", 1, Collections.emptyList(), null);
                } else {
                    mutableLiveData = legendLiveData;
                    legendResponse = new LegendData(400, "Something went wrong!", 1, Collections.emptyList(), null);
                }
                mutableLiveData.postValue(legendResponse);
            }

            @Override
            public void onPost(PostResponse postResponse) {
                throw new kotlin.NotImplementedError("An operation is not implemented: Not yet implemented");
            }
        };
        String jwtToken = FormValidator.getJwtToken(activity);
        // resolves the legend service before the request is made
        serviceModule.legendService.getValue();
        ApiService api = ApiClient.getService(jwtToken);
        Observable<LegendData> request;
        if (api == null) {
            request = null;
        } else {
            // The legend request takes no arguments, so repeated calls differ only in the token
            // and the fresh holder.
            request = api.getLegend();
        }
        if (request != null) {
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).timeout(60L, TimeUnit.SECONDS).subscribe(callBack::onSuccess, callBack::onError);
        }
        return legendLiveData;
    }


    /**
     * Fills the holder behind lazyMapPointerLiveData. loadMapPointers never writes here, and
     * this never touches mapsPointerLiveData.
     */
    public final void setMapPointers(MapPointerResponse pointerResponse) {
        // setValue must run on the main thread. The first call here also creates the holder if no
        // getter has done so yet.
        getMapPointerLiveData().setValue(pointerResponse);
    }


    /**
     * Only this method writes to the holder behind lazyLayerItemsLiveData.
     */
    public final void setLayerItems(List layerItems) {
        // The parameter is a raw List, so the compiler does not check that its elements are
        // LegendBean. Because of setValue, this must also be called on the main thread.
        getLayerItemsLiveData().setValue(layerItems);
    }

    /** The map type name the legend sheet picks ("Default", "Normal", "Satellite", "Terrain", "Hybrid"). */
    public final MutableLiveData<String> getMapTypeLiveData() {
        // The unchecked cast holds because DetailLiveDataInitializer builds a
        // MutableLiveData<String>.
        return (MutableLiveData<String>) lazyMapTypeLiveData.getValue();
    }

    /** The device's latest location, from the map screen's location updates. */
    public final MutableLiveData<Location> getCurrentLocationLiveData() {
        // Backed by LegendLiveDataInitializer, which builds the Location holder that this cast
        // expects.
        return (MutableLiveData<Location>) lazyCurrentLocationLiveData.getValue();
    }

    public final MutableLiveData<MapPointerResponse> getMapPointerLiveData() {
        // Backed by MapPointerLiveDataInitializer. The first call to this getter, whether made
        // directly or through setMapPointers, creates the holder.
        return (MutableLiveData<MapPointerResponse>) lazyMapPointerLiveData.getValue();
    }

    /** The legend filter: which layers the map draws, and how. */
    public final MutableLiveData<List<LegendBean>> getLayerItemsLiveData() {
        // Backed by LayerItemsLiveDataInitializer. It stays empty until setLayerItems runs, and
        // observers attached earlier receive the first list at that point.
        return (MutableLiveData<List<LegendBean>>) lazyLayerItemsLiveData.getValue();
    }

    /** A line layer's feature handed over by the record form for tracking. */
    public final MutableLiveData<LayerRequest> getLayerRequestLiveData() {
        // Backed by PostLiveDataInitializer. No method shown writes to it, so callers set its
        // value through this getter.
        return (MutableLiveData<LayerRequest>) lazyLayerRequestLiveData.getValue();
    }

    /**
     * Must be called before the first load method. The ServiceModule is built from this field once
     * and keeps that activity, while token lookups read the field afresh on every call.
     */
    public final void setActivity(AppCompatActivity mActivity) {
        activity = mActivity;
    }

    /**
     * Delivers the customer pointers into customerPointerLiveData; a failure posts the server's
     * error body, or a 400 response when there is none.
     */
    public static final class CallBack {
        /**
         * Holds the view model strongly. Every delivery goes through its customerPointerLiveData
         * field as that field stands at delivery time.
         */
        public final LayerViewModel viewModel;

        public CallBack(LayerViewModel viewModel) {
            this.viewModel = viewModel;
        }

        public void onSuccess(CustomerPoinerResponse response) {
            viewModel.customerPointerLiveData.setValue(response);
        }

        /**
         * Example: a 500 carrying a JSON body is parsed and posted. An HttpException whose
         * response or error body is null, or any other throwable, posts the prebuilt 400 response
         * with an empty list.
         */
        public void onError(Throwable error) {
            CustomerPoinerResponse response = new CustomerPoinerResponse(400, "Something went wrong!", 1, Collections.emptyList(), null);
            if (error instanceof HttpException) {
                Response<?> errorResponse = ((HttpException) error).response();
                ResponseBody body = errorResponse == null ? null : errorResponse.errorBody();
                if (body != null) {
                    response = new Gson().fromJson(body.charStream(), CustomerPoinerResponse.class);
                }
            }
            // postValue lets this run on any thread, including the computation thread a timeout
            // arrives on, unlike the setValue used in onSuccess.
            viewModel.customerPointerLiveData.postValue(response);
        }
    }

    /**
     * Lets a ViewModelProvider build this view model with an Application, which the constructor
     * requires.
     */
    public static final class Factory implements ViewModelProvider.Factory {
        public final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Accepts LayerViewModel and any of its supertypes. Asking for ViewModel.class or
            // AndroidViewModel.class passes, while asking for another ViewModel subclass throws.
            if (!modelClass.isAssignableFrom(LayerViewModel.class)) {
                throw new IllegalArgumentException("Unable to construct viewmodel");
            }
            // This unchecked cast is correct because the check above guarantees that T is
            // LayerViewModel or one of its supertypes.
            return (T) new LayerViewModel(application);
        }
    }
}
