/*
 * Runs a permission request for PermissionsUtil, which stores the callback in the static field and
 * starts this activity with the names to ask for. onCreate asks once. The result handler decides
 * whether every permission counts as granted, then calls and clears the callback, and the activity
 * finishes whatever the outcome.
 */
package com.velvilix.watermark.utils.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.core.app.ActivityCompat;

import app.permissions.PermissionHandler;

import java.util.ArrayList;

/**
 * A see-through screen that asks for the permissions in its "permissions" extra, runs the stored
 * callback's onGranted() when all are granted, and then finishes.
 */
public class PermissionsUtilActivity extends FragmentActivity {

    private static final int REQUEST_CODE = 4242;

    // Set by PermissionsUtil before this activity starts; a callback cannot travel in the Intent.
    public static PermissionHandler permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity was recreated while the system dialog was showing, and
        // asking again would raise a second request.
        if (savedInstanceState != null) {
            // the request is already on screen
            return;
        }
        ArrayList<String> permissions = getIntent().getStringArrayListExtra("permissions");
        if (permissions == null || permissions.isEmpty()) {
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            // A denied permission still counts as granted when PermissionsUtil.isImplied accepts
            // it. For example, results {GRANTED, DENIED} with the second permission implied leave
            // granted true.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !PermissionsUtil.isImplied(permissions[i])) {
                granted = false;
            }
        }
        PermissionHandler callback = permissionCallback;
        // Clearing the static field before the call means each stored callback runs at most once
        // and is not held after this request.
        permissionCallback = null;
        if (granted && callback != null) {
            callback.onGranted();
        }
        finish();
    }
}
