/*
 * Binds the sign-in form section, which ActivitySignInBinding creates through bind(). The
 * constructor looks up the form container, the two text fields and the progress bar and text once,
 * so later code reads fields instead of searching the tree.
 */
package com.velvilix.watermark.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.norsania.ui.customview.CustomEditText;
import com.velvilix.watermark.R;

/** View binding of content_sign_in.xml. */
public final class ContentSignInBinding implements ViewBinding {
    private final View rootView;
    /**
     * signInForm is the ViewGroup that SignInActivity hands to FormValidator.validate before each
     * login call.
     */
    public final ViewGroup signInForm;
    public final CustomEditText userNameET;
    public final CustomEditText passwordET;
    public final View progressBar;
    public final View progressText;

    private ContentSignInBinding(View rootView) {
        this.rootView = rootView;
        this.signInForm = rootView.findViewById(R.id.signInForm);
        this.userNameET = rootView.findViewById(R.id.userNameET);
        this.passwordET = rootView.findViewById(R.id.passwordET);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.progressText = rootView.findViewById(R.id.progressText);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ContentSignInBinding bind(View rootView) {
        return new ContentSignInBinding(rootView);
    }
}
