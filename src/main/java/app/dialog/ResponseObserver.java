/*
 * Handles the two kinds of server response shown in a MarkerBottomSheet, choosing its behaviour by
 * kind: 0 treats the value as a LayerDataResponse, and any other kind treats it as a
 * CustomerDetailResponse. On status 200 each branch builds an insertion-ordered map of label to
 * text and passes it, with the sheet's recyclerView, a vertical list style and 16, to
 * RecyclerLayoutSetup.setupLayout. Any other status shows an "Error" alert with the response
 * message. It reads the sheet's binding and context and writes the sheet's layerData, so it must
 * only fire while the sheet is attached and its view binding is non-null.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilix.watermark.databinding.BottomsheetMarkerBinding;
import style.LayoutStyle;
import app.ui.RecyclerLayoutSetup;

import com.velvilix.watermark.model.PropertyDataBean;
import com.velvilix.watermark.network.retrofit.response.CustomerDetailResponse;
import com.velvilix.watermark.network.retrofit.response.LayerDataResponse;
import com.google.gson.Gson;

import androidx.lifecycle.Observer;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;
import util.AlertDialogHelper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseObserver implements Observer<Object> {
    /**
     * 0 selects the layer-data handling and any other value the customer-detail handling; the
     * value passed to onChanged must match, or the cast throws ClassCastException.
     */
    public final int kind;
    public final MarkerBottomSheet owner;

    public ResponseObserver(MarkerBottomSheet markerBottomSheet, int kind) {
        this.kind = kind;
        this.owner = markerBottomSheet;
    }

    @Override
    public final void onChanged(Object value) {
        // Both branches lay the rows out with the same vertical-list style.
        LayoutStyle layoutStyle = LayoutStyle.VERTICAL_LIST;
        switch (this.kind) {
            case 0:
                MarkerBottomSheet sheet = this.owner;
                LayerDataResponse layerDataResponse = (LayerDataResponse) value;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                // Only exactly 200 counts as success; every other code shows the alert instead.
                if (layerDataResponse.getStatusCode() == 200) {
                    BottomsheetMarkerBinding binding = sheet.binding;
                    Intrinsics.checkNotNull(binding);
                    // The container is made visible before data is checked, so it appears even
                    // when data is null and nothing is filled in.
                    binding.contentContainer.setVisibility(View.VISIBLE);
                    sheet.layerData = layerDataResponse;
                    // Insertion order is kept, so rows follow the property list; a repeated label
                    // overwrites the earlier value but keeps its first position.
                    LinkedHashMap rows = new LinkedHashMap();
                    LayerDataResponse.LayerData data = layerDataResponse.getData();
                    if (data != null) {
                        // For each property, every feature key is scanned for one equal to the
                        // property's request key.
                        Iterator<PropertyDataBean> it = data.getPropertyData().iterator();
                        while (it.hasNext()) {
                            PropertyDataBean propertyDataBean = it.next();
                            try {
                                // Fetched again for each property; if getLayerData() or
                                // getFeatures() returns null, the resulting exception is caught
                                // below and only this property is skipped.
                                JsonObject features = layerDataResponse.getData().getLayerData().getFeatures();
                                for (String keyValue : features.keySet()) {
                                    try {
                                        // toString on a JSON string element keeps its quotes; with
                                        // features {"plot":"A12"}, request key "plot" and label
                                        // "Plot No", the row becomes Plot No → A12 after the
                                        // quotes are removed below, including any quotes inside
                                        // the text.
                                        String featureValue = features.get(keyValue).toString();
                                        Intrinsics.checkNotNullExpressionValue(featureValue, "featuresJson.get(keyValue).toString()");
                                        // Objects.equals means a null request key matches no
                                        // feature key.
                                        if (Objects.equals(keyValue, propertyDataBean.getRequestKey())) {
                                            String label = propertyDataBean.getLabel();
                                            rows.put(label, featureValue.replace("\"", ""));
                                        }
                                    } catch (Exception keyException) {
                                        // Only JSON errors skip a single key; anything else ends this property
                                        if (!(keyException instanceof JSONException)) {
                                            // Rethrown to the outer catch, which abandons the rest
                                            // of this property's keys.
                                            throw keyException;
                                        }
                                        keyException.printStackTrace();
                                    }
                                }
                            } catch (Exception propertyException) {
                                propertyException.printStackTrace();
                            }
                        }
                        // Each of the three header fields is filled and shown only when its value
                        // is non-null; otherwise the field keeps its existing state.
                        String name = data.getLayerData().getName();
                        if (name != null) {
                            BottomsheetMarkerBinding labelBinding = sheet.binding;
                            Intrinsics.checkNotNull(labelBinding);
                            labelBinding.nameField.setLabel("Name");
                            BottomsheetMarkerBinding textBinding = sheet.binding;
                            Intrinsics.checkNotNull(textBinding);
                            textBinding.nameField.setText(name);
                            BottomsheetMarkerBinding visibilityBinding = sheet.binding;
                            Intrinsics.checkNotNull(visibilityBinding);
                            visibilityBinding.nameField.setVisibility(View.VISIBLE);
                        }
                        String customerId = data.getLayerData().getCustomerId();
                        if (customerId != null) {
                            BottomsheetMarkerBinding labelBinding = sheet.binding;
                            Intrinsics.checkNotNull(labelBinding);
                            labelBinding.customerIdField.setLabel("Customer ID");
                            BottomsheetMarkerBinding textBinding = sheet.binding;
                            Intrinsics.checkNotNull(textBinding);
                            textBinding.customerIdField.setText(customerId);
                            BottomsheetMarkerBinding visibilityBinding = sheet.binding;
                            Intrinsics.checkNotNull(visibilityBinding);
                            visibilityBinding.customerIdField.setVisibility(View.VISIBLE);
                        }
                        data.getLayerData().getFileFirst();
                        data.getLayerData().getFileSecond();
                        String layerLabel = data.getLayerData().getLayerLabel();
                        if (layerLabel != null) {
                            BottomsheetMarkerBinding labelBinding = sheet.binding;
                            Intrinsics.checkNotNull(labelBinding);
                            labelBinding.layerLabelField.setLabel("Layer Label");
                            BottomsheetMarkerBinding textBinding = sheet.binding;
                            Intrinsics.checkNotNull(textBinding);
                            textBinding.layerLabelField.setText(layerLabel);
                            BottomsheetMarkerBinding visibilityBinding = sheet.binding;
                            Intrinsics.checkNotNull(visibilityBinding);
                            visibilityBinding.layerLabelField.setVisibility(View.VISIBLE);
                        }
                        // requireContext throws IllegalStateException if the sheet is no longer
                        // attached.
                        Context context = sheet.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        BottomsheetMarkerBinding listBinding = sheet.binding;
                        Intrinsics.checkNotNull(listBinding);
                        RecyclerView recyclerView = listBinding.recyclerView;
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
                        // If no property matched, the map is empty and the list is still set up
                        // with no rows.
                        RecyclerLayoutSetup.setupLayout(context, rows, recyclerView, layoutStyle, 16);
                    }
                } else {
                    FragmentActivity activity = sheet.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    new AlertDialogHelper(activity).show("Error", layerDataResponse.getMessage());
                }
                return;
            default:
                MarkerBottomSheet markerBottomSheet = this.owner;
                CustomerDetailResponse customerDetailResponse = (CustomerDetailResponse) value;
                Intrinsics.checkNotNullParameter(markerBottomSheet, "this$0");
                // Unlike kind 0, this branch does not change the content container's visibility or
                // the sheet's layerData.
                if (customerDetailResponse.getStatusCode() == 200) {
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    try {
                        // Gson serializes the data, and org.json then parses that text so its
                        // top-level keys can be iterated; Gson leaves out null fields by default,
                        // so those produce no row. A null data object serializes to "null", which
                        // JSONObject rejects, so the map stays empty.
                        String json = new Gson().toJson(customerDetailResponse.getData());
                        JSONObject jSONObject = new JSONObject(json);
                        Iterator<String> keys = jSONObject.keys();
                        if (keys != null) {
                            while (keys.hasNext()) {
                                String next = keys.next();
                                // Strings come back as plain text with no quotes, while nested
                                // values become JSON text; for example, {"tags":["a"]} gives the
                                // row tags → ["a"].
                                linkedHashMap.put(next, jSONObject.get(next).toString());
                            }
                        }
                    } catch (Exception exception) {
                        // A failure partway through keeps the entries already added, and the list
                        // is still set up.
                        exception.printStackTrace();
                    }
                    Context requireContext = markerBottomSheet.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    BottomsheetMarkerBinding binding = markerBottomSheet.binding;
                    Intrinsics.checkNotNull(binding);
                    RecyclerView recyclerView = binding.recyclerView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
                    RecyclerLayoutSetup.setupLayout(requireContext, linkedHashMap, recyclerView, layoutStyle, 16);
                } else {
                    FragmentActivity requireActivity = markerBottomSheet.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    // The alert uses the sheet's activity, which requireActivity requires to be
                    // attached.
                    new AlertDialogHelper(requireActivity).show("Error", customerDetailResponse.getMessage());
                }
                return;
        }
    }
}
