/*
 * Gives the sign-in screen its button and its form section, which is bound as a nested
 * ContentSignInBinding so that the form's fields are reached through content.
 */
package com.velvilix.watermark.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.velvilix.watermark.R;

/** View binding of activity_sign_in.xml. */
public final class ActivitySignInBinding implements ViewBinding {
    private final View rootView;
    public final ContentSignInBinding content;
    /**
     * btnSignIn keeps its MaterialButton type, so isEnabled can be toggled directly, as
     * SignInActivity does while a login call is pending.
     */
    public final MaterialButton btnSignIn;

    private ActivitySignInBinding(View rootView) {
        this.rootView = rootView;
        this.content = ContentSignInBinding.bind(rootView.findViewById(R.id.content));
        this.btnSignIn = rootView.findViewById(R.id.btnSignIn);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivitySignInBinding inflate(LayoutInflater inflater) {
        return new ActivitySignInBinding(inflater.inflate(R.layout.activity_sign_in, null, false));
    }
}
