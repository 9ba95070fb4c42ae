package app.dialog;

import a1.m_2;
import a1.q_2;
import a1.r_2;
import a1.s_2;
import a1.t_2;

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

import colorpicker.l_2;
import databinding.LineRangeBinding;
import e.a_2;

/**
 * Lets the user pick a line size with a slider. OK publishes the value to the activity-scoped
 * LegendViewModel and closes; cancel only closes.
 */
public final class LineRangeDialog extends y0.c_2 implements View.OnClickListener {
    public LineRangeBinding binding;
    /**
     * This default stays only when there are no arguments. Arguments without a "lineSize" key give
     * 0, because Bundle.getInt returns 0 for a missing key.
     */
    public int lineSize = 1;
    public LegendViewModel viewModel;
    public static final int ZERO_VALUE = 0;

    @Override
    public void onClick(View view) {
        Integer valueOf = view == null ? null : Integer.valueOf(view.getId());
        if (valueOf != null && valueOf.intValue() == R.id.okButton) {
            LegendViewModel legendViewModel = this.viewModel;
            if (legendViewModel == null) {
                l_2.q("viewModel");
                throw null;
            }
            m_2<Integer> mutableValue = legendViewModel.statusLiveData;
            LineRangeBinding lineRangeBinding = this.binding;
            l_2.d(lineRangeBinding);
            // The slider value is a float and the cast truncates it, so 3.7 is published as 3.
            mutableValue.i((int) ((Slider)lineRangeBinding.sizeSlider).getValue());
            f(false, false);
            return;
        }
        // Clicks from any view other than the two buttons are ignored.
        if (valueOf == null || valueOf.intValue() != R.id.cancelButton) {
            return;
        }
        f(false, false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        l_2.f(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.dialog_line_range, viewGroup, false);
        // missingId tracks the view currently being looked up, so the exception names the first
        // absent view, checked in the order cancel, ok, slider.
        int missingId = R.id.cancelButton;
        MaterialButton materialButton = (MaterialButton) a_2.f(inflate, R.id.cancelButton);
        if (materialButton != null) {
            missingId = R.id.okButton;
            MaterialButton materialButton2 = (MaterialButton) a_2.f(inflate, R.id.okButton);
            if (materialButton2 != null) {
                missingId = R.id.sizeSlider;
                Slider slider = (Slider) a_2.f(inflate, R.id.sizeSlider);
                if (slider != null) {
                    LineRangeBinding lineRangeBinding = new LineRangeBinding((ConstraintLayout)inflate, materialButton, materialButton2, slider);
                    this.binding = lineRangeBinding;
                    l_2.d(lineRangeBinding);
                    return (ConstraintLayout) lineRangeBinding.rootView;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.p;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content
                // height.
                window.setLayout(-1, -2);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        l_2.f(view, "view");
        super.onViewCreated(view, bundle);
        t_2 storeOwner = requireActivity();
        Application application = requireActivity().getApplication();
        l_2.e(application, "requireActivity().application");
        LegendViewModel.LegendViewModelFactory legendViewModelFactory = new LegendViewModel.LegendViewModelFactory(application);
        s_2 viewModelStore = storeOwner.getViewModelStore();
        Class<LegendViewModel> cls = LegendViewModel.class;
        String canonicalName = cls.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This key has the same format as the default key used by androidx ViewModelProvider, so
        // the instance is shared with any code that obtains LegendViewModel from the same
        // activity.
        String key = e.c_2.a("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        // Reuse the stored view model if present, otherwise create and store a new one
        q_2 modelBase = viewModelStore.a.get(key);
        if (cls.isInstance(modelBase)) {
            if ((Object) legendViewModelFactory instanceof r_2.e_2) {
                ((r_2.e_2) (Object) legendViewModelFactory).a(modelBase);
            }
        } else {
            modelBase = (Object) legendViewModelFactory instanceof r_2.c_2 ? ((r_2.c_2) (Object) legendViewModelFactory).b(key, cls) : legendViewModelFactory.create(cls);
            // If an entry was replaced, the old model is cleared so it does not linger.
            q_2 put = viewModelStore.a.put(key, modelBase);
            if (put != null) {
                put.onCleared();
            }
        }
        l_2.e(modelBase, "ViewModelProvider(requireActivity(), LegendsViewModel.Factory(requireActivity().application)).get(LegendsViewModel::class.java)");
        this.viewModel = (LegendViewModel) modelBase;
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.lineSize = arguments.getInt("lineSize");
        }
        LineRangeBinding lineRangeBinding = this.binding;
        l_2.d(lineRangeBinding);
        ((Slider)lineRangeBinding.sizeSlider).setLabelFormatter(SliderLabelFormatter.INSTANCE);
        LineRangeBinding lineRangeBinding2 = this.binding;
        l_2.d(lineRangeBinding2);
        ((Slider)lineRangeBinding2.sizeSlider).setValue(this.lineSize);
        LineRangeBinding lineRangeBinding3 = this.binding;
        l_2.d(lineRangeBinding3);
        ((MaterialButton)lineRangeBinding3.okButton).setOnClickListener(this);
        LineRangeBinding lineRangeBinding4 = this.binding;
        l_2.d(lineRangeBinding4);
        ((MaterialButton)lineRangeBinding4.cancelButton).setOnClickListener(this);
    }

    @Override
    public Dialog g(Bundle bundle) {
        Dialog dialog = super.g(bundle);
        Window window = dialog.getWindow();
        if (window != null) {
            // 1 is Window.FEATURE_NO_TITLE. A window feature must be requested before content is
            // added, which is why it is done while the dialog is created.
            window.requestFeature(1);
        }
        return dialog;
    }
}
