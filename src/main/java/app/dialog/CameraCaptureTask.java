/*
 * Its onGranted builds an image-capture intent whose output points at a file, starts it for result
 * with request code 1111, then dismisses the bottom sheet. Above API 21 the file comes from the
 * fragment's createImageFile and is shared through a FileProvider content URI. On API 21 and older
 * the file is a fixed path under the public Pictures directory, and its file URI is also stored on
 * the fragment.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.permissions.PermissionHandler;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class CameraCaptureTask extends PermissionHandler {
    public final FormFragment fragment;
    public final BottomSheetDialog dialog;

    @Override
    @SuppressLint({"MissingPermission"})
    public void onGranted() {
        FormFragment fragment = this.fragment;
        File imageFile = null;
        Intent intent = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent();
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            try {
                imageFile = fragment.createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Context context = fragment.requireContext();
            // If createImageFile threw, imageFile is still null and this throws
            // NullPointerException, so no camera is launched.
            Objects.requireNonNull(imageFile);
            intent.putExtra("output", FileProvider.getUriForFile(context, "com.velvilix.watermark.provider", imageFile));
            // The read and write grants let the camera app write the photo into the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Android File Upload");
            File mediaFile = null;
            if (file.exists() || file.mkdirs()) {
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                // On this branch every capture targets the same name, IMG_.jpg, in that directory.
                mediaFile = new File(file.getPath() + File.separator + "IMG_.jpg");
            } else {
                Log.d("TAG", "Oops! Failed create Android File Upload directory");
            }
            Uri fromFile = Uri.fromFile(mediaFile);
            fragment.cameraImageUri = fromFile;
            intent.putExtra("output", fragment.cameraImageUri);
        }
        // 1111 is the request code the camera result comes back with; the gallery pick uses 2.
        fragment.startActivityForResult(intent, 1111);
        // The sheet is closed only after the activity has been started.
        this.dialog.dismiss();
    }

    public CameraCaptureTask(FormFragment fragment, BottomSheetDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
