/*
 * Its onGranted opens the system picker over external image media and starts it for result with
 * request code 2, then dismisses the bottom sheet.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.MediaStore;

import app.permissions.PermissionHandler;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class GalleryPickTask extends PermissionHandler {
    public final FormFragment fragment;
    public final BottomSheetDialog dialog;

    @Override
    @SuppressLint({"MissingPermission"})
    public void onGranted() {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Code 2 lets a picked image's result be told apart from a camera capture, which uses
        // 1111.
        this.fragment.startActivityForResult(intent, 2);
        this.dialog.dismiss();
    }

    public GalleryPickTask(FormFragment fragment, BottomSheetDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
