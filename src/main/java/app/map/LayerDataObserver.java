/*
 * Observer of legend data for the map screen: when a LegendData value arrives, it builds one
 * LegendBean per layer of the layer-list response it was given, joins each layer to the legend
 * item with the same layer id, appends the beans to the shared list passed in, and hands that list
 * to the activity's LayerViewModel. MapLayerObserver creates one each time a layer-list response
 * with status 200 arrives.
 */
package app.map;

import androidx.lifecycle.Observer;

import app.layer.LayerViewModel;

import bean.LegendBean;

import com.velvilix.watermark.network.retrofit.response.LayerListResponse;
import com.velvilix.watermark.ui.activity.MapsActivity;

import kotlin.jvm.internal.Intrinsics;

import legend.LegendData;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class LayerDataObserver implements Observer {
    public final MapsActivity activity;
    public final LayerListResponse layerResponse;
    /**
     * List the beans are appended to; it is never cleared here, so a second delivery adds a second
     * set of beans after the first.
     */
    public final List layers;

    @Override
    public final void onChanged(Object value) {
        MapsActivity mapsActivity = this.activity;
        List layerBeanList = this.layers;
        LegendData response = (LegendData) value;
        Intrinsics.checkNotNullParameter(mapsActivity, "this$0");
        Intrinsics.checkNotNullParameter(layerBeanList, "$layerBeanList");
        // Each layer's bean carries the legend item found for the layer, if any.
        for (LayerListResponse.Data data : this.layerResponse.getData()) {
            // Linear search for the first legend item with this layer's id; with no match, found
            // stays null and the bean below gets null shape, colours, line size and id, yet is
            // still marked checked.
            Iterator<LegendData.Item> it = response.items.iterator();
            Object found = null;
            while (true) {
                if (!it.hasNext()) {
                    found = null;
                    break;
                }
                Object next = it.next();
                // A null legend item stops the observer with a NullPointerException.
                Objects.requireNonNull((LegendData.Item) next);
                if (Intrinsics.areEqual(((LegendData.Item) next).getLayerId(), data.getLayerId())) {
                    found = next;
                    break;
                }
            }
            LegendData.Item item = (LegendData.Item) found;
            LegendBean legendBean = item == null ? new LegendBean(data.getLayerLabel(), true, data.getLayerId(), null, null, null, null, null)
                    : new LegendBean(data.getLayerLabel(), true, data.getLayerId(), item.getShape(), item.getColor(), item.getLineSize(), item.getLineColor(), item.getId());
            layerBeanList.add(legendBean);
        }
        // An unset viewModel throws after the beans were already appended, leaving them in the
        // list.
        LayerViewModel layerViewModel = mapsActivity.viewModel;
        if (layerViewModel != null) {
            layerViewModel.setLayerItems(layerBeanList);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    public LayerDataObserver(LayerListResponse layerListResponse, MapsActivity mapsActivity, List list) {
        this.layerResponse = layerListResponse;
        this.activity = mapsActivity;
        this.layers = list;
    }
}
