/*
 * Resolves the API base URL from a JVM system property that is read anew on every call, so setting
 * or clearing it changes the very next client that is built.
 */
package util;

import android.content.Context;

/**
 * The server address every API call uses: the system property "watermark.baseUrl", or http://localhost:8080/ when it
 * is not set. A test or the start command sets the property to the stand-in server's address
 * (System.setProperty("watermark.baseUrl", "http://127.0.0.1:" + port + "/")).
 */
public final class SessionUtils {
    public static final String BASE_URL_KEY = "watermark.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private SessionUtils() {
    }

    /** The context is not needed: the setting is one per process. */
    public static String getBaseUrl(Context context) {
        String url = System.getProperty(BASE_URL_KEY, DEFAULT_BASE_URL);
        // Appends a slash when one is missing, for example to a property that ends in a port
        // number, because Retrofit rejects a base URL without a trailing slash.
        return url.endsWith("/") ? url : url + "/";
    }
}
