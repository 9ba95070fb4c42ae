/*
 * Callback with one method that hands over a list whose element type is unchecked, so the receiver
 * casts each element.
 */
package listeners;

import java.util.ArrayList;

/**
 * Receives the municipality list (MunicipalityResponses) for the project picker.
 */
public interface OnDataCallback {
    void onResult(ArrayList<?> list);
}
