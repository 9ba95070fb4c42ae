package app.layer;

import androidx.lifecycle.MutableLiveData;

import com.velvilix.watermark.network.retrofit.response.MapPointerResponse;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Shared instance. Each invoke call returns a new empty holder, so view models never share one.
 */
public final class MapPointerLiveDataInitializer extends Lambda implements Function0 {
    public static final MapPointerLiveDataInitializer INSTANCE = new MapPointerLiveDataInitializer();

    public MapPointerLiveDataInitializer() {
        super(0);
    }

    @Override
    public final MutableLiveData<MapPointerResponse> invoke() {
        return new MutableLiveData<>();
    }
}
