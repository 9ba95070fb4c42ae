/*
 * Callback with a single method taking an untyped list; the receiver casts each element to the
 * type it expects.
 */
package listeners;

import java.util.ArrayList;

/**
 * Receives the district list (DistrictResponses) for the project picker.
 */
public interface OnListCallback {
    void onResult(ArrayList<?> list);
}
