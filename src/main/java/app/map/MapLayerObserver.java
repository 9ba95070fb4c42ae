package app.map;

import androidx.lifecycle.Observer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;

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
import com.velvilix.watermark.databinding.MapInfoBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * One Observer for three flows, chosen by variant. With 2, owner is a LegendsSheetFragment and
 * extra a LayerListResponse. With 0, owner is a MapsActivity and extra the list that
 * LayerDataObserver fills. Any other value draws map pointers from a MapPointerResponse, with
 * extra as the legend list. The casts in each branch fail if owner and extra do not match the
 * variant.
 */
public final class MapLayerObserver implements Observer {
    public final int variant;
    public final Object extra;
    public final Object owner;

    @Override 
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 2:
                LegendsSheetFragment fragment = (LegendsSheetFragment) this.owner;
                LayerListResponse layerDataResponse = (LayerListResponse) this.extra;
                LegendData response = (LegendData) obj;
                int i2 = LegendsSheetFragment.MODE_LEGENDS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Collection<?> collection = fragment.selectedLayers;
                // Evaluated once before the loop. It stays true even after the loop adds beans, so
                // every layer in an initially empty selection is appended and nothing is saved
                // below.
                boolean noSelection = collection == null || collection.isEmpty();
                for (LayerListResponse.Data data : layerDataResponse.getData()) {
                    // The legend item found here gives the layer's bean its legend (shape,
                    // colours, line size and id), or nulls when the layer has none.
                    Iterator<LegendData.Item> it = response.items.iterator();
                    LegendData.Item matchedItem = null;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next = it.next();
                        Objects.requireNonNull((LegendData.Item) next);
                        if (Intrinsics.areEqual(((LegendData.Item) next).getLayerId(), data.getLayerId())) {
                            matchedItem = (LegendData.Item) next;
                            break;
                        }
                    }
                    LegendData.Item legendItem = matchedItem;
                    if (noSelection) {
                        // New beans start checked and carry the layer's label and id.
                        LegendBean bsBean = new LegendBean(data.getLayerLabel(), true, data.getLayerId(), legendItem == null ? null : legendItem.getShape(), legendItem == null ? null : legendItem.getColor(), legendItem == null ? null : legendItem.getLineSize(), legendItem == null ? null : legendItem.getLineColor(), legendItem == null ? null : legendItem.getId());
                        ArrayList<LegendBean> arrayList = fragment.selectedLayers;
                        if (arrayList != null) {
                            arrayList.add(bsBean);
                        }
                    } else {
                        ArrayList<LegendBean> arrayList2 = fragment.selectedLayers;
                        LegendBean existing = null;
                        // Collects beans whose label equals this layer's label. It stays null only
                        // when selectedLayers itself is null, which leads to the append branch.
                        ArrayList arrayList3 = arrayList2 != null ? new ArrayList() : null;
                        if (arrayList2 != null) {
                            for (LegendBean layer : arrayList2) {
                                if (Intrinsics.areEqual(layer.label, data.getLayerLabel())) {
                                    arrayList3.add(layer);
                                }
                            }
                        }
                        if (arrayList3 == null || arrayList3.isEmpty()) {
                            LegendBean newBean = new LegendBean(data.getLayerLabel(), true, data.getLayerId(), legendItem == null ? null : legendItem.getShape(), legendItem == null ? null : legendItem.getColor(), legendItem == null ? null : legendItem.getLineSize(), legendItem == null ? null : legendItem.getLineColor(), legendItem == null ? null : legendItem.getId());
                            ArrayList<LegendBean> arrayList4 = fragment.selectedLayers;
                            if (arrayList4 != null) {
                                arrayList4.add(newBean);
                            }
                        } else {
                            // The first bean with the same label is replaced in place at its
                            // index. It keeps its label, checked flag and layer id, and the
                            // remaining arguments are rebuilt as for a new bean.
                            ArrayList<LegendBean> arrayList5 = fragment.selectedLayers;
                            if (arrayList5 != null) {
                                Iterator<LegendBean> it2 = arrayList5.iterator();
                                LegendBean found = null;
                                while (true) {
                                    if (!it2.hasNext()) {
                                        break;
                                    }
                                    Object next2 = it2.next();
                                    if (Intrinsics.areEqual(((LegendBean) next2).label, data.getLayerLabel())) {
                                        found = (LegendBean) next2;
                                        break;
                                    }
                                }
                                existing = found;
                            }
                            if (existing == null) {
                                continue;
                            } else {
                                ArrayList<LegendBean> arrayList6 = fragment.selectedLayers;
                                Intrinsics.checkNotNull(arrayList6);
                                ArrayList<LegendBean> arrayList7 = fragment.selectedLayers;
                                Intrinsics.checkNotNull(arrayList7);
                                int indexOf = arrayList7.indexOf(existing);
                                LegendBean item = new LegendBean(existing.label, existing.checked, existing.layerId, legendItem == null ? null : legendItem.getShape(), legendItem == null ? null : legendItem.getColor(), legendItem == null ? null : legendItem.getLineSize(), legendItem == null ? null : legendItem.getLineColor(), legendItem == null ? null : legendItem.getId());
                                LegendBean remove = arrayList6.set(indexOf, item);
                            }
                        }
                    }
                }
                // The selection is only pushed and saved when it was not empty on arrival
                if (!noSelection) {
                    // A missing view model throws Kotlin's uninitialized-property exception. By
                    // then the selection list is already modified.
                    LayerViewModel layerViewModel = fragment.viewModel;
                    if (layerViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    ArrayList<LegendBean> arrayList7 = fragment.selectedLayers;
                    Intrinsics.checkNotNull(arrayList7);
                    layerViewModel.setLayerItems(arrayList7);
                    // Saved as JSON under "selected_layer_legend", so the key must stay the same
                    // wherever this selection is read back.
                    String json = new Gson().toJson(fragment.selectedLayers);
                    Context requireContext = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    Prefs.saveString("selected_layer_legend", json, requireContext);
                }
                // The adapter receives the same list instance, not a copy, so later changes to
                // selectedLayers also reach the adapter.
                ArrayList<LegendBean> arrayList8 = fragment.selectedLayers;
                if (arrayList8 != null) {
                    LegendsAdapter legendsAdapter = fragment.legendsAdapter;
                    // Throws NullPointerException if the adapter has not been assigned yet.
                    Objects.requireNonNull(legendsAdapter);
                    legendsAdapter.items = arrayList8;
                    legendsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 0:
                MapsActivity mapsActivity = (MapsActivity) this.owner;
                List list = (List) this.extra;
                LayerListResponse layerDataResponse2 = (LayerListResponse) obj;
                int i3 = MapsActivity.initialMode;
                Intrinsics.checkNotNullParameter(mapsActivity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$layerBeanList");
                // Only status 200 continues; any other code ends this branch without a message or
                // a list change.
                if (layerDataResponse2.getStatusCode() == 200) {
                    LayerViewModel layerViewModel2 = mapsActivity.viewModel;
                    if (layerViewModel2 != null) {
                        // LayerDataObserver gets this response and the shared list, and fills the
                        // list when the legend data arrives.
                        layerViewModel2.loadLegend().observe(mapsActivity.getActivity(), new LayerDataObserver(layerDataResponse2, mapsActivity, list));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
            default:
                MapsActivity mapsActivity2 = (MapsActivity) this.owner;
                Iterable iterable = (List) this.extra;
                MapPointerResponse mapPointerResponse = (MapPointerResponse) obj;
                int i4 = MapsActivity.initialMode;
                Intrinsics.checkNotNullParameter(mapsActivity2, "this$0");
                ActivityMapsBinding lineRangeBinding = mapsActivity2.binding;
                if (lineRangeBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MapInfoBinding) lineRangeBinding.mapInfo).loadingView.setVisibility(8);
                ActivityMapsBinding lineRangeBinding2 = mapsActivity2.binding;
                if (lineRangeBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MapInfoBinding) lineRangeBinding2.mapInfo).loadingText.setVisibility(8);
                ActivityMapsBinding lineRangeBinding3 = mapsActivity2.binding;
                if (lineRangeBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MapInfoBinding) lineRangeBinding3.mapInfo).loadingPanel.setVisibility(8);
                String str3 = Prefs.getString("PROJECT_NAME", mapsActivity2);
                // unit2 stays null when no project name is stored, which hides the name view
                // below.
                Unit unit2 = null;
                if (str3 != null) {
                    ActivityMapsBinding lineRangeBinding4 = mapsActivity2.binding;
                    if (lineRangeBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MapInfoBinding) lineRangeBinding4.mapInfo).projectName.setText(str3);
                    ActivityMapsBinding lineRangeBinding5 = mapsActivity2.binding;
                    if (lineRangeBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MapInfoBinding) lineRangeBinding5.mapInfo).projectName.setVisibility(0);
                    unit2 = Unit.INSTANCE;
                }
                if (unit2 == null) {
                    ActivityMapsBinding lineRangeBinding6 = mapsActivity2.binding;
                    if (lineRangeBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MapInfoBinding) lineRangeBinding6.mapInfo).projectName.setVisibility(8);
                }
                // Stored on the activity first, because the loop below reads the response back
                // from the activity field.
                mapsActivity2.mapPointerResponse = mapPointerResponse;
                GoogleMap googleMap = mapsActivity2.mMap;
                if (googleMap == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMap");
                    throw null;
                }
                googleMap.clear();
                MapPointerResponse mapPointerResponse2 = mapsActivity2.mapPointerResponse;
                if (mapPointerResponse2 != null) {
                    Iterable iterable2 = mapPointerResponse2.getData();
                    if (iterable2 != null) {
                        int i5 = 0;
                        for (Object obj2 : iterable2) {
                            if (i5 < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            i5++;
                            MapPointerResponse.Data data2 = (MapPointerResponse.Data) obj2;
                            // Reuses the parameter obj as scratch for the matching legend; from
                            // here on obj no longer holds the response. The match is the first
                            // LegendBean whose layerId equals the pointer's layer id.
                            Intrinsics.checkNotNullExpressionValue(iterable, "legends");
                            Iterator it3 = iterable.iterator();
                            while (true) {
                                if (it3.hasNext()) {
                                    Object next3 = it3.next();
                                    if (Intrinsics.areEqual(((LegendBean) next3).layerId, data2.getLayerId())) {
                                        obj = next3;
                                        break;
                                    }
                                } else {
                                    obj = null;
                                    break;
                                }
                            }
                            LegendBean legend = (LegendBean) obj;
                            // A pointer whose layer has no legend, or whose legend is unchecked,
                            // draws nothing.
                            if (!(legend != null && legend.checked)) {
                                continue;
                            } else {
                                int i6 = 0;
                                for (Object obj3 : data2.getGeoLocations()) {
                                    if (i6 < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    i6++;
                                    GeoLocationBean geoLocationBean = (GeoLocationBean) obj3;
                                    // Values 0 and 1 from getLocationValue go into LatLng's
                                    // latitude and longitude positions.
                                    LatLng latLng = new LatLng(FormValidator.getLocationValue(geoLocationBean, 0), FormValidator.getLocationValue(geoLocationBean, 1));
                                    // data2 is overwritten for each point, so the JSON attached to
                                    // each marker carries that marker's own position and
                                    // elevation.
                                    data2.setLatLng(latLng);
                                    data2.setElevation(geoLocationBean.getElevation());
                                    GoogleMap googleMap2 = mapsActivity2.mMap;
                                    if (googleMap2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mMap");
                                        throw null;
                                    }
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.position(latLng);
                                    markerOptions.anchor(0.5f, 0.5f);
                                    markerOptions.title(String.valueOf(geoLocationBean.getSequenceNumber()));
                                    markerOptions.snippet(new Gson().toJson(data2, MapPointerResponse.Data.class));
                                    Context applicationContext = mapsActivity2.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                                    Intrinsics.checkNotNullParameter(legend, "legendsCheckedBean");
                                    ListViewKind listViewKind = legend.shape;
                                    int shapeIndex;
                                    if (listViewKind == null) {
                                        shapeIndex = -1;
                                    } else {
                                        // A null shape gives -1. Like any mapped value outside 1
                                        // to 5, it falls to the star drawable.
                                        shapeIndex = LayoutTypeSwitchMap.$SwitchMap$types$ListViewKind[listViewKind.ordinal()];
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
                                        // such as "#RRGGBB"; otherwise it throws
                                        // IllegalArgumentException.
                                        drawable.setTint(Color.parseColor(legend.color));
                                        // A Drawable's default bounds are empty. Setting them to
                                        // the intrinsic size makes draw() fill the bitmap exactly,
                                        // e.g. a 24x24 drawable into a 24x24 bitmap.
                                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    }
                                    Integer width = drawable == null ? null : drawable.getIntrinsicWidth();
                                    // ARGB_8888 keeps the area around the shape transparent.
                                    Bitmap bitmap = Bitmap.createBitmap(width.intValue(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                    drawable.draw(new Canvas(bitmap));
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                                    googleMap2.addMarker(markerOptions);
                                }
                                // LINE layers also get a polyline through all their points, in
                                // list order, on top of the per-point markers.
                                if (data2.getLayerType() == LayerType.LINE) {
                                    PolylineOptions polylineOptions = new PolylineOptions();
                                    int i7 = 0;
                                    for (Object obj4 : data2.getGeoLocations()) {
                                        if (i7 < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        i7++;
                                        GeoLocationBean geoLocationBean2 = (GeoLocationBean) obj4;
                                        polylineOptions.add(new LatLng(FormValidator.getLocationValue(geoLocationBean2, 0), FormValidator.getLocationValue(geoLocationBean2, 1)));
                                    }
                                    String str4 = legend.lineColor;
                                    // Without a line colour, -65536 (0xFFFF0000, the same value as
                                    // Color.RED) is used.
                                    int parseColor = str4 == null ? -65536 : Color.parseColor(str4);
                                    Float f = null;
                                    Integer f2 = legend.lineWidth;
                                    // Line width resolves as follows: null or 0 gives 2.0f, and
                                    // any other value gives its float, e.g. 5 gives 5.0f.
                                    if (f2 == null || f2.intValue() != 0) {
                                        Integer num = legend.lineWidth;
                                        if (num != null) {
                                            f = Float.valueOf(num.intValue());
                                        }
                                    } else {
                                        f = Float.valueOf(2.0f);
                                    }
                                    polylineOptions.width(f == null ? 2.0f : f.floatValue());
                                    polylineOptions.color(parseColor);
                                    polylineOptions.geodesic(true);
                                    GoogleMap googleMap3 = mapsActivity2.mMap;
                                    if (googleMap3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mMap");
                                        throw null;
                                    }
                                    Polyline polyline = googleMap3.addPolyline(polylineOptions);
                                        polyline.setClickable(true);
                                        // After the point loop, data2 holds the last point's
                                        // position and elevation, and that is what this JSON
                                        // contains.
                                        String jSONString = new Gson().toJson(data2, MapPointerResponse.Data.class);
                                        polyline.setTag(jSONString);
                                }
                            }
                        }
                    }
                }
                // The stored current-position options are added after all layer drawing.
                // currentMarker becomes null when no options are stored.
                MarkerOptions currentOptions = mapsActivity2.currentMarkerOptions;
                Marker marker = null;
                if (currentOptions != null) {
                    GoogleMap googleMap4 = mapsActivity2.mMap;
                    if (googleMap4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mMap");
                        throw null;
                    }
                    marker = googleMap4.addMarker(currentOptions);
                }
                mapsActivity2.currentMarker = marker;
                return;
        }
    }

    /**
     * Fixes variant 2, so owner and extra have the types that branch casts to.
     */
    public MapLayerObserver(LegendsSheetFragment fragment, LayerListResponse layerListResponse) {
        this.variant = 2;
        this.owner = fragment;
        this.extra = layerListResponse;
    }

    /**
     * i selects the branch and must not be 2 here. A MapsActivity cast to LegendsSheetFragment
     * would fail.
     */
    public MapLayerObserver(MapsActivity mapsActivity, List list, int i) {
        this.variant = i;
        this.owner = mapsActivity;
        this.extra = list;
    }
}
