package app.map;

import androidx.lifecycle.Observer;

import com.velvilix.watermark.ui.activity.ProjectActivity;
import com.norsania.ui.materialdesign.MaterialSpinner;

import kotlin.jvm.internal.Intrinsics;

import com.velvilix.watermark.databinding.ActivityProjectBinding;

import java.util.List;

/**
 * One Observer for four ProjectActivity spinners, chosen by variant: 0 fills provinceSpinner, 1
 * districtSpinner, 2 muniSpinner, and any other value projectSpinner. Each observed value must be
 * a List and replaces that spinner's items.
 */
public final class SpinnerObserver implements Observer {
    public final int variant;
    public final ProjectActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                ProjectActivity projectActivity = this.activity;
                List provinceResponse = (List) obj;
                int i = ProjectActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(projectActivity, "this$0");
                // binding must be set before any value is observed, or Kotlin's
                // uninitialized-property exception is thrown.
                ActivityProjectBinding projectBinding = projectActivity.binding;
                if (projectBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                MaterialSpinner province = (MaterialSpinner) projectBinding.provinceSpinner;
                // A null emission throws here before the spinner is touched.
                Intrinsics.checkNotNullExpressionValue(provinceResponse, "provinceResponse");
                province.setItems(projectActivity, provinceResponse);
                return;
            case 1:
                ProjectActivity projectActivity2 = this.activity;
                List districtResponse = (List) obj;
                int i2 = ProjectActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(projectActivity2, "this$0");
                ActivityProjectBinding projectBinding2 = projectActivity2.binding;
                if (projectBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                MaterialSpinner district = (MaterialSpinner) projectBinding2.districtSpinner;
                Intrinsics.checkNotNullExpressionValue(districtResponse, "districtResponse");
                district.setItems(projectActivity2, districtResponse);
                return;
            case 2:
                ProjectActivity projectActivity3 = this.activity;
                List muniResponse = (List) obj;
                int i3 = ProjectActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(projectActivity3, "this$0");
                ActivityProjectBinding projectBinding3 = projectActivity3.binding;
                if (projectBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                MaterialSpinner muni = (MaterialSpinner) projectBinding3.municipalitySpinner;
                Intrinsics.checkNotNullExpressionValue(muniResponse, "muniResponse");
                muni.setItems(projectActivity3, muniResponse);
                return;
            default:
                ProjectActivity projectActivity4 = this.activity;
                List projectResponse = (List) obj;
                int i4 = ProjectActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(projectActivity4, "this$0");
                ActivityProjectBinding projectBinding4 = projectActivity4.binding;
                if (projectBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                MaterialSpinner project = (MaterialSpinner) projectBinding4.projectSpinner;
                Intrinsics.checkNotNullExpressionValue(projectResponse, "projectResponse");
                project.setItems(projectActivity4, projectResponse);
                return;
        }
    }

    /**
     * i picks the spinner. Every value above 2, e.g. 3 or 7, goes to projectSpinner.
     */
    public SpinnerObserver(ProjectActivity projectActivity, int i) {
        this.variant = i;
        this.activity = projectActivity;
    }
}
