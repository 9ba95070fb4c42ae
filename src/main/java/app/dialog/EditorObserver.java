/*
 * Reacts to LiveData values for a LegendAttributeDialog in one of two modes fixed at construction.
 * With kind 0 it takes a post result: it restores the dialog's controls, then either reports
 * success through the view model's result LiveData and dismisses, or shows the server message in
 * an alert. With any other kind it takes an Integer line size, shows it in the size label and
 * writes it to the dialog's lineSize field.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvilix.watermark.network.retrofit.response.PostResponse;

import java.util.Arrays;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import com.velvilix.watermark.databinding.DialogLegendAttributeBinding;
import util.AlertDialogHelper;
import app.viewmodel.LegendViewModel;

/**
 * Serves two observers with one class; kind picks whether the value is a post result or a line size.
 */
public final class EditorObserver implements Observer<Object> {
    public final int kind;
    public final LegendAttributeDialog fragment;

    public EditorObserver(LegendAttributeDialog attributeDialog, int kind) {
        this.kind = kind;
        this.fragment = attributeDialog;
    }

    @Override
    public final void onChanged(Object value) {
        // kind 0 observes the post result, any other kind the line size
        switch (kind) {
            case 0: {
                LegendAttributeDialog attributeDialog = this.fragment;
                PostResponse result = (PostResponse) value;
                DialogLegendAttributeBinding binding = attributeDialog.binding;
                // The progress indicator is hidden and the buttons are re-enabled before the
                // status check, so the dialog is usable again after both success and failure.
                binding.loadingProgressIndicator.setVisibility(View.GONE);
                binding.submitButton.setEnabled(true);
                binding.cancelButton.setEnabled(true);
                attributeDialog.setCancelable(true);
                // The fragment and its underlying Dialog are both made cancelable, and the Dialog
                // only when getDialog returns one.
                Dialog dialog = attributeDialog.getDialog();
                if (dialog != null) {
                    dialog.setCancelable(true);
                }

                // Only status code 200 counts as success. Any other code, such as 500, keeps the
                // dialog open and shows the response message under the title "Error".
                if (result.getStatusCode() == 200) {
                    // The value held by resultLiveData is itself a MutableLiveData<Boolean>, and
                    // setting it to TRUE reports success before the dialog closes.
                    LegendViewModel viewModel = attributeDialog.viewModel;
                    ((MutableLiveData<Boolean>) viewModel.resultLiveData.getValue()).setValue(Boolean.TRUE);
                    attributeDialog.dismiss();
                } else {
                    Context context = attributeDialog.requireContext();
                    (new AlertDialogHelper(context)).show("Error", result.getMessage());
                }

                return;
            }
            default: {
                // The value must be an Integer, or the cast throws. For example, 12 is shown as
                // "12 px" and stored as the line size.
                Integer lineSize = (Integer) value;
                LegendAttributeDialog attributeDialog = this.fragment;
                DialogLegendAttributeBinding binding = attributeDialog.binding;
                TextView lineSizeText = binding.lineSizeText;
                String sizeLabel;
                Object[] args = new Object[]{String.valueOf(lineSize)};
                sizeLabel = String.format("%s px", Arrays.copyOf(args, args.length));
                lineSizeText.setText(sizeLabel);
                // The field gets the same value the label shows, so the text and the stored size
                // stay in step.
                attributeDialog.lineSize = lineSize;

                return;
            }
        }
    }
}
