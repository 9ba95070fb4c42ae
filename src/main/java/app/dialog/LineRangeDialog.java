/*
 * Lets the user pick a size on a slider and sends the chosen whole number to a LegendViewModel
 * shared through the host activity. onCreateDialog removes the title, onCreateView inflates and
 * binds the layout, and onViewCreated then reads that binding to fetch the view model, seed the
 * slider from the "lineSize" argument and attach this fragment as the listener of both buttons.
 * onStart stretches the shown window to full width. OK writes the truncated slider value into
 * statusLiveData and closes the dialog, while Cancel only closes it.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBindings;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import callbacks.SliderLabelFormatter;
import app.viewmodel.LegendViewModel;

import com.velvilix.watermark.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import com.velvilix.watermark.databinding.DialogLineRangeBinding;
import kotlin.jvm.internal.Intrinsics;

public final class LineRangeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView and read by onViewCreated and onClick, so it is null until the
     * layout has been inflated.
     */
    public DialogLineRangeBinding binding;
    /**
     * Starting slider value: 1 when there are no arguments, otherwise whatever the "lineSize"
     * argument holds.
     */
    public int lineSize = 1;
    public LegendViewModel viewModel;
    public static final int ZERO_VALUE = 0;

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches neither button, so the click is ignored.
        Integer clickedId = view == null ? null : Integer.valueOf(view.getId());
        if (clickedId != null && clickedId.intValue() == R.id.okButton) {
            LegendViewModel legendViewModel = this.viewModel;
            if (legendViewModel == null) {
                // viewModel is set only in onViewCreated, so an OK click arriving before that
                // fails here with the uninitialized-property exception.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            MutableLiveData<Integer> mutableValue = legendViewModel.statusLiveData;
            DialogLineRangeBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            // The slider's float value is truncated toward zero, so 3.7 becomes 3, and it is set
            // on the observable before the dialog closes.
            mutableValue.setValue((int) binding.sizeSlider.getValue());
            dismiss();
            return;
        }
        // Any id other than the two buttons ends here without closing the dialog.
        if (clickedId == null || clickedId.intValue() != R.id.cancelButton) {
            return;
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment attaches the returned view itself.
        View root = layoutInflater.inflate(R.layout.dialog_line_range, viewGroup, false);
        // missingId follows each lookup so the error names the first child not found; for example,
        // if the cancel button is found but the OK button is not, the message names okButton.
        int missingId = R.id.cancelButton;
        MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.cancelButton);
        if (cancelButton != null) {
            missingId = R.id.okButton;
            MaterialButton okButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.okButton);
            if (okButton != null) {
                missingId = R.id.sizeSlider;
                Slider slider = (Slider) ViewBindings.findChildViewById(root, R.id.sizeSlider);
                if (slider != null) {
                    // The inflated root must be a ConstraintLayout, or this cast fails.
                    DialogLineRangeBinding binding = new DialogLineRangeBinding((ConstraintLayout) root, cancelButton, okButton, slider);
                    this.binding = binding;
                    Intrinsics.checkNotNull(binding);
                    return binding.rootView;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Applied after super.onStart has shown the dialog: full width, with the height
                // fitted to the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Scoping to the activity means any component that asks the same activity for
        // LegendViewModel gets this instance, so it can observe the value sent on OK.
        ViewModelStoreOwner storeOwner = requireActivity();
        Application application = requireActivity().getApplication();
        LegendViewModel.LegendViewModelFactory legendViewModelFactory = new LegendViewModel.LegendViewModelFactory(application);
        Class<LegendViewModel> cls = LegendViewModel.class;
        // Reuse the stored view model if present, otherwise create and store a new one
        this.viewModel = new ViewModelProvider(storeOwner, legendViewModelFactory).get(cls);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for an absent key, so arguments without "lineSize" set 0,
            // not the default 1.
            this.lineSize = arguments.getInt("lineSize");
        }
        DialogLineRangeBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // The formatter and value are applied before the listeners, so setting the initial value
        // triggers no click handling.
        binding.sizeSlider.setLabelFormatter(SliderLabelFormatter.INSTANCE);
        binding.sizeSlider.setValue(this.lineSize);
        binding.okButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        Window window = dialog.getWindow();
        if (window != null) {
            // A window feature must be requested before content is
            // added, which is why it is done while the dialog is created.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }
}
