/*
 * Builds and shows a new AlertDialog on every show call, using the context given at construction.
 * That context must be an activity, because a dialog cannot be shown from the application context.
 */
package util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A message dialog with a title, a message and an OK button.
 */
public final class AlertDialogHelper {
    private final Context context;

    public AlertDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * The OK button has no listener, so pressing it only dismisses the dialog.
     */
    public void show(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
