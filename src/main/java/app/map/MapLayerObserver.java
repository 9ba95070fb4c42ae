/*
 * One Observer class with three behaviours picked by variant. Variant 2, owned by a
 * LegendsSheetFragment, merges legend data into the fragment's selected layers, saves them and
 * refreshes its adapter. Variant 0, owned by MapsActivity, answers a status-200 layer-list
 * response by observing legend data through a LayerDataObserver. Any other variant redraws the
 * GoogleMap from a map-pointer response, with markers and lines for checked legends, then re-adds
 * the current-location marker. owner and extra are cast per branch, so the constructor used must
 * match the variant.
 */
package app.map;

import androidx.lifecycle.Observer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import com.velvilix.watermark.R;
import com.velvilix.watermark.model.GeoLocationBean;
import com.velvilix.watermark.network.retrofit.response.LayerListResponse;
import com.velvilix.watermark.network.retrofit.response.MapPointerResponse;
import com.velvilix.watermark.ui.activity.MapsActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import kotlin.jvm.internal.Intrinsics;

import app.adapter.LegendsAdapter;
import app.dialog.LegendsSheetFragment;
import app.layer.LayerViewModel;
import app.ui.FormValidator;
import app.ui.LayoutTypeSwitchMap;
import bean.LegendBean;
import legend.LegendData;

