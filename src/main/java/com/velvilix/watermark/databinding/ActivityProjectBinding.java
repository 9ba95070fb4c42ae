/*
 * Gives the project screen typed access to its views: a back-button toolbar, a form container,
 * four MaterialSpinner pickers and two plain views, loadProjectButton and loginTV. inflate()
 * creates the tree with no parent, and the private constructor looks each view up once by id,
 * wrapping the toolbar section in a ToolbarBackBinding.
 */
package com.velvilix.watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.norsania.ui.materialdesign.MaterialSpinner;
import com.velvilix.watermark.R;

/** View binding of activity_project.xml. */
public final class ActivityProjectBinding implements ViewBinding {
    private final View rootView;
    public final ToolbarBackBinding toolBarLayout;
    public final ViewGroup projectFormCL;
    public final MaterialSpinner provinceSpinner;
    public final MaterialSpinner districtSpinner;
    public final MaterialSpinner municipalitySpinner;
    public final MaterialSpinner projectSpinner;
    /**
     * Typed as View, these two offer only View methods such as click listeners, visibility and
     * enabled state without a cast.
     */
    public final View loadProjectButton;
    public final View loginTV;

    private ActivityProjectBinding(View rootView) {
        this.rootView = rootView;
        this.toolBarLayout = ToolbarBackBinding.bind(rootView.findViewById(R.id.toolBarLayout));
        this.projectFormCL = rootView.findViewById(R.id.projectFormCL);
        this.provinceSpinner = rootView.findViewById(R.id.provinceSpinner);
        this.districtSpinner = rootView.findViewById(R.id.districtSpinner);
        this.municipalitySpinner = rootView.findViewById(R.id.municipalitySpinner);
        this.projectSpinner = rootView.findViewById(R.id.projectSpinner);
        this.loadProjectButton = rootView.findViewById(R.id.loadProjectButton);
        this.loginTV = rootView.findViewById(R.id.loginTV);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityProjectBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets its layout params only when it is later added to a
        // container, for example by setContentView(getRoot()).
        return new ActivityProjectBinding(inflater.inflate(R.layout.activity_project, null, false));
    }
}
