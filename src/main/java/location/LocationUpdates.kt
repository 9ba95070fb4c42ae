/*
 * Wraps the fused location client so callers get fixes at one fixed interval. start must run
 * first, because it creates the client and the high-accuracy request that subscribe and stop both
 * use. The two objects below are separate instances of this class. Each keeps its own client and
 * request, so the 5-second marker updates and the 1-second tracking updates never share state.
 */
package location

import android.app.Activity
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Location updates from the fused location client at one interval: start builds the client and the request,
 * subscribe delivers fixes to a callback on the main looper, stop ends them.
 */
open class LocationUpdater(private val intervalMillis: Long) {
    /**
     * Set only by start; calling subscribe before start throws
     * UninitializedPropertyAccessException on these lateinit fields.
     */
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    lateinit var locationRequest: LocationRequest

    fun start(activity: Activity) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity)
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalMillis).build()
    }

    fun subscribe(callback: LocationCallback) {
        // Fixes are delivered on the main thread, and stop must later be passed this same callback
        // object to end them.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
    }

    fun stop(callback: LocationCallback) {
        // The guard makes stop a no-op when start never ran; otherwise only the matching callback
        // is removed.
        if (::fusedLocationProviderClient.isInitialized) fusedLocationProviderClient.removeLocationUpdates(callback)
    }
}

/** The map screen's regular updates: the current-location marker. */
object LocationUpdates : LocationUpdater(5000L)

/** The updates while a line is tracked point by point. */
object TrackLocationUpdates : LocationUpdater(1000L)