import util.Prefs;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import com.velvilix.watermark.databinding.ActivityMapsBinding;
import layer.LayerType;
import types.ListViewKind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MapLayerObserver implements Observer {
    /**
     * 2 from the fragment constructor; from the activity constructor, 0 means layer-list handling
     * and every other value means map pointers.
     */
    public final int variant;
    /**
     * A LayerListResponse for variant 2 and a List of LegendBeans for the activity variants, cast
     * without checks in onChanged.
     */
    public final Object extra;
    /**
     * The LegendsSheetFragment or MapsActivity whose fields the branch reads and writes.
     */
    public final Object owner;

    @Override 
    public final void onChanged(Object value) {
        // Each case casts value to the type its variant expects; a value of another type fails
        // with a ClassCastException.
        switch (this.variant) {
            case 2:
                LegendsSheetFragment fragment = (LegendsSheetFragment) this.owner;
                LayerListResponse layerList = (LayerListResponse) this.extra;
                LegendData response = (LegendData) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // noSelection is fixed from the state on arrival, null or empty; it picks the
                // merge path for every layer and, after the loop, whether the result is pushed and
                // saved.
                Collection<?> collection = fragment.selectedLayers;
                boolean noSelection = collection == null || collection.isEmpty();
                for (LayerListResponse.Data data : layerList.getData()) {
                    // The legend item found here gives the layer's bean its legend (shape,
                    // colours, line size and id), or nulls when the layer has none.
                    Iterator<LegendData.Item> it = response.items.iterator();
                    LegendData.Item matchedItem = null;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next = it.next();
                        // A null legend item stops the observer with a NullPointerException.
                        Objects.requireNonNull((LegendData.Item) next);
                        if (Intrinsics.areEqual(((LegendData.Item) next).getLayerId(), data.getLayerId())) {
                            matchedItem = (LegendData.Item) next;
                            break;
                        }
                    }
                    LegendData.Item legendItem = matchedItem;
                    // With no prior selection every layer is appended as checked; when
                    // selectedLayers is null there is nothing to append to and the bean is
                    // dropped.
                    if (noSelection) {
                        LegendBean bsBean = new LegendBean(data.getLayerLabel(), true, data.getLayerId(), legendItem == null ? null : legendItem.getShape(), legendItem == null ? null : legendItem.getColor(), legendItem == null ? null : legendItem.getLineSize(), legendItem == null ? null : legendItem.getLineColor(), legendItem == null ? null : legendItem.getId());
                        ArrayList<LegendBean> arrayList = fragment.selectedLayers;
                        if (arrayList != null) {
                            arrayList.add(bsBean);
                        }
                    } else {
                        ArrayList<LegendBean> selectedLayers = fragment.selectedLayers;
                        LegendBean existing = null;
                        // sameLabel collects selected beans whose label equals this layer's label;
                        // it is only tested for emptiness, and matching here is by label, not by
                        // layer id.
                        ArrayList sameLabel = selectedLayers != null ? new ArrayList() : null;
                        if (selectedLayers != null) {
                            for (LegendBean layer : selectedLayers) {
                                if (Intrinsics.areEqual(layer.label, data.getLayerLabel())) {
                                    sameLabel.add(layer);
                                }
                            }
                        }
                        // A layer whose label is not selected yet is appended as a new checked
                        // bean; e.g. selection [A] and response [A, B] gives [A', B], where A' is
                        // A with fresh legend fields.
                        if (sameLabel == null || sameLabel.isEmpty()) {
                            LegendBean newBean = new LegendBean(data.getLayerLabel(), true, data.getLayerId(), legendItem == null ? null : legendItem.getShape(), legendItem == null ? null : legendItem.getColor(), legendItem == null ? null : legendItem.getLineSize(), legendItem == null ? null : legendItem.getLineColor(), legendItem == null ? null : legendItem.getId());
                            ArrayList<LegendBean> selectedForAppend = fragment.selectedLayers;
                            if (selectedForAppend != null) {
                                selectedForAppend.add(newBean);
                            }
                        } else {
                            ArrayList<LegendBean> selectedForSearch = fragment.selectedLayers;
                            if (selectedForSearch != null) {
                                // Finds the first selected bean with the same label; when labels
                                // repeat, only that first bean is updated.
                                Iterator<LegendBean> beanIterator = selectedForSearch.iterator();
                                LegendBean found = null;
                                while (true) {
                                    if (!beanIterator.hasNext()) {
                                        break;
                                    }
                                    Object bean = beanIterator.next();
                                    if (Intrinsics.areEqual(((LegendBean) bean).label, data.getLayerLabel())) {
                                        found = (LegendBean) bean;
                                        break;
                                    }
                                }
                                existing = found;
                            }
                            if (existing == null) {
                                continue;
                            } else {
                                ArrayList<LegendBean> selectedForSet = fragment.selectedLayers;
                                Intrinsics.checkNotNull(selectedForSet);
                                ArrayList<LegendBean> selectedForIndex = fragment.selectedLayers;
                                Intrinsics.checkNotNull(selectedForIndex);
                                int indexOf = selectedForIndex.indexOf(existing);
                                // The replacement keeps the selected bean's label, checked flag
                                // and layer id, so an unchecked layer stays unchecked, and takes
                                // shape, colours, line size and id from the newly matched legend
                                // item, or nulls when none matched.
                                LegendBean item = new LegendBean(existing.label, existing.checked, existing.layerId, legendItem == null ? null : legendItem.getShape(), legendItem == null ? null : legendItem.getColor(), legendItem == null ? null : legendItem.getLineSize(), legendItem == null ? null : legendItem.getLineColor(), legendItem == null ? null : legendItem.getId());
                                // Replacing at the same index keeps the order the adapter shows.
                                selectedForSet.set(indexOf, item);
                            }
                        }
                    }
                }
                // The selection is only pushed and saved when it was not empty on arrival
                if (!noSelection) {
                    // An unset viewModel throws here, as each unset-field check in this class
                    // does.
                    LayerViewModel layerViewModel = fragment.viewModel;
                    if (layerViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    ArrayList<LegendBean> selectedLayers = fragment.selectedLayers;
                    Intrinsics.checkNotNull(selectedLayers);
                    layerViewModel.setLayerItems(selectedLayers);
                    // The stored entry is the whole selected list serialized by Gson, so its form
                    // follows LegendBean's fields.
                    String json = new Gson().toJson(fragment.selectedLayers);
                    Context requireContext = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    Prefs.saveString("selected_layer_legend", json, requireContext);
                }
                // The adapter is refreshed in both cases; on a first load it shows the list built
                // above even though that list was neither pushed to the view model nor saved.
                ArrayList<LegendBean> adapterItems = fragment.selectedLayers;
                if (adapterItems != null) {
                    LegendsAdapter legendsAdapter = fragment.legendsAdapter;
                    // legendsAdapter must be set by now; a null adapter throws a
                    // NullPointerException.
                    Objects.requireNonNull(legendsAdapter);
                    // The adapter receives the fragment's own list object, so later changes to
                    // selectedLayers are seen through the adapter's items as well.
                    legendsAdapter.items = adapterItems;
                    legendsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 0:
                MapsActivity mapsActivity = (MapsActivity) this.owner;
                List list = (List) this.extra;
                LayerListResponse layerListResponse = (LayerListResponse) value;
                Intrinsics.checkNotNullParameter(mapsActivity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$layerBeanList");
                // Responses with any other status code are ignored and nothing is observed.
                if (layerListResponse.getStatusCode() == 200) {
                    LayerViewModel layerViewModel = mapsActivity.viewModel;
                    if (layerViewModel != null) {
                        // Each status-200 response registers a new LayerDataObserver on what
                        // loadLegend() returns, with the activity as lifecycle owner; list is
                        // passed on so the beans built there land in the activity's list.
                        layerViewModel.loadLegend().observe(mapsActivity.getActivity(), new LayerDataObserver(layerListResponse, mapsActivity, list));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
            default:
                MapsActivity activity = (MapsActivity) this.owner;
                Iterable iterable = (List) this.extra;
                MapPointerResponse mapPointerResponse = (MapPointerResponse) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The three loading views are hidden as soon as any pointer response arrives,
                // whatever its content.
                ActivityMapsBinding bindingForLoadingView = activity.binding;
                if (bindingForLoadingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                bindingForLoadingView.mapInfo.loadingView.setVisibility(View.GONE);
                ActivityMapsBinding bindingForLoadingText = activity.binding;
                if (bindingForLoadingText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                bindingForLoadingText.mapInfo.loadingText.setVisibility(View.GONE);
                ActivityMapsBinding bindingForLoadingPanel = activity.binding;
                if (bindingForLoadingPanel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                bindingForLoadingPanel.mapInfo.loadingPanel.setVisibility(View.GONE);
                String projectName = Prefs.getString("PROJECT_NAME", activity);
                // nameShown stays null when no project name is stored, which hides the name view
                // below.
                Unit nameShown = null;
                if (projectName != null) {
                    ActivityMapsBinding bindingForNameText = activity.binding;
                    if (bindingForNameText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    bindingForNameText.mapInfo.projectName.setText(projectName);
                    ActivityMapsBinding bindingForNameShown = activity.binding;
                    if (bindingForNameShown == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    bindingForNameShown.mapInfo.projectName.setVisibility(View.VISIBLE);
                    nameShown = Unit.INSTANCE;
                }
                if (nameShown == null) {
                    ActivityMapsBinding bindingForNameHidden = activity.binding;
                    if (bindingForNameHidden == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    bindingForNameHidden.mapInfo.projectName.setVisibility(View.GONE);
                }
                // The response is stored on the activity first, and the drawing below reads it
                // back from that field.
                activity.mapPointerResponse = mapPointerResponse;
                GoogleMap googleMap = activity.mMap;
                if (googleMap == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMap");
                    throw null;
                }
                // clear() removes every marker and line, the current-location marker included,
                // which is why that marker is added again at the end.
                googleMap.clear();
                MapPointerResponse storedResponse = activity.mapPointerResponse;
                if (storedResponse != null) {
                    Iterable pointers = storedResponse.getData();
                    if (pointers != null) {
                        // pointerIndex is only counted and checked for overflow; nothing else
                        // reads it.
                        int pointerIndex = 0;
                        for (Object element : pointers) {
                            if (pointerIndex < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            pointerIndex++;
                            MapPointerResponse.Data pointer = (MapPointerResponse.Data) element;
                            // Reuses the parameter value as scratch for the matching legend; from
                            // here on value no longer holds the response. The match is the first
                            // LegendBean whose layerId equals the pointer's layer id.
                            Intrinsics.checkNotNullExpressionValue(iterable, "legends");
                            Iterator legendIterator = iterable.iterator();
                            while (true) {
                                if (legendIterator.hasNext()) {
                                    Object candidate = legendIterator.next();
                                    if (Intrinsics.areEqual(((LegendBean) candidate).layerId, pointer.getLayerId())) {
                                        value = candidate;
                                        break;
                                    }
                                } else {
                                    value = null;
                                    break;
                                }
                            }
                            LegendBean legend = (LegendBean) value;
                            // Pointers whose layer has no legend bean, or whose bean is unchecked,
                            // are not drawn at all, neither markers nor line.
                            if (!(legend != null && legend.checked)) {
                                continue;
                            } else {
                                int pointIndex = 0;
                                // One marker per geo location, titled with the point's sequence
                                // number and carrying the pointer JSON as its snippet.
                                for (Object geoLocation : pointer.getGeoLocations()) {
                                    if (pointIndex < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    pointIndex++;
                                    GeoLocationBean geoLocationBean = (GeoLocationBean) geoLocation;
                                    // The value at index 0 is used as latitude and the one at
                                    // index 1 as longitude.
                                    LatLng latLng = new LatLng(FormValidator.getLocationValue(geoLocationBean, 0), FormValidator.getLocationValue(geoLocationBean, 1));
                                    // pointer is overwritten for each point, so the JSON attached to
                                    // each marker carries that marker's own position and
                                    // elevation.
                                    pointer.setLatLng(latLng);
                                    pointer.setElevation(geoLocationBean.getElevation());
                                    GoogleMap mapForMarker = activity.mMap;
                                    if (mapForMarker == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mMap");
                                        throw null;
                                    }
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.position(latLng);
                                    // Anchor 0.5, 0.5 centres the icon on the point instead of the
                                    // default bottom-centre placement.
                                    markerOptions.anchor(0.5f, 0.5f);
                                    markerOptions.title(String.valueOf(geoLocationBean.getSequenceNumber()));
                                    markerOptions.snippet(new Gson().toJson(pointer, MapPointerResponse.Data.class));
                                    Context applicationContext = activity.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                                    Intrinsics.checkNotNullParameter(legend, "legendsCheckedBean");
                                    ListViewKind listViewKind = legend.shape;
                                    int shapeIndex;
                                    // A null shape gives -1; the table turns the shape's ordinal
                                    // into a case number, and any number outside 1 to 5 falls to
                                    // the star drawable.
                                    if (listViewKind == null) {
                                        shapeIndex = -1;
                                    } else {
                                        shapeIndex = LayoutTypeSwitchMap.markerShapeByKind[listViewKind.ordinal()];
                                    }
                                    // Marker icon: the legend's shape drawable, tinted with the legend colour
                                    int drawableRes;
                                    switch (shapeIndex) {
                                        case 1:
                                            drawableRes = R.drawable.circle;
                                            break;
                                        case 2:
                                            drawableRes = R.drawable.triangle_fill;
                                            break;
                                        case 3:
                                            drawableRes = R.drawable.circle_fill;
                                            break;
                                        case 4:
                                            drawableRes = R.drawable.tringle;
                                            break;
                                        case 5:
                                            drawableRes = R.drawable.rectangle;
                                            break;
                                        default:
                                            drawableRes = R.drawable.star;
                                            break;
                                    }
                                    Drawable drawable = ContextCompat.getDrawable(applicationContext, drawableRes);
                                    if (drawable != null) {
                                        // legend.color must be a string Color.parseColor accepts,
                                        // such as #RRGGBB; otherwise it throws and the rest of the
                                        // redraw is not done.
                                        drawable.setTint(Color.parseColor(legend.color));
                                        // Bounds equal to the intrinsic size make the drawable
                                        // fill the bitmap created below.
                                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    }
                                    Integer width = drawable == null ? null : drawable.getIntrinsicWidth();
                                    // The bitmap uses ARGB_8888 at the drawable's intrinsic size,
                                    // keeping the area around the shape transparent.
                                    Bitmap bitmap = Bitmap.createBitmap(width.intValue(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                    drawable.draw(new Canvas(bitmap));
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                                    mapForMarker.addMarker(markerOptions);
                                }
                                // Line layers also get one polyline through all their points in
                                // list order, drawn in addition to the per-point markers.
                                if (pointer.getLayerType() == LayerType.LINE) {
                                    PolylineOptions polylineOptions = new PolylineOptions();
                                    int lineIndex = 0;
                                    for (Object linePoint : pointer.getGeoLocations()) {
                                        if (lineIndex < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        lineIndex++;
                                        GeoLocationBean lineLocation = (GeoLocationBean) linePoint;
                                        polylineOptions.add(new LatLng(FormValidator.getLocationValue(lineLocation, 0), FormValidator.getLocationValue(lineLocation, 1)));
                                    }
                                    String lineColor = legend.lineColor;
                                    // A legend without a line colour draws the line in red.
                                    int parseColor = lineColor == null ? Color.RED : Color.parseColor(lineColor);
                                    Float f = null;
                                    Integer lineWidth = legend.lineWidth;
                                    // Width rule: null gives 2, 0 gives 2, any other value is used
                                    // as it is; e.g. lineWidth 5 gives width 5f.
                                    if (lineWidth == null || lineWidth.intValue() != 0) {
                                        Integer num = legend.lineWidth;
                                        if (num != null) {
                                            f = Float.valueOf(num.intValue());
                                        }
                                    } else {
                                        f = Float.valueOf(2.0f);
                                    }
                                    polylineOptions.width(f == null ? 2.0f : f.floatValue());
                                    polylineOptions.color(parseColor);
                                    // Geodesic segments follow the earth's curvature instead of
                                    // running straight on the map projection.
                                    polylineOptions.geodesic(true);
                                    GoogleMap mapForLine = activity.mMap;
                                    if (mapForLine == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mMap");
                                        throw null;
                                    }
                                    Polyline polyline = mapForLine.addPolyline(polylineOptions);
                                        // Markers carry the pointer JSON in their snippet; for the
                                        // line it is stored as the polyline's tag.
                                        polyline.setClickable(true);
                                        // After the point loop, pointer holds the last point's
                                        // position and elevation, and that is what this JSON
                                        // contains.
                                        String jSONString = new Gson().toJson(pointer, MapPointerResponse.Data.class);
                                        polyline.setTag(jSONString);
                                }
                            }
                        }
                    }
                }
                // The stored current-location options are re-added after clear() so that marker
                // survives each redraw; with none stored, currentMarker becomes null.
                MarkerOptions currentOptions = activity.currentMarkerOptions;
                Marker marker = null;
                if (currentOptions != null) {
                    GoogleMap mapForCurrent = activity.mMap;
                    if (mapForCurrent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mMap");
                        throw null;
                    }
                    marker = mapForCurrent.addMarker(currentOptions);
                }
                activity.currentMarker = marker;
                return;
        }
    }

    /**
     * For the legends sheet; this constructor always selects variant 2.
     */
    public MapLayerObserver(LegendsSheetFragment fragment, LayerListResponse layerListResponse) {
        this.variant = 2;
        this.owner = fragment;
        this.extra = layerListResponse;
    }

    /**
     * variant selects the branch and must not be 2 here. A MapsActivity cast to LegendsSheetFragment
     * would fail.
     */
    public MapLayerObserver(MapsActivity mapsActivity, List list, int variant) {
        this.variant = variant;
        this.owner = mapsActivity;
        this.extra = list;
    }
}
