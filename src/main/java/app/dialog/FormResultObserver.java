/*
 * Takes results from the form screen's LiveData streams and applies each one to a shared
 * FormFragment. It updates the fragment's binding views and fields such as markerData,
 * layerDataResponse, hasExistingData, isEditingLayer, geoLocations, layerType, selectedLatLng and
 * elevation. In most branches a non-200 status shows the server message in an error dialog;
 * map-pointer results with another status are dropped without one. A successful save or edit asks
 * the view model for map pointers again, observes them with a new instance of this class, then
 * resets the form. The layer-data and form-detail branches can both fill form fields, so which
 * result arrives first decides which fields exist when filling runs.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.text.InputFilter;
import android.text.InputType;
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
 * the class result is cast to: 0 layer list, 1 Location, 2 layer data, 3 saved post, 4 existing data
 * list, 5 form detail, 6 edited post, 7 and any other value map pointers. A value of another class
 * throws ClassCastException.
 */
public final class FormResultObserver implements Observer<Object> {
    /**
     * Fixed at construction. onChanged switches on it for every emission, so one instance handles
     * the value class of one stream only.
     */
    public final int type;
    /**
     * Every branch reads and writes this fragment's binding and fields directly. No branch keeps
     * state of its own between emissions.
     */
    public final FormFragment fragment;
    public FormResultObserver(FormFragment fragment, int type) {
        this.type = type;
        // The switch has only a default arm, so every type value stores the fragment the same way,
        // including values that onChanged does not name.
        switch (type) {
            default: {
                this.fragment = fragment;
                return;
            }
        }
    }
    @Override
    public final void onChanged(Object result) {
        // Every case ends in return, so control never falls through from one branch into the next.
        switch (type) {
            case 0: {
                FormFragment fragment = this.fragment;
                LayerListResponse it = (LayerListResponse) result;
                FragmentFormBinding binding = fragment.binding;
                // The loading indicator is hidden before the status check, so it disappears on
                // both success and error.
                binding.loadingIndicator.setVisibility(View.GONE);
                if (it.getStatusCode() == 200) {
                    MaterialSpinner materialSpinner = binding.layerLabelSpinner;
                    Context requireContext = fragment.requireContext();
                    // The spinner is filled before any selection is made. The selection below
                    // passes indexOf + 1, so the spinner index sits one past the position in the
                    // layer list.
                    materialSpinner.setItems(requireContext, it.getData());
                    // A non-null markerData means a marker's layer must be preselected. When it is
                    // null, the spinner is filled and left without a chosen layer.
                    MapPointerResponse.Data data = fragment.markerData;
                    if (data != null) {
                        Iterable layers = it.getData();
                        int indexOf = -1;
                        Iterator iterator = layers.iterator();
                        int index = 0;
                        // the last layer with a matching id is selected
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            Object next = iterator.next();
                            int nextIndex = index + 1;
                            // index goes negative only once the count wraps past Integer.MAX_VALUE
                            // items. The helper then throws, and throw null ends the path if it
                            // ever returns.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            if (Objects.equals(((LayerListResponse.Data) next).getLayerId(), data.getLayerId())) {
                                indexOf = index;
                            }
                            index = nextIndex;
                        }
                        // Example: layer ids A, B, A with marker id A give indexOf 2, so index 3
                        // is selected. With no match, indexOf stays -1 and index 0 is selected.
                        binding.layerLabelSpinner.setSelectionAtIndex(indexOf + 1);
                        return;
                    }
                    return;
                }
                // On any non-200 status the spinner is not filled, and only the error dialog with
                // the response message appears.
                Activity requireActivity = fragment.requireActivity();
                new AlertDialogHelper(requireActivity).show("Error", it.getMessage());
                return;
            }
            case 1: {
                FormFragment fragment = this.fragment;
                Location location = (Location) result;
                FragmentFormBinding binding = fragment.binding;
                TextView textView = binding.latitudeTextView;
                // Latitude and longitude go through String.valueOf and show the full double text.
                // Elevation uses %.7f with the default locale, so an altitude of 12.5 shows as
                // Elevation: 12.5000000.
                String format = String.format("Latitude: %s", Arrays.copyOf(new Object[]{String.valueOf(location.getLatitude())}, 1));
                textView.setText(format);
                TextView longitudeView = binding.longitudeTextView;
                String longitudeText = String.format("Longitude: %s", Arrays.copyOf(new Object[]{String.valueOf(location.getLongitude())}, 1));
                longitudeView.setText(longitudeText);
                TextView elevationView = binding.elevationTextView;
                String elevationText = String.format("Elevation: %.7f", Arrays.copyOf(new Object[]{Double.valueOf(location.getAltitude())}, 1));
                elevationView.setText(elevationText);
                // The raw coordinates and altitude are stored rather than the formatted text.
                // Readers of selectedLatLng and elevation therefore get unrounded values.
                fragment.selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                fragment.elevation = location.getAltitude();
                return;
            }
            case 2: {
                FormFragment fragment = this.fragment;
                LayerDataResponse response = (LayerDataResponse) result;
                if (response.getStatusCode() == 200) {
                    try {
                        LayerDataResponse.LayerData responseData = response.getData();
                        // A 200 response whose data is null returns without filling any field or
                        // changing the submit button.
                        if (responseData != null) {
                            // If getLayerData() or getFeatures() returns null, the
                            // NullPointerException reaches the outer catch. It is printed there,
                            // and the branch ends before any view changes.
                            JsonObject features = responseData.getLayerData().getFeatures();
                            // walks the feature keys in insertion order
                            // The walk captures the map's modification count. If the features map
                            // changes while keys are being visited, the next step throws
                            // ConcurrentModificationException. The outer catch swallows it, so
                            // fields filled before that point keep their values.
                            for (String keyValue : features.keySet()) {
                                try {
                                    // keeps the JSONException handler valid for the compiler
                                    if (false) {
                                        throw (JSONException) null;
                                    }
                                    // JsonElement.toString() returns JSON text, so string values
                                    // arrive wrapped in quotes. Every double quote is removed
                                    // before filling: a string value abc becomes abc, and a number
                                    // 5 stays 5.
                                    String value = features.get(keyValue).toString();
                                    fragment.fillFormField(keyValue, value.replace("\"", ""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Both flags are set only on the first layer-data result. Later
                            // results leave hasExistingData and isEditingLayer as they already
                            // are.
                            if (!fragment.hasExistingData) {
                                fragment.hasExistingData = true;
                                fragment.isEditingLayer = true;
                            }
                            // getData() is read again rather than reusing responseData. A null
                            // geoLocations list keeps whatever list the fragment already holds.
                            List<GeoLocationBean> geoLocations = response.getData().getLayerData().getGeoLocations();
                            if (geoLocations != null) {
                                // A new list replaces the old one, so locations from an earlier
                                // layer are not mixed with the new ones.
                                fragment.geoLocations = new ArrayList<>();
                                fragment.geoLocations.addAll(geoLocations);
                            }
                            // Stored so that the existing-data and form-detail branches can later
                            // read this layer's name and features.
                            fragment.layerDataResponse = response;
                            FragmentFormBinding binding = fragment.binding;
                            binding.editLayout.setVisibility(View.VISIBLE);
                            Button button = binding.submitButton;
                            button.setVisibility(View.VISIBLE);
                            // The submit button is relabelled for editing. fillExistingLayerData
                            // runs only after layerDataResponse has been stored.
                            button.setText(fragment.getString(R.string.edit_text));
                            fragment.fillExistingLayerData();
                            return;
                        }
                        return;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                }
                // A non-200 status shows the response message in an error dialog and changes no
                // form state.
                Activity activity = fragment.requireActivity();
                new AlertDialogHelper(activity).show("Error", response.getMessage());
                return;
            }
            case 3: {
                FormFragment fragment = this.fragment;
                PostResponse response = (PostResponse) result;
                FragmentFormBinding binding = fragment.binding;
                // The progress bar is hidden and the submit button re-enabled before the status
                // check, so a failed save lets the user submit again.
                binding.progressBar.setVisibility(View.GONE);
                binding.submitButton.setEnabled(true);
                if (response.getStatusCode() == 200) {
                    // On success the entry, line and edit layouts are hidden before the success
                    // dialog appears and before the form is reset.
                    binding.entryLayout.setVisibility(View.GONE);
                    binding.lineLayout.setVisibility(View.GONE);
                    binding.editLayout.setVisibility(View.GONE);
                    Activity activity = fragment.requireActivity();
                    new AlertDialogHelper(activity).show("Successfully Saved", "");
                    // Each successful save asks the view model for map pointers again. The
                    // returned LiveData is observed against the maps activity, not the fragment.
                    LiveData mapPointers = fragment.mViewModel.loadMapPointers();
                    MapsActivity mapsActivity = fragment.mActivity;
                    // A fresh type-7 observer is passed with mapsActivity to mapPointers.observe. That
                    // observer stores the pointers only on a 200 status.
                    mapPointers.observe(mapsActivity, new FormResultObserver(fragment, 7));
                    // resetFormViews runs after the pointer observer is registered, so the pointer
                    // result may arrive after the reset.
                    fragment.resetFormViews();
                    return;
                }
                // On failure the layouts stay visible, so the entered values remain available for
                // another attempt.
                Activity activity = fragment.requireActivity();
                new AlertDialogHelper(activity).show("Error", response.getMessage());
                return;
            }
            case 4: {
                FormFragment fragment = this.fragment;
                ExistingDataListResponse response = (ExistingDataListResponse) result;
                if (response.getStatusCode() == 200) {
                    FragmentFormBinding binding = fragment.binding;
                    MaterialSpinner idSpinner = binding.idSpinner;
                    Context context = fragment.requireContext();
                    // The id spinner is filled on every 200 response. A preselection happens only
                    // when a stored layer-data response carries a layer name.
                    idSpinner.setItems(context, response.getData());
                    LayerDataResponse layerDataResponse = fragment.layerDataResponse;
                    // A missing layer-data response, data, layerData or name each ends the branch
                    // with the spinner filled but nothing chosen.
                    if (layerDataResponse != null) {
                        LayerDataResponse.LayerData responseData = layerDataResponse.getData();
                        if (responseData != null) {
                            LayerDataRequest layerData = responseData.getLayerData();
                            if (layerData != null) {
                                String name = layerData.getName();
                                if (name != null) {
                                    Iterable<ExistingDataListResponse.ExistingDataList> entries = response.getData();
                                    int index = 0;
                                    int indexOf = -1;
                                    Iterator<ExistingDataListResponse.ExistingDataList> iterator = entries.iterator();
                                    // the last entry with a matching name is selected
                                    while (true) {
                                        if (iterator.hasNext()) {
                                            Object entry = iterator.next();
                                            int nextIndex = index + 1;
                                            if (index < 0) {
                                                CollectionsKt.throwIndexOverflow();
                                                throw null;
                                            }
                                            if (Objects.equals(((ExistingDataListResponse.ExistingDataList) entry).getName(), name)) {
                                                indexOf = index;
                                            }
                                            index = nextIndex;
                                        } else {
                                            break;
                                        }
                                    }
                                    // Example: entry names X, Y, X with stored name X give indexOf
                                    // 2, so index 3 is selected. With no match, index 0 is
                                    // selected.
                                    binding.idSpinner.setSelectionAtIndex(indexOf + 1);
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
                // On a non-200 status the id spinner keeps its previous items, and only the error
                // dialog appears.
                Activity activity = fragment.requireActivity();
                new AlertDialogHelper(activity).show("Error", response.getMessage());
                return;
            }
            case 5: {
                FormFragment fragment = this.fragment;
                FormDetailResponse response = (FormDetailResponse) result;
                if (response.getStatusCode() == 200) {
                    // The whole response is kept as dynamicForm, even when its data turns out to
                    // be null.
                    fragment.dynamicForm = response;
                    FormDetailResponse.FormController formController = response.getData();
                    if (formController != null) {
                        FragmentFormBinding binding = fragment.binding;
                        binding.layerSelectMsg.setVisibility(View.GONE);
                        FragmentFormBinding oldFieldsBinding = fragment.binding;
                        // Old dynamic fields are removed before new ones are added, so a second
                        // form-detail result replaces the fields rather than appending to them.
                        oldFieldsBinding.dynamicFormLL.removeAllViews();
                        FragmentFormBinding contentBinding = fragment.binding;
                        contentBinding.formContentLayout.setVisibility(View.VISIBLE);
                        FragmentFormBinding photoUploadBinding = fragment.binding;
                        photoUploadBinding.photoUploadLL.setVisibility(View.VISIBLE);
                        Context firstPhotoContext = fragment.requireContext();
                        Integer firstPlaceholder = Integer.valueOf((int) R.drawable.img_placeholder);
                        FragmentFormBinding firstPhotoBinding = fragment.binding;
                        AppCompatImageView firstPhotoView = firstPhotoBinding.photoImageView1;
                        // Both photo slots are reset to the placeholder drawable each time a form
                        // is built.
                        ImageLoader.load(firstPhotoContext, firstPlaceholder, firstPhotoView);
                        Context secondPhotoContext = fragment.requireContext();
                        Integer secondPlaceholder = Integer.valueOf((int) R.drawable.img_placeholder);
                        FragmentFormBinding secondPhotoBinding = fragment.binding;
                        AppCompatImageView secondPhotoView = secondPhotoBinding.photoImageView2;
                        ImageLoader.load(secondPhotoContext, secondPlaceholder, secondPhotoView);
                        InputTypes inputTypes = fragment.getInputTypes();
                        Context context = fragment.requireContext();
                        FragmentFormBinding newFieldsBinding = fragment.binding;
                        LinearLayout linearLayout = newFieldsBinding.dynamicFormLL;
                        // A null result from getInputTypes() throws NullPointerException here,
                        // before any field view is built.
                        Objects.requireNonNull(inputTypes);
                        // Properties are handled in list order. Only the view types input_field
                        // and drop_down produce a widget; any other or null view type is skipped
                        // by continue.
                        for (FormDetailResponse.FormController.Property property : formController.getProperties()) {
                            View view = null;
                            String viewType = property.getView();
                            if (Objects.equals(viewType, "input_field")) {
                                MaterialEditText materialEditText = new MaterialEditText(new ContextThemeWrapper(context, R.style.Widget_Ui_MaterialEditText));
                                // Each widget's tag holds its property serialized as JSON, so code
                                // that reads the layout can recover the property behind a view.
                                materialEditText.setTag(new Gson().toJson(property));
                                materialEditText.setRequired(property.getRequired());
                                materialEditText.setFloatingLabelText(property.getLabel());
                                EditTextBean inputField = property.getInputField();
                                String digits = inputField == null ? null : inputField.getDigits();
                                // Without a digits value, the app's string resource of allowed
                                // characters is used, so every input field gets a key listener
                                // that limits its characters.
                                if (digits == null) {
                                    String string = context.getResources().getString(R.string.digits_no_emojis_characters);
                                    digits = string;
                                }
                                materialEditText.setKeyListener(DigitsKeyListener.getInstance(digits));
                                EditTextBean inputFieldForType = property.getInputField();
                                InputTypes.InputType inputType = inputFieldForType == null ? null : inputFieldForType.getInputType();
                                // The field's input type goes through the ordinal switch table.
                                // Mapped 1 gives raw type 1, 2 gives 3, 3 gives 33. A missing
                                // input field, a missing type or any other value keeps 1.
                                int mappedType = inputType == null ? -1 : InputTypes.InputTypeSwitchMap.inputTypeOrdinals[inputType.ordinal()];
                                int rawInputType = InputType.TYPE_CLASS_TEXT;
                                if (mappedType != 1) {
                                    if (mappedType != 2) {
                                        if (mappedType == 3) {
                                            rawInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                                        }
                                    } else {
                                        rawInputType = InputType.TYPE_CLASS_PHONE;
                                    }
                                }
                                // setRawInputType changes the input type without replacing the key
                                // listener, so the digits restriction set above stays in force.
                                materialEditText.setRawInputType(rawInputType);
                                if (rawInputType == 19 || rawInputType == 129) {
                                    materialEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                }
                                EditTextBean inputFieldForMin = property.getInputField();
                                if (inputFieldForMin != null) {
                                    String min = inputFieldForMin.getMin();
                                    if (min != null) {
                                        // min and max are parsed as floats. A non-numeric string
                                        // throws NumberFormatException, which this branch does not
                                        // catch.
                                        materialEditText.setMinimum(Float.parseFloat(min));
                                    }
                                }
                                EditTextBean inputFieldForMax = property.getInputField();
                                if (inputFieldForMax != null) {
                                    String max = inputFieldForMax.getMax();
                                    if (max != null) {
                                        materialEditText.setMaximum(Float.parseFloat(max));
                                    }
                                }
                                EditTextBean inputFieldForMaxLength = property.getInputField();
                                if (inputFieldForMaxLength != null) {
                                    String maxLength = inputFieldForMaxLength.getMaxLength();
                                    if (maxLength != null) {
                                        // setFilters replaces any existing filters with a single
                                        // length filter, so a maxLength of 10 caps input at 10
                                        // characters. A non-integer string throws
                                        // NumberFormatException.
                                        materialEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))});
                                    }
                                }
                                EditTextBean inputFieldForHint = property.getInputField();
                                if (inputFieldForHint != null) {
                                    String hint = inputFieldForHint.getHint();
                                    if (hint != null) {
                                        materialEditText.setHint(hint);
                                    }
                                }
                                EditTextBean inputFieldForRegExp = property.getInputField();
                                if (inputFieldForRegExp != null) {
                                    String regExp = inputFieldForRegExp.getRegExp();
                                    // An empty pattern is treated like a missing one, so no regex
                                    // is set on the field.
                                    if (regExp != null && regExp.length() > 0) {
                                        materialEditText.setRegex(regExp);
                                    }
                                }
                                materialEditText.invalidate();
                                view = materialEditText;
                            } else if (Objects.equals(viewType, "drop_down")) {
                                MaterialSpinner spinner = new MaterialSpinner(new ContextThemeWrapper(context, R.style.Widget_Ui_MaterialSpinner));
                                spinner.setTag(new Gson().toJson(property));
                                spinner.setRequired(property.getRequired());
                                spinner.setFloatingLabelText(property.getLabel());
                                SpinnerBean dropDown = property.getDropDown();
                                List values = dropDown == null ? null : dropDown.getValues();
                                // A drop-down with no values becomes an empty spinner instead of
                                // failing on a null list.
                                if (values == null) {
                                    values = Collections.emptyList();
                                }
                                spinner.setItems(context, values);
                                view = spinner;
                            } else {
                                continue;
                            }
                            // Widgets are added in property order, so the field order in the
                            // layout follows the order of the server's list.
                            linearLayout.addView(view);
                        }
                        // Ordinal 0 sets up a line layer and ordinal 1 a point layer. Any other
                        // ordinal leaves the layer-type views unchanged, but the customer field
                        // and existing-data fill below still run.
                        int ordinal = formController.getLayerType().ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                // A point layer hides the feature-exist group, id spinner, line
                                // layout and edit layout. It shows a blank, optional id field and
                                // a submit button with the submit label.
                                fragment.layerType = "POINT";
                                FragmentFormBinding layerTypeBinding = fragment.binding;
                                layerTypeBinding.layerTypeTextView.setText(fragment.getString(R.string.point_text));
                                FragmentFormBinding featureExistBinding = fragment.binding;
                                featureExistBinding.featureExistRG.setVisibility(View.GONE);
                                FragmentFormBinding idSpinnerBinding = fragment.binding;
                                idSpinnerBinding.idSpinner.setVisibility(View.GONE);
                                FragmentFormBinding lineBinding = fragment.binding;
                                lineBinding.lineLayout.setVisibility(View.GONE);
                                FragmentFormBinding editBinding = fragment.binding;
                                editBinding.editLayout.setVisibility(View.GONE);
                                FragmentFormBinding submitBinding = fragment.binding;
                                Button submitButton = submitBinding.submitButton;
                                submitButton.setVisibility(View.VISIBLE);
                                Activity activity = fragment.mActivity;
                                submitButton.setText(activity.getString(R.string.submit_text));
                                FragmentFormBinding idEditBinding = fragment.binding;
                                MaterialEditText idEditText = idEditBinding.idEditText;
                                idEditText.setRequired(false);
                                idEditText.setVisibility(View.VISIBLE);
                                idEditText.setText("");
                                // When a layer-data response is stored, its features are copied
                                // into the newly built fields with the same quote stripping that
                                // the layer-data branch uses.
                                LayerDataResponse layerDataResponse = fragment.layerDataResponse;
                                if (layerDataResponse != null) {
                                    LayerDataResponse.LayerData responseData = layerDataResponse.getData();
                                    if (responseData != null) {
                                        LayerDataRequest layerData = responseData.getLayerData();
                                        if (layerData != null) {
                                            try {
                                                JsonObject features = layerData.getFeatures();
                                                // walks the feature keys in insertion order
                                                for (String key : features.keySet()) {
                                                    try {
                                                        // keeps the JSONException handler valid for the compiler
                                                        if (false) {
                                                            throw (JSONException) null;
                                                        }
                                                        String value = features.get(key).toString();
                                                        fragment.fillFormField(key, value.replace("\"", ""));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } catch (Exception exception) {
                                                // A failure while filling is printed, and the rest
                                                // of the form setup still runs.
                                                exception.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A line layer shows the feature-exist group and line layout, and its
                            // id field becomes required and blank.
                            fragment.layerType = "LINE";
                            FragmentFormBinding lineBinding = fragment.binding;
                            lineBinding.layerTypeTextView.setText(fragment.getString(R.string.line_text));
                            lineBinding.featureExistRG.setVisibility(View.VISIBLE);
                            lineBinding.lineLayout.setVisibility(View.VISIBLE);
                            MaterialEditText idEditText = lineBinding.idEditText;
                            idEditText.setRequired(true);
                            idEditText.setVisibility(View.VISIBLE);
                            idEditText.setText("");
                            // geoLocations.isEmpty() is called only when hasExistingData is false,
                            // so the list must be non-null in that case. The submit button shows
                            // when there is existing data or at least one location.
                            lineBinding.submitButton.setVisibility((fragment.hasExistingData || !fragment.geoLocations.isEmpty()) ? View.VISIBLE : View.GONE);
                            if (fragment.hasExistingData) {
                                lineBinding.editLayout.setVisibility(View.VISIBLE);
                            }
                            LayerDataResponse layerDataResponse = fragment.layerDataResponse;
                            LayerDataResponse.LayerData responseData;
                            LayerDataRequest layerData;
                            Unit unit;
                            // A stored layer with a name checks the existing radio button and
                            // hides the id field. In every other case the new radio button is
                            // checked; unit only records which path was taken.
                            if (layerDataResponse != null && (responseData = layerDataResponse.getData()) != null
                                    && (layerData = responseData.getLayerData()) != null && layerData.getName() != null) {
                                lineBinding.existingRadioButton.setChecked(true);
                                lineBinding.idEditText.setVisibility(View.GONE);
                                unit = Unit.INSTANCE;
                            } else {
                                unit = null;
                            }
                            if (unit == null) {
                                lineBinding.newRadioButton.setChecked(true);
                            }
                        }
                        FragmentFormBinding customerBinding = fragment.binding;
                        // The customer id field is visible only when the form reports that it has
                        // a customer.
                        customerBinding.customerIdET.setVisibility(formController.getHasCustomer() ? View.VISIBLE : View.GONE);
                        // With existing data, fillExistingLayerData runs after the dynamic fields
                        // and the layer-type views have been rebuilt.
                        if (fragment.hasExistingData) {
                            fragment.fillExistingLayerData();
                            return;
                        }
                        return;
                    }
                    return;
                }
                Activity activity = fragment.requireActivity();
                new AlertDialogHelper(activity).show("Error", response.getMessage());
                return;
            }
            case 6: {
                FormFragment fragment = this.fragment;
                PostResponse response = (PostResponse) result;
                FragmentFormBinding binding = fragment.binding;
                // As in the save branch, progress and submit state are restored before the status
                // check, so a failed edit can be retried.
                binding.progressBar.setVisibility(View.GONE);
                FragmentFormBinding submitBinding = fragment.binding;
                submitBinding.submitButton.setEnabled(true);
                // The server message is logged whatever the status, before the success or error
                // dialog is shown.
                LogUtil.log(response.getMessage());
                if (response.getStatusCode() == 200) {
                    Activity activity = fragment.requireActivity();
                    new AlertDialogHelper(activity).show("Successfully Edited", "");
                    FragmentFormBinding lineBinding = fragment.binding;
                    lineBinding.lineLayout.setVisibility(View.GONE);
                    FragmentFormBinding editBinding = fragment.binding;
                    editBinding.editLayout.setVisibility(View.GONE);
                    FragmentFormBinding entryBinding = fragment.binding;
                    entryBinding.entryLayout.setVisibility(View.GONE);
                    LiveData mapPointers = fragment.mViewModel.loadMapPointers();
                    MapsActivity mapsActivity = fragment.mActivity;
                    // Type 8 has no case of its own, so it reaches the default branch, which
                    // stores the pointers on a 200 status just as type 7 does.
                    mapPointers.observe(mapsActivity, new FormResultObserver(fragment, 8));
                    fragment.resetFormViews();
                    return;
                }
                Activity activity = fragment.requireActivity();
                new AlertDialogHelper(activity).show("Error", response.getMessage());
                return;
            }
            case 7: {
                FormFragment fragment = this.fragment;
                MapPointerResponse response = (MapPointerResponse) result;
                // A non-200 map-pointer result is dropped without a dialog, and setMapPointers is
                // not called.
                if (response.getStatusCode() == 200) {
                    fragment.mViewModel.setMapPointers(response);
                    return;
                }
                return;
            }
            // Reached by type 8 from the edit branch and by any other unnamed type, with the same
            // handling as type 7.
            default: {
                FormFragment fragment = this.fragment;
                MapPointerResponse response = (MapPointerResponse) result;
                if (response.getStatusCode() == 200) {
                    fragment.mViewModel.setMapPointers(response);
                    return;
                }
                return;
            }
        }
    }
}
