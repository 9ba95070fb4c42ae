package app.layer;

import androidx.lifecycle.MutableLiveData;

import android.location.Location;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Shared instance. Each invoke call returns a new empty holder, so no holder is shared.
 */
public final class LegendLiveDataInitializer extends Lambda implements Function0 {
    public static final LegendLiveDataInitializer INSTANCE = new LegendLiveDataInitializer();

    public LegendLiveDataInitializer() {
        super(0);
    }

    @Override
    public final MutableLiveData<Location> invoke() {
        return new MutableLiveData<>();
    }
}
