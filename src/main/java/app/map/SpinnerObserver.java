/*
 * Observer for ProjectActivity that loads a received list into one of its four MaterialSpinners,
 * chosen by the variant fixed at construction: 0 for province, 1 for district, 2 for municipality
 * and any other value for project. Each branch reads the activity's binding at delivery time, so
 * the binding must be set before the observed value arrives or an
 * UninitializedPropertyAccessException is thrown. Nothing is filtered or sorted; the list goes to
 * setItems as delivered.
 */
package app.map;

import androidx.lifecycle.Observer;

import com.velvilix.watermark.ui.activity.ProjectActivity;
import com.norsania.ui.materialdesign.MaterialSpinner;

import kotlin.jvm.internal.Intrinsics;

import com.velvilix.watermark.databinding.ActivityProjectBinding;

import java.util.List;

public final class SpinnerObserver implements Observer {
    /**
     * Fixed for the observer's life, so one instance always fills the same spinner.
     */
    public final int variant;
    public final ProjectActivity activity;

    @Override
    public final void onChanged(Object value) {
        // Each case casts the value to List without checking its elements; the spinner receives
        // them as they are.
        switch (this.variant) {
            case 0:
                ProjectActivity projectActivity = this.activity;
                List provinceResponse = (List) value;
                Intrinsics.checkNotNullParameter(projectActivity, "this$0");
                ActivityProjectBinding projectBinding = projectActivity.binding;
                // Reading binding before it is set throws rather than skipping the update.
                if (projectBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                MaterialSpinner province = (MaterialSpinner) projectBinding.provinceSpinner;
                // A null list is rejected here by the Kotlin null check before it reaches the
                // spinner.
                Intrinsics.checkNotNullExpressionValue(provinceResponse, "provinceResponse");
                province.setItems(projectActivity, provinceResponse);
                return;
            case 1:
                ProjectActivity activityForDistricts = this.activity;
                List districtResponse = (List) value;
                Intrinsics.checkNotNullParameter(activityForDistricts, "this$0");
                ActivityProjectBinding bindingForDistricts = activityForDistricts.binding;
                if (bindingForDistricts == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Each binding field is cast to MaterialSpinner, so it must hold that widget type
                // at run time.
                MaterialSpinner district = (MaterialSpinner) bindingForDistricts.districtSpinner;
                Intrinsics.checkNotNullExpressionValue(districtResponse, "districtResponse");
                district.setItems(activityForDistricts, districtResponse);
                return;
            case 2:
                ProjectActivity activityForMunicipalities = this.activity;
                List muniResponse = (List) value;
                Intrinsics.checkNotNullParameter(activityForMunicipalities, "this$0");
                ActivityProjectBinding bindingForMunicipalities = activityForMunicipalities.binding;
                if (bindingForMunicipalities == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                MaterialSpinner muni = (MaterialSpinner) bindingForMunicipalities.municipalitySpinner;
                Intrinsics.checkNotNullExpressionValue(muniResponse, "muniResponse");
                muni.setItems(activityForMunicipalities, muniResponse);
                return;
            // Negative variants land here too, not only values above 2.
            default:
                ProjectActivity activityForProjects = this.activity;
                List projectResponse = (List) value;
                Intrinsics.checkNotNullParameter(activityForProjects, "this$0");
                ActivityProjectBinding bindingForProjects = activityForProjects.binding;
                if (bindingForProjects == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                MaterialSpinner project = (MaterialSpinner) bindingForProjects.projectSpinner;
                Intrinsics.checkNotNullExpressionValue(projectResponse, "projectResponse");
                project.setItems(activityForProjects, projectResponse);
                return;
        }
    }

    /**
     * variant picks the spinner. Every value above 2, e.g. 3 or 7, goes to projectSpinner.
     */
    public SpinnerObserver(ProjectActivity projectActivity, int variant) {
        this.variant = variant;
        this.activity = projectActivity;
    }
}
