package app.layer;

import a1.m_2;
import a1.q_2;
import a1.r_2;

import app.coroutines.h_2;
import app.coroutines.z_2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import app.api.ApiClient;
import app.api.ApiService;

import app.callbacks.FormDetailConsumer;
import app.callbacks.LayerDataConsumer;
import app.callbacks.LayerDetailCoroutine;
import app.callbacks.LayerListConsumer;
import app.callbacks.LegendConsumer;
import app.callbacks.MapPointerConsumer;
import app.callbacks.PostConsumer;
import app.callbacks.ServiceModule;
import app.callbacks.TypeTokenWrapper;

import app.legend.LegendResponse;

import app.listeners.FormDetailCallback;
import app.listeners.LayerListCallback;
import app.listeners.LegendCallback;
import app.listeners.MapPointerCallback;
import app.listeners.MapRepository;
import app.listeners.PostCallback;

import app.model.LayerItem;

import app.ui.FormValidator;

import c6.i_2;

import com.velvilix.watermark.network.retrofit.response.CustomerDetailResponse;
import com.velvilix.watermark.network.retrofit.response.CustomerPoinerResponse;
import com.velvilix.watermark.network.retrofit.response.ExistingDataListResponse;
import com.velvilix.watermark.network.retrofit.response.FormDetailResponse;
import com.velvilix.watermark.network.retrofit.response.LayerDataResponse;
import com.velvilix.watermark.network.retrofit.response.LayerListResponse;
import com.velvilix.watermark.network.retrofit.response.MapPointerResponse;
import com.velvilix.watermark.network.retrofit.response.PostResponse;

import f.g_2;

import l8.g0_2;
import l8.i0_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Issues form, layer, map pointer and legend requests and hands each result to the caller as a
 * holder. Each load method puts a fresh holder in its field, then returns it at once. The holder
 * gets a value only when the request reports back.
 */
public final class LayerViewModel extends a1.a_2 {
    /**
     * Must be set through setActivity before any load method runs. Both the JWT token and the
     * service module are taken from it.
     */
    public g_2 activity;
    public m_2<MapPointerResponse> mapsPointerLiveData;

    /**
     * ServiceModuleProvider reads activity when b runs, not when this field is set up. The module
     * is built with whatever activity is set at that moment.
     */
    public final n7.b_2 serviceModule$delegate = t6.a_2.k(new ServiceModuleProvider());

    public final n7.b_2 detailLiveData$delegate = t6.a_2.k(DetailLiveDataInitializer.INSTANCE);
    public final n7.b_2 legendLiveData$delegate = t6.a_2.k(LegendLiveDataInitializer.INSTANCE);
    public final n7.b_2 mapPointerLiveData$delegate = t6.a_2.k(MapPointerLiveDataInitializer.INSTANCE);
    public final n7.b_2 layerItemsLiveData$delegate = t6.a_2.k(LayerItemsLiveDataInitializer.INSTANCE);
    public final n7.b_2 postLiveData$delegate = t6.a_2.k(PostLiveDataInitializer.INSTANCE);


    public m_2<FormDetailResponse> formDetailLiveData;


    public m_2<PostResponse> postLayerDataLiveData;
    public m_2<PostResponse> updateLayerDataLiveData;
    public m_2<LayerListResponse> layerListResponseLiveData;


    public m_2<PostResponse> saveLayerLiveData;

    public m_2<ExistingDataListResponse>
            existingDataListLiveData;

    public m_2<LayerDataResponse>
            existingDataDetailLiveData;

    public m_2<CustomerPoinerResponse>
            customerPointerLiveData;
    public m_2<CustomerDetailResponse>
            customerDetailLiveData;

    public m_2<LegendResponse> legendLiveData;

    public final ServiceModule getServiceModule() {
        return (ServiceModule) this.serviceModule$delegate.getValue();
    }


