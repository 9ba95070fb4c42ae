/*
 * Holds one activity in a process-wide object; reading it before assignment throws.
 */
package location

import android.app.Activity

/**
 * The activity that asks for the location permission again when updates are restarted.
 */
object PermissionHelper {
    lateinit var mActivity: Activity
}
