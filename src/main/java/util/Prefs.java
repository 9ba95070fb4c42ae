/*
 * Static string access to one private preferences file. Every read and write goes through the
 * application context, so all callers share the same file whichever context they pass.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file: the session (JWT_TOKEN, organization_data), the chosen project
 * (PROJECT_ID, PROJECT_NAME), the map settings (selected_map_type, selected_layer_legend), the form draft
 * (current_layer, current_data) and the server address.
 */
public final class Prefs {
    private static final String FILE = "watermark_prefs";

    private Prefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context context) {
        // Returns null when the key was never saved or has been removed.
        return prefs(context).getString(key, null);
    }

    public static void saveString(String key, String value, Context context) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(String key, Context context) {
        // Removing a key that is absent has no effect.
        prefs(context).edit().remove(key).apply();
    }
}
