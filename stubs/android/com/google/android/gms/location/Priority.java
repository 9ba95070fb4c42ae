// Stand-in for play-services-location's Priority (the one priority the app asks for).
package com.google.android.gms.location;

/**
 * Other priority constants are absent here.
 */
public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
