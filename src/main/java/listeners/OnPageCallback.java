/*
 * Callback with one method that delivers an ArrayList of unknown element type; the implementer
 * must cast.
 */
package listeners;

import java.util.ArrayList;

/**
 * Receives the province list (ProvinceResponses) for the project picker.
 */
public interface OnPageCallback {
    void onResult(ArrayList<?> list);
}
