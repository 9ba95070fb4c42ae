package app.layer;

import androidx.lifecycle.MutableLiveData;

import bean.LegendBean;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Shared instance. Each invoke call returns a new empty holder, so view models never share one.
 */
public final class LayerItemsLiveDataInitializer extends Lambda implements Function0 {
    public static final LayerItemsLiveDataInitializer INSTANCE = new LayerItemsLiveDataInitializer();

    public LayerItemsLiveDataInitializer() {
        super(0);
    }

    @Override
    public final MutableLiveData<List<LegendBean>> invoke() {
        return new MutableLiveData<>();
    }
}
