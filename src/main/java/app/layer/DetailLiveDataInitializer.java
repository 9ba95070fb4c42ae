package app.layer;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Shared instance. Each invoke call returns a new empty holder, so view models never share one.
 */
public final class DetailLiveDataInitializer extends Lambda implements Function0 {
    public static final DetailLiveDataInitializer INSTANCE = new DetailLiveDataInitializer();

    public DetailLiveDataInitializer() {
        super(0);
    }

    @Override
    public final MutableLiveData<String> invoke() {
        return new MutableLiveData<>();
    }
}
