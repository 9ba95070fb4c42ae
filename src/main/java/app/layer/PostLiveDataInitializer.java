package app.layer;

import androidx.lifecycle.MutableLiveData;

import app.request.LayerRequest;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Shared instance. Each invoke call returns a new empty holder, so no holder is shared.
 */
public final class PostLiveDataInitializer extends Lambda implements Function0 {
    public static final PostLiveDataInitializer INSTANCE = new PostLiveDataInitializer();

    public PostLiveDataInitializer() {
        super(0);
    }

    @Override
    public final MutableLiveData<LayerRequest> invoke() {
        return new MutableLiveData<>();
    }
}
