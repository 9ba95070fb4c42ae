/*
 * Each Lazy calls getPostService once, on its first getValue, and then keeps that service, so its
 * token is the one stored at that moment. The five fields are separate, so each builds its own
 * client. getRemoteDataSource and getPostService build a new service on every call.
 */
package app.callbacks;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClient;
import app.api.ApiService;
import app.ui.FormValidator;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The API services of the signed-in session for one screen, each built on first use with the stored token.
 */
public final class ServiceModule {
    /**
     * The activity itself, held for the screen's life so the stored token can be read.
     */
    public final Context context;
    public final Lazy<ApiService> formDetailService = LazyKt.lazy(this::getPostService);
    public final Lazy<ApiService> layerDataService = LazyKt.lazy(this::getPostService);
    public final Lazy<ApiService> layerListService = LazyKt.lazy(this::getPostService);
    public final Lazy<ApiService> mapPointerService = LazyKt.lazy(this::getPostService);
    public final Lazy<ApiService> legendService = LazyKt.lazy(this::getPostService);

    public ServiceModule(AppCompatActivity activity) {
        this.context = activity;
    }

    /** The API service the record form reads the existing features from. */
    public ApiService getRemoteDataSource() {
        return getPostService();
    }

    public ApiService getPostService() {
        return ApiClient.getService(FormValidator.getJwtToken(context));
    }
}