    /**
     * Builds the ServiceModule from the enclosing view model's current activity.
     */
    final class ServiceModuleProvider extends y7.j_2 implements x7.a_2 {
        @Override
        public final Object b() {
            return new ServiceModule(LayerViewModel.this.activity);
        }

        ServiceModuleProvider() {
            super(0);
        }
    }


    public LayerViewModel(Application application) {
        super(application);
    }



    /**
     * Returns the new holder before the request finishes. If ApiClient.getService returns null, no
     * request is made and the returned holder never receives a value.
     */
    public final LiveData<FormDetailResponse> loadFormDetail(String layerId) {
        formDetailLiveData = new m_2<>();
        ServiceModule serviceModule = getServiceModule();
        FormDetailCallback callBack = new FormDetailCallback() {
            @Override
            public void onError(Throwable th) {
                m_2<FormDetailResponse> mutableLiveData;
                FormDetailResponse formDetailResponse;
                // An h_2 whose response carries a body has that body parsed as FormDetailResponse
                // and delivered, so the server's own error payload reaches the observer. With no
                // response, no body, or any other throwable, a fixed 400 "Something went wrong!"
                // response is delivered instead.
                if (th instanceof h_2) {
                    z_2 response = ((h_2) th).e;
                    // Stays null unless the body path ran. It only marks that a value was already
                    // delivered, so the fallback is skipped.
                    n7.j_2 unit = null;
                    if (response != null) {
                        i0_2 responseBody = response.c;
                        if (responseBody != null) {
                            m_2 errorLiveData = formDetailLiveData;
                            errorLiveData.j(new i_2().c(responseBody.a(), FormDetailResponse.class));
                            unit = n7.j_2.a;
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
                mutableLiveData.j(formDetailResponse);
            }

            @Override
            public void onSuccess(FormDetailResponse formDetailResponse) {
                // The callback reads the field when it fires, not when it was created. If this
                // method is called again before the reply arrives, the reply lands in the newer
                // holder.
                formDetailLiveData.i(formDetailResponse);
            }
        };
        String jwtToken = FormValidator.getJwtToken(activity);
        // resolves the form detail service before the request is made
        serviceModule.formDetailService.getValue();
        ApiService api = ApiClient.getService(jwtToken);
        x6.d_2<FormDetailResponse> request;
        // A null api leaves request null, and nothing below runs.
        if (api == null) {
            request = null;
        } else {
            request = api.getFormDetail(layerId);
        }
        if (request != null) {
            request.e(l7.a_2.b).a(w6.b_2.a()).f(60L, TimeUnit.SECONDS).b(new FormDetailConsumer(callBack, 0), new FormDetailConsumer(callBack, 1));
        }
        return formDetailLiveData;
    }


    /**
     * Same request and error pattern as loadFormDetail. Results and parsed error bodies go to
     * postLayerDataLiveData as PostResponse.
     */
    public final LiveData<PostResponse> postLayerData(g0_2 dataId, l8.z_2.c_2 layerId, l8.z_2.c_2 token) {
        postLayerDataLiveData = new m_2<>();
        ServiceModule serviceModule = getServiceModule();
        PostCallback callBack = new PostCallback() {
            @Override
            public void onSuccess(PostResponse response) {
                postLayerDataLiveData.i(response);
            }

            @Override
            public void onError(Throwable th) {
                m_2<PostResponse> mutableLiveData;
                PostResponse response;
                if (th instanceof h_2) {
                    z_2 response2 = ((h_2) th).e;
                    n7.j_2 unit = null;
                    if (response2 != null) {
                        i0_2 responseBody = response2.c;
                        if (responseBody != null) {
                            m_2 errorLiveData = postLayerDataLiveData;
                            errorLiveData.j(new i_2().c(responseBody.a(), PostResponse.class));
                            unit = n7.j_2.a;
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
                mutableLiveData.j(response);
            }
        };
        String jwtToken = FormValidator.getJwtToken(activity);
        // resolves the post service before the request is made
        serviceModule.getPostService();
        ApiService api = ApiClient.getService(jwtToken);
        x6.d_2<PostResponse> request;
        if (api == null) {
            request = null;
        } else {
            request = api.postLayerData(dataId, layerId, token);
        }
        if (request != null) {
            // Subscribes through an explicit d7.c_2 built from the two consumers and the c7.a_2
            // constants, rather than b(...) as the loaders do.
            x6.d_2 scheduledRequest = request.e(l7.a_2.b).a(w6.b_2.a()).f(60L, TimeUnit.SECONDS);
            // Selectors 2 and 3 here. updateLayerData passes 0 and 1 to the same PostConsumer
            // type, so the pairs are not interchangeable without checking PostConsumer.
            PostConsumer onNext = new PostConsumer(callBack, 2);
            PostConsumer onError = new PostConsumer(callBack, 3);
            a7.a_2 onComplete = c7.a_2.b;
            scheduledRequest.c(new d7.c_2<>(onNext, onError, onComplete, c7.a_2.c));
        }
        return postLayerDataLiveData;
    }


    /**
     * Same pattern as postLayerData, with layerId passed as a plain string. Results go to
     * updateLayerDataLiveData.
     */
    public final LiveData<PostResponse> updateLayerData(
            String layerId, g0_2 dataId,
            l8.z_2.c_2 data, l8.z_2.c_2 token) {
        updateLayerDataLiveData = new m_2<>();
        ServiceModule serviceModule = getServiceModule();
        PostCallback callBack = new PostCallback() {
            @Override
            public void onSuccess(PostResponse response) {
                updateLayerDataLiveData.i(response);
            }

            @Override
            public void onError(Throwable th) {
                m_2<PostResponse> mutableLiveData;
                PostResponse response;
                if (th instanceof h_2) {
                    z_2 response2 = ((h_2) th).e;
                    n7.j_2 unit = null;
                    if (response2 != null) {
                        i0_2 responseBody = response2.c;
                        if (responseBody != null) {
                            m_2 errorLiveData = updateLayerDataLiveData;
                            errorLiveData.j(new i_2().c(responseBody.a(), PostResponse.class));
                            unit = n7.j_2.a;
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
                mutableLiveData.j(response);
            }
        };
        String jwtToken = FormValidator.getJwtToken(activity);
        // resolves the post service before the request is made
        serviceModule.getPostService();
        ApiService api = ApiClient.getService(jwtToken);
        x6.d_2<PostResponse> request;
        if (api == null) {
            request = null;
        } else {
            request = api.updateLayerData(layerId, dataId, data, token);
        }
        if (request != null) {
            x6.d_2 scheduledRequest = request.e(l7.a_2.b).a(w6.b_2.a()).f(60L, TimeUnit.SECONDS);
            PostConsumer onNext = new PostConsumer(callBack, 0);
            PostConsumer onError = new PostConsumer(callBack, 1);
            a7.a_2 onComplete = c7.a_2.b;
            scheduledRequest.c(new d7.c_2<>(onNext, onError, onComplete, c7.a_2.c));
        }
        return updateLayerDataLiveData;
    }


    /**
     * With fromAsset true, dataId and layerId are not used. Every call parses the same bundled
     * form/detail.json. Otherwise both ids go to the API. Either way the result reaches the holder
     * through callBack.
     */
    public final LiveData<LayerDataResponse> loadLayerData(
            String dataId, String layerId, boolean fromAsset) {
        existingDataDetailLiveData = new m_2<>();
        ServiceModule serviceModule = getServiceModule();
        MapRepository callBack = new MapRepository() {
            @Override
            public void onSuccess(LayerDataResponse response) {
                LayerViewModel.this.existingDataDetailLiveData.i(response);
            }

            @Override
            public void onError(Throwable th) {
                m_2<LayerDataResponse> mutableLiveData;
                LayerDataResponse layerDataResponse;
                if (th instanceof h_2) {
                    z_2 response = ((h_2) th).e;
                    n7.j_2 unit = null;
                    if (response != null) {
                        i0_2 responseBody = response.c;
                        if (responseBody != null) {
                            m_2 errorLiveData = existingDataDetailLiveData;
                            errorLiveData.j(new i_2().c(responseBody.a(), LayerDataResponse.class));
                            unit = n7.j_2.a;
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
                mutableLiveData.j(layerDataResponse);
            }
        };
        String jwtToken = FormValidator.getJwtToken(activity);
        if (fromAsset) {
            // reads the response from the bundled asset file instead of the API
            i_2 gson = new i_2();
            Context context = serviceModule.context;
            String json;
            try {
                InputStream stream = context.getAssets().open("form/detail.json");
                byte[] buffer = new byte[stream.available()];
                // o6.a_2.e receives the stream on both paths. On a read failure it also gets the
                // throwable, which is then rethrown into the catches below.
                try {
                    stream.read(buffer);
                } catch (Throwable t) {
                    o6.a_2.e(stream, t);
                    throw t;
                }
                o6.a_2.e(stream, null);
                json = new String(buffer, g8.a_2.a);
            } catch (IOException e) {
                e.printStackTrace();
                json = null;
            } catch (Exception e) {
                e.printStackTrace();
                json = null;
            }
            // The type comes from TypeTokenWrapper, while the error path parses with
            // LayerDataResponse.class.
            LayerDataResponse response = (LayerDataResponse) gson.e(json, new TypeTokenWrapper().b);

            // starts a coroutine that hands the response to the callback
            h8.u_2 unusedDispatcher = h8.c0_2.a;
            h8.x0_2 scopeDispatcher = j8.l_2.a;
            q7.f_2 scopeContext = scopeDispatcher.get(h8.q0_2.b_2.e) == null ? scopeDispatcher.plus(new h8.t0_2(null)) : scopeDispatcher;
            // The block is given callBack and the parsed response, so the asset result is handed
            // over through the same callback as on the network path.
            LayerDetailCoroutine block = new LayerDetailCoroutine(callBack, response, null);
            q7.h_2 emptyContext = q7.h_2.e;
            boolean debug = h8.s_2.a;
            q7.f_2 combinedContext = scopeContext.plus(emptyContext);
            h8.u_2 fallbackDispatcher = h8.c0_2.a;
            q7.f_2 coroutineContext = combinedContext != fallbackDispatcher && combinedContext.get(q7.e_2.a_2.e) == null ? combinedContext.plus(fallbackDispatcher) : combinedContext;
            h8.a_2 coroutine = new h8.c1_2(coroutineContext, true);
            // If starting the coroutine throws, the failure is passed to coroutine.g first and
            // then rethrown to the caller of loadLayerData.
            try {
                j8.f_2.a(t6.a_2.i(t6.a_2.e(block, coroutine, coroutine)), n7.j_2.a, null);
            } catch (Throwable e) {
                coroutine.g(t6.a_2.f(e));
                throw e;
            }
        } else {
            // resolves the layer data service before the request is made
            serviceModule.layerDataService.getValue();
            ApiService api = ApiClient.getService(jwtToken);
            x6.d_2<LayerDataResponse> request;
            if (api == null) {
                request = null;
            } else {
                request = api.getLayerData(dataId, layerId);
            }
            if (request != null) {
                request.e(l7.a_2.b).a(w6.b_2.a()).f(60L, TimeUnit.SECONDS).b(new LayerDataConsumer(callBack, 0), new LayerDataConsumer(callBack, 1));
            }
        }
        return existingDataDetailLiveData;
    }


    /**
     * Same pattern as loadFormDetail, writing to layerListResponseLiveData.
     */
    public final LiveData<LayerListResponse> loadLayerList() {
        layerListResponseLiveData = new m_2<>();
        ServiceModule serviceModule = getServiceModule();
        LayerListCallback callBack = new LayerListCallback() {
            @Override
            public void onSuccess(LayerListResponse response) {
                layerListResponseLiveData.i(response);
            }

            @Override
            public void onError(Throwable th) {
                m_2<LayerListResponse> mutableLiveData;
                LayerListResponse layerListResponse;
                if (th instanceof h_2) {
                    z_2 response = ((h_2) th).e;
                    n7.j_2 unit = null;
                    if (response != null) {
                        i0_2 responseBody = response.c;
                        if (responseBody != null) {
                            m_2 errorLiveData = layerListResponseLiveData;
                            errorLiveData.j(new i_2().c(responseBody.a(), LayerListResponse.class));
                            unit = n7.j_2.a;
                        }
                    }
                    if (unit != null) {
                        return;
                    }
                    mutableLiveData = layerListResponseLiveData;
                    // The fallback passes o7.k_2.e_4 as its fourth argument, where the form and
                    // post fallbacks pass null.
                    layerListResponse = new LayerListResponse(400, "Something went wrong!", 1, o7.k_2.e_4, null);
                } else {
                    mutableLiveData = layerListResponseLiveData;
                    layerListResponse = new LayerListResponse(400, "Something went wrong!", 1, o7.k_2.e_4, null);
                }
                mutableLiveData.j(layerListResponse);
            }
        };
        String jwtToken = FormValidator.getJwtToken(activity);
        // resolves the layer list service before the request is made
        serviceModule.layerListService.getValue();
        ApiService api = ApiClient.getService(jwtToken);
        x6.d_2<LayerListResponse> request;
        if (api == null) {
            request = null;
        } else {
            request = api.getLayerList();
        }
        if (request != null) {
            request.e(l7.a_2.b).a(w6.b_2.a()).f(60L, TimeUnit.SECONDS).b(new LayerListConsumer(callBack, 0), new LayerListConsumer(callBack, 1));
        }
        return layerListResponseLiveData;
    }

    /**
     * Writes to mapsPointerLiveData, not to the holder behind mapPointerLiveData$delegate that
     * setMapPointer fills.
     */
    public final LiveData<MapPointerResponse> loadMapPointers() {
        this.mapsPointerLiveData = new m_2<>();
        ServiceModule serviceModule = getServiceModule();
        MapPointerCallback callBack = new MapPointerCallback() {
            @Override
            public void onSuccess(MapPointerResponse response) {
                mapsPointerLiveData.i(response);
            }

            @Override
            public void onError(Throwable th) {
                m_2<MapPointerResponse> mutableLiveData;
                MapPointerResponse mapPointerResponse;
                if (th instanceof h_2) {
                    z_2 response = ((h_2) th).e;
                    n7.j_2 unit = null;
                    if (response != null) {
                        i0_2 responseBody = response.c;
                        if (responseBody != null) {
                            m_2 errorLiveData = mapsPointerLiveData;
                            errorLiveData.j(new i_2().c(responseBody.a(), MapPointerResponse.class));
                            unit = n7.j_2.a;
                        }
                    }
                    if (unit != null) {
                        return;
                    }
                    mutableLiveData = mapsPointerLiveData;
                    mapPointerResponse = new MapPointerResponse(400, "Something went wrong!", 1, o7.k_2.e_4);
                } else {
                    mutableLiveData = mapsPointerLiveData;
                    mapPointerResponse = new MapPointerResponse(400, "Something went wrong!", 1, o7.k_2.e_4);
                }
                mutableLiveData.j(mapPointerResponse);
            }
        };
        String jwtToken = FormValidator.getJwtToken(activity);
        // resolves the map pointer service before the request is made
        serviceModule.mapPointerService.getValue();
        ApiService api = ApiClient.getService(jwtToken);
        x6.d_2<MapPointerResponse> request;
        if (api == null) {
            request = null;
        } else {
            request = api.getMapPointers();
        }
        if (request != null) {
            request.e(l7.a_2.b).a(w6.b_2.a()).f(60L, TimeUnit.SECONDS).b(new MapPointerConsumer(callBack, 0), new MapPointerConsumer(callBack, 1));
        }
        return mapsPointerLiveData;
    }

    /**
     * Same pattern as loadFormDetail, writing to legendLiveData. Its fallback carries o7.k_2.e_4
     * like the list responses.
     */
    public final LiveData<LegendResponse> loadLegend() {
        legendLiveData = new m_2<>();
        ServiceModule serviceModule = getServiceModule();
        LegendCallback callBack = new LegendCallback() {
            @Override
            public void onSuccess(LegendResponse legendResponse) {
                legendLiveData.i(legendResponse);
            }

            @Override
            public void onError(Throwable th) {
                m_2<LegendResponse> mutableLiveData;
                LegendResponse legendResponse;
                if (th instanceof h_2) {
                    z_2 response = ((h_2) th).e;
                    n7.j_2 unit = null;
                    if (response != null) {
                        i0_2 responseBody = response.c;
                        if (responseBody != null) {
                            m_2 errorLiveData = legendLiveData;
                            errorLiveData.j(new i_2().c(responseBody.a(), LegendResponse.class));
                            unit = n7.j_2.a;
                        }
                    }
                    if (unit != null) {
                        return;
                    }
                    mutableLiveData = legendLiveData;
                    legendResponse = new LegendResponse(400, "Something went wrong!", 1, o7.k_2.e_4, null);
                } else {
                    mutableLiveData = legendLiveData;
                    legendResponse = new LegendResponse(400, "Something went wrong!", 1, o7.k_2.e_4, null);
                }
                mutableLiveData.j(legendResponse);
            }

            @Override
            public void onPost(PostResponse postResponse) {
                throw new n7.c_2("An operation is not implemented: Not yet implemented");
            }
        };
        String jwtToken = FormValidator.getJwtToken(activity);
        // resolves the legend service before the request is made
        serviceModule.legendService.getValue();
        ApiService api = ApiClient.getService(jwtToken);
        x6.d_2<LegendResponse> request;
        if (api == null) {
            request = null;
        } else {
            request = api.getLegend();
        }
        if (request != null) {
            request.e(l7.a_2.b).a(w6.b_2.a()).f(60L, TimeUnit.SECONDS).b(new LegendConsumer(callBack, 0), new LegendConsumer(callBack, 1));
        }
        return legendLiveData;
    }


    /**
     * Fills the holder behind mapPointerLiveData$delegate. loadMapPointers never writes here, and
     * this never touches mapsPointerLiveData.
     */
    public final void setMapPointer(MapPointerResponse pointerResponse) {
        ((m_2) mapPointerLiveData$delegate.getValue()).i(pointerResponse);
    }


    /**
     * Only this method writes to the holder behind layerItemsLiveData$delegate.
     */
    public final void setLayerItems(List<LayerItem> layerItems) {
        ((m_2) layerItemsLiveData$delegate.getValue()).i(layerItems);
    }

    /**
     * getJwtToken reads this field on every load call, so a later change affects the next
     * request's token.
     */
    public final void setActivity(g_2 mActivity) {
        activity = mActivity;
    }

    /**
     * Builds LayerViewModel instances with the stored Application and refuses any other requested
     * class.
     */
    public static final class Factory implements r_2.b_2 {
        public final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @Override
        public <T extends q_2> T create(Class<T> modelClass) {
            // Passes only when modelClass is LayerViewModel or one of its supertypes. Asking for
            // an unrelated view model class throws IllegalArgumentException.
            if (!modelClass.isAssignableFrom(LayerViewModel.class)) {
                throw new IllegalArgumentException("Unable to construct viewmodel");
            }
            // The unchecked cast holds because the check above guarantees modelClass accepts a
            // LayerViewModel.
            return (T) new LayerViewModel(application);
        }
    }
}
