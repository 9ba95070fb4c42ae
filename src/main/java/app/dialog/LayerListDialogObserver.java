/*
 * Reacts to LiveData values for the legends bottom sheet and picks its behaviour from the type
 * fixed at construction. Type 0 reads the value as a Boolean save result and calls the sheet's
 * onSaveSuccess when it is true. Any other type reads it as a layer list response, hides the
 * sheet's loading indicator and, only for status 200, observes the view model's legend load with a
 * MapLayerObserver that carries that response.
 */
package app.dialog;

import android.view.View;

import androidx.lifecycle.Observer;

import com.velvilix.watermark.network.retrofit.response.LayerListResponse;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.Objects;

import com.velvilix.watermark.databinding.BottomsheetLegendsBinding;
import app.layer.LayerViewModel;
import app.map.MapLayerObserver;
import util.LogUtil;

public final class LayerListDialogObserver implements Observer<Object> {
    /**
     * Selects the branch in onChanged: 0 means save result, any other value means layer list
     * response.
     */
    public final int type;
    public final LegendsSheetFragment dialog;

    public LayerListDialogObserver(LegendsSheetFragment dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object value) {
        // One observer class serves both streams, so the cast in each branch must match what the
        // LiveData it observes emits.
        switch (type) {
            case 0: {
                LegendsSheetFragment dialog = this.dialog;
                Boolean isSuccess = (Boolean) value;
                LogUtil.log("IS SUCCESS ::: triggered");
                if (isSuccess) {
                    LogUtil.log("IS SUCCESS ::: true");
                    dialog.onSaveSuccess();
                }
                return;
            }
            default: {
                LegendsSheetFragment dialog = this.dialog;
                LayerListResponse response = (LayerListResponse) value;
                BottomsheetLegendsBinding binding = dialog.getBinding();
                Objects.requireNonNull(binding);
                ((CircularProgressIndicator) binding.loadingIndicator).setVisibility(View.GONE);
                if (response.getStatusCode() == 200) {
                    LayerViewModel viewModel = dialog.viewModel;
                    // The legend load is tied to the sheet's view lifecycle, so it stops
                    // delivering once the sheet's view is destroyed.
                    viewModel.loadLegend().observe(dialog.getViewLifecycleOwner(), new MapLayerObserver(dialog, response));
                }
                return;
            }
        }
    }
}
