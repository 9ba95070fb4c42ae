package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LiveData;

import com.velvilix.watermark.R;
import com.velvilix.watermark.model.EditTextBean;
import com.velvilix.watermark.model.GeoLocationBean;
import com.velvilix.watermark.model.SpinnerBean;
import com.velvilix.watermark.network.retrofit.request.LayerDataRequest;
import com.velvilix.watermark.network.retrofit.response.ExistingDataListResponse;
import com.velvilix.watermark.network.retrofit.response.FormDetailResponse;
import com.velvilix.watermark.network.retrofit.response.LayerDataResponse;
import com.velvilix.watermark.network.retrofit.response.LayerListResponse;
import com.velvilix.watermark.network.retrofit.response.MapPointerResponse;
import com.velvilix.watermark.network.retrofit.response.PostResponse;
import com.velvilix.watermark.ui.activity.MapsActivity;
import com.google.android.gms.maps.model.LatLng;
import com.norsania.ui.materialdesign.MaterialEditText;
import com.norsania.ui.materialdesign.MaterialSpinner;

import androidx.lifecycle.Observer;
import app.layer.LayerViewModel;
import app.ui.InputTypes;
import java.util.Collections;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import app.image.ImageLoader;
import util.LogUtil;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import util.AlertDialogHelper;
import com.velvilix.watermark.databinding.FragmentFormBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import org.json.JSONException;

/**
 * One observer class serves several LiveData streams. type picks the branch in onChanged and fixes
 * the class obj0 is cast to: 0 layer list, 1 Location, 2 layer data, 3 saved post, 4 existing data
 * list, 5 form detail, 6 edited post, 7 and any other value map pointers. A value of another class
 * throws ClassCastException.
 */
