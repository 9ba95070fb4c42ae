/*
 * Routes clicks from three sources through one listener; the type field picks the action and the
 * two Object fields are cast to match it. Types 0 and 1 ask for camera and storage permissions and
 * hand over a CameraCaptureTask or a GalleryPickTask to run once they are granted. Any other type
 * forwards the stored list item to the adapter's listener.
 */
package app.dialog;

import android.view.View;

import app.adapter.ItemAdapter;
import app.model.ListItem;

import com.velvilix.watermark.utils.permissions.PermissionsUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogClickListener implements View.OnClickListener {
    // selects which click action runs
    public final int type;
    public final Object owner;
    public final Object content;

    /**
     * Only 0 or 1 fit this constructor: any other type would cast the fragment to ItemAdapter and
     * throw ClassCastException on click.
     */
    public DialogClickListener(FormFragment fragment, BottomSheetDialog dialog, int type) {
        this.type = type;
        this.owner = fragment;
        this.content = dialog;
    }

    public DialogClickListener(ItemAdapter adapter, ListItem item) {
        // Always 2, so clicks reach the default branch of onClick.
        this.type = 2;
        this.owner = adapter;
        this.content = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FormFragment cameraFragment = (FormFragment) this.owner;
                BottomSheetDialog cameraDialog = (BottomSheetDialog) this.content;
                PermissionsUtil.requestPermissions(cameraFragment.requireActivity(), new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, null, null, new CameraCaptureTask(cameraFragment, cameraDialog));
                return;
            case 1:
                FormFragment pickFragment = (FormFragment) this.owner;
                BottomSheetDialog galleryDialog = (BottomSheetDialog) this.content;
                // The gallery path asks for the same three permissions as the camera path, CAMERA
                // included.
                PermissionsUtil.requestPermissions(pickFragment.requireActivity(), new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, null, null, new GalleryPickTask(pickFragment, galleryDialog));
                return;
            default:
                ItemAdapter adapter = (ItemAdapter) this.owner;
                ListItem item = (ListItem) this.content;
                ItemAdapter.OnItemClickListener listener = adapter.listener;
                // If no listener is set on the adapter, the click does nothing.
                if (listener != null) {
                    listener.onItemClick(item);
                    return;
                }
                return;
        }
    }
}
