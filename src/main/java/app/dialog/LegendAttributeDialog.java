/*
 * Shows a dialog for editing one legend's style: fill colour, point shape and, when the legend has
 * a line colour, line colour and width. onCreateView binds the layout, and onViewCreated decodes
 * the legend from the "legend_selected" argument, fills the fields with defaults and wires the
 * click handlers. onClick opens a colour picker or the line range dialog, or builds a
 * LegendRequest from the current fields and posts it. The fields color, lineColor, lineSize and
 * selectedShape hold the edited state; the pickers write them and submit reads them. The
 * activity-scoped LegendViewModel carries the host activity and the LiveData holders that
 * EditorObserver watches for size changes and save results.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBindings;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiClient;
import app.ui.FormValidator;
import com.velvilix.watermark.databinding.DialogLegendAttributeBinding;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import bean.LegendBean;
import app.api.ApiService;
import app.callbacks.ServiceModule;
import request.LegendRequest;
import types.ListViewKind;
import util.SessionUtils;
import app.viewmodel.LegendSaveCallback;
import app.viewmodel.LegendViewModel;

import com.velvilix.watermark.R;
import com.velvilix.watermark.network.retrofit.response.PostResponse;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import vadiole.colorpicker.ColorModel;
import vadiole.colorpicker.ColorPickerDialog;
import vadiole.colorpicker.OnSelectColorListener;

// Attribute information
public final class LegendAttributeDialog extends DialogFragment implements View.OnClickListener
{
    public static final int DEFAULT_FLAG = 0;

    // Shown and sent for a legend that has no colour yet.
    public static final String DEFAULT_COLOR = "#000000";


    /**
     * Shape sent on submit; starts as the legend's shape, or HALF_CIRCLE, and this dialog is
     * handed to each shape row's ShapeClickListener.
     */
    public ListViewKind selectedShape;

    /**
     * Fill colour as a colour string; comes from the legend, DEFAULT_COLOR or the picker, which
     * writes "#RRGGBB". It must stay parseable by Color.parseColor, because opening the picker
     * parses it.
     */
    public String color;

    /**
     * Line width in pixels, or null; submit sends 0 for null and the range dialog opens at 1 for
     * null.
     */
    public Integer lineSize;

    /**
     * Line colour string, or null when the legend has none; submit passes it through unchanged,
     * null included.
     */
    public String lineColor;


    /**
     * Legend being edited, decoded from the arguments; null when no arguments were supplied.
     */
    public LegendBean legend;

    public LegendViewModel viewModel;

    /**
     * Assigned in onCreateView; onViewCreated and every click handler read views through it, so
     * they rely on onCreateView having run first.
     */
    public DialogLegendAttributeBinding binding;

    /**
     * Stretches the dialog window to full width and content height. This runs after super.onStart,
     * and a fragment with no dialog returns early.
     */
    @Override
    public final void onStart()
    {
        super.onStart();

        final Dialog dialog = getDialog();
        if(dialog == null) return;

        final Window window = dialog.getWindow();
        if(window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Binds each required child view in a fixed order. The first missing one breaks the chain and
     * leads to the exception at the end, which names that view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.dialog_legend_attribute, container, false);

        // i always holds the ID being looked up, so when a lookup fails it still names the missing
        // view.
        int i = R.id.cancelButton;
        final MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.cancelButton);
        if(cancelButton != null)
        {
            i = R.id.colorLayout;
            final LinearLayout colorLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.colorLayout);
            if(colorLayout != null)
            {
                i = R.id.headingText;
                final AppCompatTextView headingText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.headingText);
                if(headingText != null)
                {
                    i = R.id.lineColorLayout;
                    final LinearLayout lineColorLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lineColorLayout);
                    if(lineColorLayout != null)
                    {
                        i = R.id.lineColorText;
                        final AppCompatTextView lineColorText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lineColorText);
                        if(lineColorText != null)
                        {
                            i = R.id.lineSizeLabel;
                            final AppCompatTextView lineSizeLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lineSizeLabel);
                            if(lineSizeLabel != null)
                            {
                                i = R.id.lineSizeText;
                                final AppCompatTextView lineSizeText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lineSizeText);
                                if(lineSizeText != null)
                                {
                                    i = R.id.loadingProgressIndicator;
                                    final LinearProgressIndicator loadingProgressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.loadingProgressIndicator);
                                    if(loadingProgressIndicator != null)
                                    {
                                        i = R.id.pointColorText;
                                        final AppCompatTextView pointColorText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.pointColorText);
                                        if(pointColorText != null)
                                        {
                                            i = R.id.pointShapeText;
                                            final AppCompatTextView pointShapeText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.pointShapeText);
                                            if(pointShapeText != null)
                                            {
                                                i = R.id.shape1;
                                                final AppCompatImageView shape1 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.shape1);
                                                if(shape1 != null)
                                                {
                                                    i = R.id.shape1Label;
                                                    final AppCompatTextView shape1Label = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.shape1Label);
                                                    if(shape1Label != null)
                                                    {
                                                        i = R.id.shape2;
                                                        final AppCompatImageView shape2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.shape2);
                                                        if(shape2 != null)
                                                        {
                                                            i = R.id.shape2Label;
                                                            final AppCompatTextView shape2Label = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.shape2Label);
                                                            if(shape2Label != null)
                                                            {
                                                                i = R.id.shape3;
                                                                final AppCompatImageView shape3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.shape3);
                                                                if(shape3 != null)
                                                                {
                                                                    i = R.id.shape3Label;
                                                                    final AppCompatTextView shape3Label = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.shape3Label);
                                                                    if(shape3Label != null)
                                                                    {
                                                                        i = R.id.shape4;
                                                                        final AppCompatImageView shape4 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.shape4);
                                                                        if(shape4 != null)
                                                                        {
                                                                            i = R.id.shape4Label;
                                                                            final AppCompatTextView shape4Label = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.shape4Label);
                                                                            if(shape4Label != null)
                                                                            {
                                                                                i = R.id.shape5;
                                                                                final AppCompatImageView shape5 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.shape5);
                                                                                if(shape5 != null)
                                                                                {
                                                                                    i = R.id.shape5Label;
                                                                                    final AppCompatTextView shape5Label = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.shape5Label);
                                                                                    if(shape5Label != null)
                                                                                    {
                                                                                        i = R.id.shapeLayout1;
                                                                                        final LinearLayout shapeLayout1 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.shapeLayout1);
                                                                                        if(shapeLayout1 != null)
                                                                                        {
                                                                                            i = R.id.shapeLayout2;
                                                                                            final LinearLayout shapeLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.shapeLayout2);
                                                                                            if(shapeLayout2 != null)
                                                                                            {
                                                                                                i = R.id.shapeLayout3;
                                                                                                final LinearLayout shapeLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.shapeLayout3);
                                                                                                if(shapeLayout3 != null)
                                                                                                {
                                                                                                    i = R.id.shapeLayout4;
                                                                                                    final LinearLayout shapeLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.shapeLayout4);
                                                                                                    if(shapeLayout4 != null)
                                                                                                    {
                                                                                                        i = R.id.shapeLayout5;
                                                                                                        final LinearLayout shapeLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.shapeLayout5);
                                                                                                        if(shapeLayout5 != null)
                                                                                                        {
                                                                                                            i = R.id.submitButton;
                                                                                                            final MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.submitButton);
                                                                                                            if(submitButton != null)
                                                                                                            {
                                                                                                                // Reached only when all the lookups above found
                                                                                                                // their views.
                                                                                                                binding = new DialogLegendAttributeBinding((ConstraintLayout) view, cancelButton, colorLayout, headingText, lineColorLayout, lineColorText, lineSizeLabel, lineSizeText, loadingProgressIndicator, pointColorText, pointShapeText, shape1, shape1Label, shape2, shape2Label, shape3, shape3Label, shape4, shape4Label, shape5, shape5Label, shapeLayout1, shapeLayout2, shapeLayout3, shapeLayout4, shapeLayout5, submitButton);
                                                                                                                Objects.requireNonNull(binding);

                                                                                                                final ConstraintLayout root = (ConstraintLayout) view;
                                                                                                                return root;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if lineSizeText is missing, the chain stops with i equal to R.id.lineSizeText,
        // and the message ends with that view's resource name.
        final String resName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }



    /**
     * Steps depend on order: the legend must be decoded before the fields are defaulted, and the
     * fields must be set before the swatches are painted from them.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);


        final Bundle args = getArguments();
        if(args != null)
        {
            // A missing key gives a null string, for which Gson returns null, so legend stays null
            // and the defaults below apply.
            legend = (new Gson()).fromJson(args.getString("legend_selected"), LegendBean.class);
        }



        // Scoping to the activity lets fragments that use the same activity as owner receive the
        // same LegendViewModel instance.
        final ViewModelStoreOwner owner = requireActivity();
        final Application application = requireActivity().getApplication();
        final LegendViewModel.LegendViewModelFactory factory = new LegendViewModel.LegendViewModelFactory(application);

        // Looks the view model up in the activity's store under the default provider key and creates it when absent
        viewModel = new ViewModelProvider(owner, factory).get(LegendViewModel.class);

        //passes the host activity as an argument for viewmodel
        final AppCompatActivity activity = (AppCompatActivity) requireActivity();
        // Submit reads vm.activity for the base URL and the JWT token, so it must be set before
        // any click can reach the save branch.
        viewModel.activity = activity;



        // Fallbacks keep submit's non-null shape and the colour parse from failing when the legend
        // or its fields are absent.
        selectedShape = legend == null || legend.shape == null ? ListViewKind.HALF_CIRCLE : legend.shape;
        color = legend == null || legend.color == null ? DEFAULT_COLOR : legend.color;
        // Unlike the colours, no default is chosen here; a missing legend leaves the width null
        // until the range dialog supplies one.
        lineSize = legend == null ? null : legend.lineWidth;
        lineColor = legend == null ? null : legend.lineColor;


        LinearLayout linearLayout = binding.colorLayout;
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, so a badly
        // formatted legend colour stops the dialog at this point.
        linearLayout.setBackgroundColor(Color.parseColor(color));


        // The line controls are made visible only when the legend has a non-empty line colour,
        // which also means lineColor is non-null if its swatch is shown this way.
        if(!TextUtils.isEmpty(legend == null ? null : legend.lineColor))
        {
            TextView lineColorText = binding.lineColorText;
            lineColorText.setVisibility(View.VISIBLE);

            linearLayout = binding.lineColorLayout;
            linearLayout.setVisibility(View.VISIBLE);

            TextView lineSizeLabel = binding.lineSizeLabel;
            lineSizeLabel.setVisibility(View.VISIBLE);

            TextView lineSizeText = binding.lineSizeText;
            lineSizeText.setVisibility(View.VISIBLE);


            linearLayout = binding.lineColorLayout;
            // Safe to parse at this point because the check above guarantees a non-empty line
            // colour.
            linearLayout.setBackgroundColor(Color.parseColor(legend == null ? null : legend.lineColor));


            lineSizeText = binding.lineSizeText;
            // The width is formatted into a label; for example, lineWidth 3 gives "3 px".
            // Arrays.copyOf only wraps the single argument for the format varargs.
            String format = String.format("%s px", Arrays.copyOf(new Object[]{legend == null ? null : String.valueOf(legend.lineWidth)}, 1));
            lineSizeText.setText(format);
        }


        // Selector 1 of EditorObserver handles line size updates, and selector 0 handles
        // save results. A fresh holder, bound to the view, takes only a size picked in this dialog.
        viewModel.statusLiveData = new MutableLiveData<>();
        viewModel.statusLiveData.observe(getViewLifecycleOwner(), new EditorObserver(this, 1));



        (binding.colorLayout).setOnClickListener(this);
        (binding.lineColorLayout).setOnClickListener(this);
        (binding.lineSizeText).setOnClickListener(this);

        // The five shape rows, in layout order; the loop gives each one a listener that holds the
        // whole list, its own row, this dialog and its index from 0 to 4.
        ArrayList<LinearLayout> list = CollectionsKt.arrayListOf((binding.shapeLayout1), (binding.shapeLayout2), (binding.shapeLayout3), (binding.shapeLayout4), (binding.shapeLayout5));
        int counter = 0;
        for(Object item : list)
        {
            ((LinearLayout)item).setOnClickListener(new ShapeClickListener(list, (LinearLayout)item, this, counter));

            // The counter advances after the listener is built, so the first row gets index 0.
            counter++;
        }


        (binding.submitButton).setOnClickListener(this);
        (binding.cancelButton).setOnClickListener(this);
    }


    /**
     * The title bar is removed on the new dialog's window while the dialog is being created, so it
     * never shows.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        final Window window = dialog.getWindow();
        if(window != null) window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Dispatches on the clicked view's ID; a null view or an unknown ID does nothing.
     */
    @Override
    public void onClick(View v)
    {

        if(v != null && v.getId() == R.id.colorLayout)
        {
            // Stores the picked fill color as hex and shows it on the color swatch
            final class ColorHandler extends Lambda<Object> implements Function1<Object, Object>
            {
                /**
                 * Arity 1 matches the single colour value that the picker passes to invoke.
                 */
                ColorHandler()
                {
                    super(1);
                }

                @Override
                public Object invoke(Object value)
                {
                    // The picker reports the colour as a number; its int value includes the alpha
                    // byte.
                    int intValue = ((Number) value).intValue();
                    // Masking removes alpha before formatting; for example, 0xFF3366CC becomes
                    // 0x3366CC and is stored as "#3366CC".
                    String hex = String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(0xffffff & intValue)}, 1));
                    LegendAttributeDialog.this.color = hex;
                    final DialogLegendAttributeBinding binding = LegendAttributeDialog.this.binding;
                    Objects.requireNonNull(binding);
                    // The swatch is painted with the full int, while the stored hex drops alpha.
                    binding.colorLayout.setBackgroundColor(intValue);
                    return Unit.INSTANCE;
                }
            }

            // The picker opens on the current fill colour, so color must parse here.
            int colorAlpha = Color.parseColor(color);
            ColorModel colorModel = ColorModel.RGB;
            // The method reference adapts the Kotlin-style handler to the library's listener
            // interface.
            OnSelectColorListener colorListener = new ColorHandler()::invoke;


            // colorModel is fixed to RGB, so this branch always runs and the starting colour
            // becomes opaque; for example, 0x80FF0000 becomes 0xFFFF0000.
            if((colorModel != ColorModel.ARGB))
            {
                colorAlpha = ColorUtils.setAlphaComponent(colorAlpha, 255);
            }
            ColorPickerDialog dialogFragment = new ColorPickerDialog.Builder().setInitialColor(colorAlpha).setColorModel(colorModel)
                    .setColorModelSwitchEnabled(true).setButtonOkText(android.R.string.ok).setButtonCancelText(android.R.string.cancel)
                    .onColorSelected(colorListener).create();
            // Using the child fragment manager ties the picker to this dialog rather than to the
            // activity.
            dialogFragment.show(getChildFragmentManager(), "color_picker");
        }
        else if(v != null && v.getId() == R.id.lineColorLayout)
        {
            // Stores the picked line color as hex and shows it on the line color swatch
            final class LineColorHandler extends Lambda<Object> implements Function1<Object, Object>
            {
                LineColorHandler()
                {
                    super(1);
                }

                @Override
                public Object invoke(Object value)
                {
                    // Mirrors the fill handler but writes lineColor and paints the line swatch
                    // instead.
                    int intValue = ((Number) value).intValue();
                    // The same masking applies; for example, 0xFF00AA00 is stored as "#00AA00".
                    String hex = String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(0xffffff & intValue)}, 1));
                    LegendAttributeDialog.this.lineColor = hex;
                    final DialogLegendAttributeBinding binding = LegendAttributeDialog.this.binding;
                    Objects.requireNonNull(binding);
                    binding.lineColorLayout.setBackgroundColor(intValue);
                    return Unit.INSTANCE;
                }
            }

            // The picker opens on the current line colour, which parses here when the legend
            // supplied one.
            int colorAlpha = Color.parseColor(lineColor);
            ColorModel colorModel = ColorModel.RGB;
            OnSelectColorListener colorListener = new LineColorHandler()::invoke;


            // As with the fill colour, the fixed RGB model forces the starting colour to full
            // opacity.
            if(colorModel != ColorModel.ARGB)
            {
                colorAlpha = ColorUtils.setAlphaComponent(colorAlpha, 255);
            }
            ColorPickerDialog dialogFragment = new ColorPickerDialog.Builder().setInitialColor(colorAlpha).setColorModel(colorModel)
                    .setColorModelSwitchEnabled(true).setButtonOkText(android.R.string.ok).setButtonCancelText(android.R.string.cancel)
                    .onColorSelected(colorListener).create();
            // Both pickers share the tag "color_picker", but only one opens per click.
            dialogFragment.show(getChildFragmentManager(), "color_picker");
        }
        else if(v != null && v.getId() == R.id.lineSizeText)
        {
            // Opens the width picker; the size chosen there is delivered through statusLiveData
            // rather than returned here.
            LineRangeDialog rangeDialog = new LineRangeDialog();

            final Bundle bundle = new Bundle();
            // Starts the range dialog at the current width, or at 1 when no width is set.
            bundle.putInt("lineSize", (lineSize == null ? 1 : lineSize));

            rangeDialog.setArguments(bundle);
            rangeDialog.show(getChildFragmentManager(), "TAG");
        }
        else if(v != null && v.getId() == R.id.submitButton)
        {

            // An absent legend or legend ID is sent as an empty ID.
            final String legendId = legend == null || legend.id == null ? "" : legend.id;
            // Never null: a legend without a shape opens with HALF_CIRCLE.
            Objects.requireNonNull(selectedShape);
            // Substitutes an empty string for a null colour; after onViewCreated, color is always
            // non-null.
            final String color = this.color == null ? "" : this.color;
            // A missing width is sent as 0, and a missing line colour is sent as null.
            final LegendRequest sendBody = new LegendRequest(legendId, selectedShape, color, lineSize == null ? 0 : lineSize, lineColor);

            Objects.requireNonNull(binding);
            // Shows progress and locks the buttons so a second submit or a cancel cannot start
            // while the save is in flight.
            binding.loadingProgressIndicator.setVisibility(View.VISIBLE);


            binding.submitButton.setEnabled(false);

            (binding.cancelButton).setEnabled(false);

            // Both flags are set: the fragment flag covers back presses handled by DialogFragment,
            // and the dialog flag covers outside touches and back on the dialog itself.
            setCancelable(false);

            final Dialog dialog = getDialog();
            if(dialog != null) dialog.setCancelable(false);

            LegendViewModel vm = LegendAttributeDialog.this.viewModel;
            Objects.requireNonNull(vm);

            // Posts the legend off the main thread and reports the outcome through the save callback
            vm.legendSaveLiveData = new MutableLiveData<>();
            final ServiceModule repository = (ServiceModule) vm.lazyRepository.getValue();
            final LegendSaveCallback saveCallback = new LegendSaveCallback(vm);
            final AppCompatActivity activity = vm.activity;
            Objects.requireNonNull(activity);
            final String baseUrl = SessionUtils.getBaseUrl(activity);
            Objects.requireNonNull(repository);
            // The service is created with the JWT token taken from the host activity; a null
            // service means no request is sent, although the observer is still attached.
            final ApiService api = ApiClient.getService(FormValidator.getJwtToken(activity));
            final Observable<PostResponse> request = api == null ? null : api.saveLegend(sendBody);
            if(request != null)
            {
                // The network call runs on the IO scheduler and results arrive on the main thread.
                // A response slower than 60 seconds fails with a timeout, which goes to onError
                // like any other error.
                request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).timeout(60L, TimeUnit.SECONDS).subscribe(saveCallback::onSuccess, saveCallback::onError);
            }

            LiveData data = vm.legendSaveLiveData;
            Objects.requireNonNull(data);

            // Selector 0 is used here, and the observer is bound to the view lifecycle so it stops
            // when the dialog's view is destroyed.
            data.observe(getViewLifecycleOwner(), new EditorObserver(this, 0));
        }
        else if(v != null && v.getId() == R.id.cancelButton) dismiss();
    }
}