public final class FormResultObserver implements Observer<Object> {
    public final int type;
    public final FormFragment fragment;
    /**
     * type is not validated; any value outside 0 to 7 is handled as map pointers.
     */
    public FormResultObserver(FormFragment fragment, int type) {
        this.type = type;
        switch (type) {
            default: {
                this.fragment = fragment;
                return;
            }
        }
    }
    @Override
    public final void onChanged(Object obj0) {
        switch (type) {
            case 0: {
                FormFragment fragment = this.fragment;
                LayerListResponse it = (LayerListResponse) obj0;
                int i = FormFragment.defaultIndex;
                FragmentFormBinding binding = fragment.binding;
                // The progress bar is hidden before the status check, so it goes away on both
                // success and error.
                binding.loadingIndicator.setVisibility(8);
                if (it.getStatusCode() == 200) {
                    FragmentFormBinding binding2 = fragment.binding;
                    MaterialSpinner materialSpinner = binding2.layerLabelSpinner;
                    Context requireContext = fragment.requireContext();
                    materialSpinner.setItems(requireContext, it.getData());
                    MapPointerResponse.Data data = fragment.markerData;
                    // Without marker data, the spinner is filled but nothing is preselected.
                    if (data != null) {
                        Iterable data3 = it.getData();
                        int indexOf = -1;
                        Iterator iterator = data3.iterator();
                        int i2 = 0;
                        // the last layer with a matching id is selected
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            Object next = iterator.next();
                            int i3 = i2 + 1;
                            // i2 goes negative only once the count wraps past Integer.MAX_VALUE
                            // items. The helper then throws, and throw null ends the path if it
                            // ever returns.
                            if (i2 < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            if (Objects.equals(((LayerListResponse.Data) next).getLayerId(), data.getLayerId())) {
                                indexOf = i2;
                            }
                            i2 = i3;
                        }
                        FragmentFormBinding binding3 = fragment.binding;
                        // The match is shifted by one spinner position. A match at the second
                        // layer (index 1) selects 2, and no match (-1) selects 0.
                        binding3.layerLabelSpinner.setSelectionAtIndex(indexOf + 1);
                        return;
                    }
                    return;
                }
                Activity requireActivity = fragment.requireActivity();
                // On a non-200 status, the server message is shown in an error dialog and the
                // spinner keeps its previous items.
                new AlertDialogHelper(requireActivity).show("Error", it.getMessage());
                return;
            }
            case 1: {
                FormFragment fragment2 = this.fragment;
                Location location = (Location) obj0;
                int i4 = FormFragment.defaultIndex;
                FragmentFormBinding binding4 = fragment2.binding;
                TextView textView = binding4.latitudeTextView;
                // Latitude and longitude print at full double precision. Elevation uses seven
                // decimals in the default locale, so some locales show a decimal comma.
                String format = String.format("Latitude: %s", Arrays.copyOf(new Object[]{String.valueOf(location.getLatitude())}, 1));
                textView.setText(format);
                FragmentFormBinding binding5 = fragment2.binding;
                TextView textView2 = binding5.longitudeTextView;
                String format2 = String.format("Longitude: %s", Arrays.copyOf(new Object[]{String.valueOf(location.getLongitude())}, 1));
                textView2.setText(format2);
                FragmentFormBinding binding6 = fragment2.binding;
                TextView textView3 = binding6.elevationTextView;
                // Location.getAltitude returns 0.0 when the fix has no altitude.
                String format3 = String.format("Elevation: %.7f", Arrays.copyOf(new Object[]{Double.valueOf(location.getAltitude())}, 1));
                textView3.setText(format3);
                // Each location update overwrites the stored position and elevation.
                fragment2.selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                fragment2.elevation = location.getAltitude();
                return;
            }
            case 2: {
                FormFragment fragment3 = this.fragment;
                LayerDataResponse it2 = (LayerDataResponse) obj0;
                int i5 = FormFragment.defaultIndex;
                if (it2.getStatusCode() == 200) {
                    try {
                        LayerDataResponse.LayerData data4 = it2.getData();
                        // A null data object with status 200 returns without a dialog or any UI
                        // change.
                        if (data4 != null) {
                            JsonObject features = data4.getLayerData().getFeatures();
                            // walks the feature keys in insertion order
                            // The walk captures the map's modification count. If the features map
                            // changes while keys are being visited, the next step throws
                            // ConcurrentModificationException. The outer catch swallows it, so
                            // fields filled before that point keep their values.
                            for (String keyValue : features.keySet()) {
                                // A JSONException for one key is caught here, so the remaining
                                // keys are still filled.
                                try {
                                    // keeps the JSONException handler valid for the compiler
                                    if (false) {
                                        throw (JSONException) null;
                                    }
                                    String value = features.get(keyValue).toString();
                                    fragment3.fillFormField(keyValue, value.replace("\"", ""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Both flags are set only once, by the first loaded layer data, and
                            // nothing in this observer clears them.
                            if (!fragment3.hasExistingData) {
                                fragment3.hasExistingData = true;
                                fragment3.isEditingLayer = true;
                            }
                            List<GeoLocationBean> geoLocations = it2.getData().getLayerData().getGeoLocations();
                            if (geoLocations != null) {
                                // The locations are copied into a fresh list owned by the
                                // fragment. A null list from the server keeps the fragment's
                                // previous locations.
                                fragment3.geoLocations = new ArrayList<>();
                                fragment3.geoLocations.addAll(geoLocations);
                            }
                            // The response is kept on the fragment so the existing-data list (case
                            // 4) and a later form build (case 5) can preselect and refill from it.
                            fragment3.layerDataResponse = it2;
                            FragmentFormBinding binding7 = fragment3.binding;
                            binding7.editLayout.setVisibility(0);
                            FragmentFormBinding binding8 = fragment3.binding;
                            Button button = binding8.submitButton;
                            button.setVisibility(0);
                            button.setText(fragment3.getString(R.string.edit_text));
                            fragment3.fillExistingLayerData();
                            return;
                        }
                        return;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                }
                Activity requireActivity2 = fragment3.requireActivity();
                new AlertDialogHelper(requireActivity2).show("Error", it2.getMessage());
                return;
            }
            case 3: {
                FormFragment fragment4 = this.fragment;
                PostResponse it4 = (PostResponse) obj0;
                int i6 = FormFragment.defaultIndex;
                FragmentFormBinding binding9 = fragment4.binding;
                binding9.progressBar.setVisibility(8);
                FragmentFormBinding binding10 = fragment4.binding;
                // The progress bar is hidden and the button re-enabled before the status check, so
                // a failed save can be submitted again.
                binding10.submitButton.setEnabled(true);
                if (it4.getStatusCode() == 200) {
                    FragmentFormBinding binding11 = fragment4.binding;
                    binding11.entryLayout.setVisibility(8);
                    FragmentFormBinding binding12 = fragment4.binding;
                    binding12.lineLayout.setVisibility(8);
                    FragmentFormBinding binding13 = fragment4.binding;
                    binding13.editLayout.setVisibility(8);
                    Activity requireActivity3 = fragment4.requireActivity();
                    new AlertDialogHelper(requireActivity3).show("Successfully Saved", "");
                    LayerViewModel layerViewModel = fragment4.mViewModel;
                    LiveData mapPointers = layerViewModel.loadMapPointers();
                    MapsActivity mapsActivity = fragment4.mActivity;
                    // A fresh type-7 observer is passed with mapsActivity to mapPointers.e. That
                    // observer stores the pointers only on a 200 status.
                    mapPointers.observe(mapsActivity, new FormResultObserver(fragment4, 7));
                    fragment4.resetFormViews();
                    return;
                }
                Activity requireActivity4 = fragment4.requireActivity();
                new AlertDialogHelper(requireActivity4).show("Error", it4.getMessage());
                return;
            }
            case 4: {
                FormFragment fragment5 = this.fragment;
                ExistingDataListResponse it5 = (ExistingDataListResponse) obj0;
                int i7 = FormFragment.defaultIndex;
                if (it5.getStatusCode() == 200) {
                    FragmentFormBinding binding14 = fragment5.binding;
                    MaterialSpinner materialSpinner2 = binding14.idSpinner;
                    Context requireContext2 = fragment5.requireContext();
                    materialSpinner2.setItems(requireContext2, it5.getData());
                    LayerDataResponse layerDataResponse = fragment5.layerDataResponse;
                    // Preselection needs the whole chain of stored layer data, down to a non-null
                    // name. Any null leaves the list filled with nothing selected.
                    if (layerDataResponse != null) {
                        LayerDataResponse.LayerData data5 = layerDataResponse.getData();
                        if (data5 != null) {
                            LayerDataRequest layerData = data5.getLayerData();
                            if (layerData != null) {
                                String name = layerData.getName();
                                if (name != null) {
                                    Iterable<ExistingDataListResponse.ExistingDataList> data6 = it5.getData();
                                    int i8 = 0;
                                    int i9 = -1;
                                    Iterator<ExistingDataListResponse.ExistingDataList> it6 = data6.iterator();
                                    // the last entry with a matching name is selected
                                    while (true) {
                                        if (it6.hasNext()) {
                                            Object obj = it6.next();
                                            int i10 = i8 + 1;
                                            if (i8 < 0) {
                                                CollectionsKt.throwIndexOverflow();
                                                throw null;
                                            }
                                            if (Objects.equals(((ExistingDataListResponse.ExistingDataList) obj).getName(), name)) {
                                                i9 = i8;
                                            }
                                            i8 = i10;
                                        } else {
                                            break;
                                        }
                                    }
                                    FragmentFormBinding binding15 = fragment5.binding;
                                    // This uses the same one-position shift as the layer spinner.
                                    // When no entry has the stored name, the index stays -1 and
                                    // position 0 is selected.
                                    binding15.idSpinner.setSelectionAtIndex(i9 + 1);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                Activity requireActivity4 = fragment5.requireActivity();
                new AlertDialogHelper(requireActivity4).show("Error", it5.getMessage());
                return;
            }
            case 5: {
                FormFragment fragment6 = this.fragment;
                FormDetailResponse it7 = (FormDetailResponse) obj0;
                int i11 = FormFragment.defaultIndex;
                if (it7.getStatusCode() == 200) {
                    // The form detail is stored even when its data is null; in that case nothing
                    // else changes.
                    fragment6.dynamicForm = it7;
                    FormDetailResponse.FormController data7 = it7.getData();
                    if (data7 != null) {
                        FragmentFormBinding binding16 = fragment6.binding;
                        binding16.layerSelectMsg.setVisibility(8);
                        FragmentFormBinding binding17 = fragment6.binding;
                        // Fields from a previously loaded form are removed, so the new form's
                        // fields are not added under them.
                        binding17.dynamicFormLL.removeAllViews();
                        FragmentFormBinding binding18 = fragment6.binding;
                        binding18.formContentLayout.setVisibility(0);
                        FragmentFormBinding binding19 = fragment6.binding;
                        binding19.photoUploadLL.setVisibility(0);
                        Context requireContext3 = fragment6.requireContext();
                        // Both photo slots are reset to the placeholder image for the new form.
                        Integer valueOf = Integer.valueOf((int) R.drawable.img_placeholder);
                        FragmentFormBinding binding20 = fragment6.binding;
                        AppCompatImageView appCompatImageView = binding20.photoImageView1;
                        ImageLoader.load(requireContext3, valueOf, appCompatImageView);
                        Context requireContext4 = fragment6.requireContext();
                        Integer valueOf2 = Integer.valueOf((int) R.drawable.img_placeholder);
                        FragmentFormBinding binding21 = fragment6.binding;
                        AppCompatImageView appCompatImageView2 = binding21.photoImageView2;
                        ImageLoader.load(requireContext4, valueOf2, appCompatImageView2);
                        InputTypes inputTypes = (InputTypes) fragment6.getTokenHelper();
                        Context requireContext5 = fragment6.requireContext();
                        FragmentFormBinding binding22 = fragment6.binding;
                        LinearLayout linearLayout = binding22.dynamicFormLL;
                        // If the token helper value is null, this throws NullPointerException
                        // after the old fields were cleared and before any new field is added.
                        Objects.requireNonNull(inputTypes);
                        for (FormDetailResponse.FormController.Property property : data7.getProperties()) {
                            View view = null;
                            String view2 = property.getView();
                            if (Objects.equals(view2, "input_field")) {
                                MaterialEditText materialEditText = new MaterialEditText(new ContextThemeWrapper(requireContext5, R.style.Widget_Ui_MaterialEditText));
                                // Each generated field carries its property definition as JSON in
                                // its tag.
                                materialEditText.setTag(new Gson().toJson(property));
                                materialEditText.setRequired(property.getRequired());
                                materialEditText.setFloatingLabelText(property.getLabel());
                                EditTextBean inputField = property.getInputField();
                                String digits = inputField == null ? null : inputField.getDigits();
                                if (digits == null) {
                                    // With no input field or no digits given, input is limited to
                                    // the characters in the digits_no_emojis_characters resource.
                                    String string = requireContext5.getResources().getString(R.string.digits_no_emojis_characters);
                                    digits = string;
                                }
                                // The digits listener is set before the raw input type because
                                // setting a key listener also resets the view's input type.
                                // setRawInputType afterwards changes only the keyboard type and
                                // keeps the digits filter.
                                materialEditText.setKeyListener(DigitsKeyListener.getInstance(digits));
                                EditTextBean inputField2 = property.getInputField();
                                InputTypes.InputType inputType = inputField2 == null ? null : inputField2.getInputType();
                                // The field's input type goes through the ordinal switch table.
                                // Mapped 1 gives raw type 1, 2 gives 3, 3 gives 33. A missing
                                // input field, a missing type or any other value keeps 1.
                                int i12 = inputType == null ? -1 : InputTypes.InputTypeSwitchMap.inputTypeOrdinals[inputType.ordinal()];
                                int i13 = 1;
                                if (i12 != 1) {
                                    if (i12 != 2) {
                                        if (i12 == 3) {
                                            i13 = 33;
                                        }
                                    } else {
                                        i13 = 3;
                                    }
                                }
                                materialEditText.setRawInputType(i13);
                                if (i13 == 19 || i13 == 129) {
                                    materialEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                }
                                EditTextBean inputField3 = property.getInputField();
                                if (inputField3 != null) {
                                    // min and max must parse as floats and maxLength as an int.
                                    // Any other text throws NumberFormatException out of this
                                    // observer, leaving the form only partly built.
                                    String min = inputField3.getMin();
                                    if (min != null) {
                                        materialEditText.setMinimum(Float.parseFloat(min));
                                    }
                                }
                                EditTextBean inputField4 = property.getInputField();
                                if (inputField4 != null) {
                                    String max = inputField4.getMax();
                                    if (max != null) {
                                        materialEditText.setMaximum(Float.parseFloat(max));
                                    }
                                }
                                EditTextBean inputField5 = property.getInputField();
                                if (inputField5 != null) {
                                    String maxLength = inputField5.getMaxLength();
                                    if (maxLength != null) {
                                        // This replaces any filters the field already had with a
                                        // single length filter.
                                        materialEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))});
                                    }
                                }
                                EditTextBean inputField6 = property.getInputField();
                                if (inputField6 != null) {
                                    String hint = inputField6.getHint();
                                    if (hint != null) {
                                        materialEditText.setHint(hint);
                                    }
                                }
                                EditTextBean inputField7 = property.getInputField();
                                if (inputField7 != null) {
                                    String regExp = inputField7.getRegExp();
                                    // An empty pattern is treated as no pattern.
                                    if (regExp != null && regExp.length() > 0) {
                                        materialEditText.setRegex(regExp);
                                    }
                                }
                                materialEditText.invalidate();
                                view = materialEditText;
                            } else if (Objects.equals(view2, "drop_down")) {
                                MaterialSpinner materialSpinner3 = new MaterialSpinner(new ContextThemeWrapper(requireContext5, R.style.Widget_Ui_MaterialSpinner));
                                materialSpinner3.setTag(new Gson().toJson(property));
                                materialSpinner3.setRequired(property.getRequired());
                                materialSpinner3.setFloatingLabelText(property.getLabel());
                                SpinnerBean dropDown = property.getDropDown();
                                List values = dropDown == null ? null : dropDown.getValues();
                                // A drop-down without values shows an empty list.
                                if (values == null) {
                                    values = Collections.emptyList();
                                }
                                materialSpinner3.setItems(requireContext5, values);
                                view = materialSpinner3;
                            } else {
                                // Properties whose view is neither "input_field" nor "drop_down"
                                // get no field.
                                continue;
                            }
                            linearLayout.addView(view);
                        }
                        // Ordinal 0 builds a line layer and 1 a point layer. Any other ordinal
                        // leaves layerType and the type-specific views as they were.
                        int ordinal = data7.getLayerType().ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                fragment6.layerType = "POINT";
                                FragmentFormBinding binding23 = fragment6.binding;
                                binding23.layerTypeTextView.setText(fragment6.getString(R.string.point_text));
                                FragmentFormBinding binding24 = fragment6.binding;
                                binding24.featureExistRG.setVisibility(8);
                                FragmentFormBinding binding25 = fragment6.binding;
                                binding25.idSpinner.setVisibility(8);
                                FragmentFormBinding binding26 = fragment6.binding;
                                binding26.lineLayout.setVisibility(8);
                                FragmentFormBinding binding27 = fragment6.binding;
                                binding27.editLayout.setVisibility(8);
                                FragmentFormBinding binding28 = fragment6.binding;
                                Button button2 = binding28.submitButton;
                                button2.setVisibility(0);
                                Activity activity = fragment6.mActivity;
                                button2.setText(activity.getString(R.string.submit_text));
                                FragmentFormBinding binding29 = fragment6.binding;
                                MaterialEditText materialEditText2 = binding29.idEditText;
                                // A point does not need a name, while the line branch makes the
                                // name required.
                                materialEditText2.setRequired(false);
                                materialEditText2.setVisibility(0);
                                materialEditText2.setText("");
                                // The form fields were just rebuilt empty, so a point layer
                                // refills them here from the layer data kept by case 2. When no
                                // layer data has been loaded, the fields stay empty.
                                LayerDataResponse layerDataResponse2 = fragment6.layerDataResponse;
                                if (layerDataResponse2 != null) {
                                    LayerDataResponse.LayerData data8 = layerDataResponse2.getData();
                                    if (data8 != null) {
                                        LayerDataRequest layerData2 = data8.getLayerData();
                                        if (layerData2 != null) {
                                            try {
                                                JsonObject features2 = layerData2.getFeatures();
                                                // walks the feature keys in insertion order
                                                for (String str : features2.keySet()) {
                                                    try {
                                                        // keeps the JSONException handler valid for the compiler
                                                        if (false) {
                                                            throw (JSONException) null;
                                                        }
                                                        String value2 = features2.get(str).toString();
                                                        fragment6.fillFormField(str, value2.replace("\"", ""));
                                                    } catch (JSONException e2) {
                                                        e2.printStackTrace();
                                                    }
                                                }
                                            } catch (Exception exception2) {
                                                exception2.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            fragment6.layerType = "LINE";
                            FragmentFormBinding binding30 = fragment6.binding;
                            binding30.layerTypeTextView.setText(fragment6.getString(R.string.line_text));
                            // Line layers show the line mode and line layouts that the point
                            // branch hides.
                            binding30.featureExistRG.setVisibility(0);
                            binding30.lineLayout.setVisibility(0);
                            MaterialEditText materialEditText3 = binding30.idEditText;
                            materialEditText3.setRequired(true);
                            materialEditText3.setVisibility(0);
                            materialEditText3.setText("");
                            // geoLocations must be non-null here. The submit button is shown only
                            // when editing existing data or when at least one location has already
                            // been collected.
                            binding30.submitButton.setVisibility((fragment6.hasExistingData || !fragment6.geoLocations.isEmpty()) ? 0 : 8);
                            if (fragment6.hasExistingData) {
                                binding30.editLayout.setVisibility(0);
                            }
                            LayerDataResponse layerDataResponse3 = fragment6.layerDataResponse;
                            LayerDataResponse.LayerData data9;
                            LayerDataRequest layerData3;
                            Unit unit;
                            // The radio choice follows the stored layer data. A name there checks
                            // the existing option and hides the name field; otherwise the new
                            // option is checked. unit only records which path ran.
                            if (layerDataResponse3 != null && (data9 = layerDataResponse3.getData()) != null
                                    && (layerData3 = data9.getLayerData()) != null && layerData3.getName() != null) {
                                binding30.existingRadioButton.setChecked(true);
                                binding30.idEditText.setVisibility(8);
                                unit = Unit.INSTANCE;
                            } else {
                                unit = null;
                            }
                            if (unit == null) {
                                binding30.newRadioButton.setChecked(true);
                            }
                        }
                        FragmentFormBinding binding39 = fragment6.binding;
                        binding39.customerIdET.setVisibility(data7.getHasCustomer() ? 0 : 8);
                        // Existing values are applied last, after the fields they fill have been
                        // created.
                        if (fragment6.hasExistingData) {
                            fragment6.fillExistingLayerData();
                            return;
                        }
                        return;
                    }
                    return;
                }
                Activity requireActivity5 = fragment6.requireActivity();
                new AlertDialogHelper(requireActivity5).show("Error", it7.getMessage());
                return;
            }
            case 6: {
                FormFragment fragment7 = this.fragment;
                PostResponse it9 = (PostResponse) obj0;
                int i14 = FormFragment.defaultIndex;
                FragmentFormBinding binding40 = fragment7.binding;
                binding40.progressBar.setVisibility(8);
                FragmentFormBinding binding41 = fragment7.binding;
                binding41.submitButton.setEnabled(true);
                // The server message is logged for every edit response, success or not.
                LogUtil.log(it9.getMessage());
                if (it9.getStatusCode() == 200) {
                    Activity requireActivity6 = fragment7.requireActivity();
                    new AlertDialogHelper(requireActivity6).show("Successfully Edited", "");
                    FragmentFormBinding binding42 = fragment7.binding;
                    binding42.lineLayout.setVisibility(8);
                    FragmentFormBinding binding43 = fragment7.binding;
                    binding43.editLayout.setVisibility(8);
                    FragmentFormBinding binding44 = fragment7.binding;
                    binding44.entryLayout.setVisibility(8);
                    LayerViewModel layerViewModel2 = fragment7.mViewModel;
                    LiveData mapPointers2 = layerViewModel2.loadMapPointers();
                    MapsActivity mapsActivity2 = fragment7.mActivity;
                    // Type 8 falls to the default branch, which handles map pointers the same way
                    // type 7 does.
                    mapPointers2.observe(mapsActivity2, new FormResultObserver(fragment7, 8));
                    fragment7.resetFormViews();
                    return;
                }
                Activity requireActivity7 = fragment7.requireActivity();
                new AlertDialogHelper(requireActivity7).show("Error", it9.getMessage());
                return;
            }
            case 7: {
                FormFragment fragment8 = this.fragment;
                MapPointerResponse it10 = (MapPointerResponse) obj0;
                int i15 = FormFragment.defaultIndex;
                // A non-200 map pointer response is ignored without a dialog.
                if (it10.getStatusCode() == 200) {
                    LayerViewModel layerViewModel3 = fragment8.mViewModel;
                    layerViewModel3.setMapPointers(it10);
                    return;
                }
                return;
            }
            default: {
                FormFragment fragment9 = this.fragment;
                MapPointerResponse it11 = (MapPointerResponse) obj0;
                int i16 = FormFragment.defaultIndex;
                if (it11.getStatusCode() == 200) {
                    LayerViewModel layerViewModel4 = fragment9.mViewModel;
                    layerViewModel4.setMapPointers(it11);
                    return;
                }
                return;
            }
        }
    }
}
