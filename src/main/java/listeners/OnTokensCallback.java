/*
 * Callback with a single method receiving an untyped list, so the implementer casts each element
 * before use.
 */
package listeners;

import java.util.ArrayList;

/**
 * Receives the project list (ProjectResponses) for the project picker.
 */
public interface OnTokensCallback {
    void onResult(ArrayList<?> list);
}
