// Stand-in for the Places SDK's Places (initialize / isInitialized); no Places API is called by the app.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized void initialize(Context context, String apiKey) {
        if (context == null) {
            throw new NullPointerException("Context must not be null.");
        }
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        Places.apiKey = apiKey;
    }
}
