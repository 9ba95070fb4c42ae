/*
 * One class adapts five kinds of target, and an Int tag chosen by the constructor records which
 * kind it holds. As an RxJava Consumer, it copies a list result into an ArrayList and passes it to
 * the matching list, page, data or tokens callback. As a LiveData Observer for the sign-in screen,
 * it first resets the progress UI. On code 200 it decodes the JWT payload, stores the token and
 * organization data, and moves on to the location permission screen. On any other code it shows
 * the message in a dialog.
 */
package app.callbacks

import android.content.Intent
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.velvilix.watermark.ui.activity.LocationPermissionActivity
import com.velvilix.watermark.ui.activity.SignInActivity
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import util.Prefs
import com.velvilix.watermark.databinding.ContentSignInBinding
import util.AlertDialogHelper
import java.io.UnsupportedEncodingException
import app.response.LoginResponse
import io.reactivex.functions.Consumer

/**
 * The tag decides the cast in both methods, so accept works only for tags 0–3 and onChanged only
 * for tag 4. For example, accept on a tag-4 instance falls to the else branch and throws
 * ClassCastException.
 */
class LoginCallback private constructor(val target: Any, val kind: Int) : Consumer<Any?>, Observer<Any?> {
    constructor(callback: listeners.OnListCallback) : this(callback, 1)
    constructor(callback: listeners.OnPageCallback) : this(callback, 2)
    constructor(callback: listeners.OnDataCallback) : this(callback, 3)
    constructor(callback: listeners.OnTokensCallback) : this(callback, 0)
    constructor(activity: SignInActivity) : this(activity, 4)

    override fun accept(result: Any?) {
        when(this.kind) {
            0 -> {
                val callback = this.target as listeners.OnTokensCallback
                // A null or non-list result throws on this cast.
                callback.onResult(ArrayList(result as List<*>))
            }
            1 -> {
                val callback = this.target as listeners.OnListCallback
                callback.onResult(ArrayList(result as List<*>))
            }
            2 -> {
                val callback = this.target as listeners.OnPageCallback
                callback.onResult(ArrayList(result as List<*>))
            }
            else -> {
                val callback = this.target as listeners.OnDataCallback
                callback.onResult(ArrayList(result as List<*>))
            }
        }
    }

    override fun onChanged(value: Any?) {
        val activity = this.target as SignInActivity
        val data = value as LoginResponse
        (activity.binding.content as ContentSignInBinding).progressBar.visibility = View.GONE
        (activity.binding.content as ContentSignInBinding).progressText.visibility = View.GONE
        (activity.binding.btnSignIn as MaterialButton).isEnabled = true
        if (data.code == 200) {
            var jwtPayload: model.JwtPayload? = null
            try {
                // The token is split on literal dots, so "a.b.c" gives three parts. A null token
                // becomes "", which gives one part, so parts[1] throws and is caught below.
                val parts: Array<String> = (data.token ?: "").split(Regex("\\.")).toTypedArray()
                // URL_SAFE decodes the '-' and '_' alphabet, and malformed input throws
                // IllegalArgumentException.
                val decodedHeader = Base64.decode(parts[0], Base64.URL_SAFE)
                Log.d("JWT_DECODED", "Header: " + String(decodedHeader, Charsets.UTF_8))
                val decodedPayload = Base64.decode(parts[1], Base64.URL_SAFE)
                Log.d("JWT_DECODED", "Body: " + String(decodedPayload, Charsets.UTF_8))
                val decodedJWT = Base64.decode(parts[1], Base64.URL_SAFE)
                jwtPayload = Gson().fromJson(String(decodedJWT, Charsets.UTF_8), model.JwtPayload::class.java)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                jwtPayload = null
            } catch (e: RuntimeException) {
                jwtPayload = null
            }

            // The token is stored even when its payload could not be decoded.
            Prefs.saveString("JWT_TOKEN", data.token, activity)
            if (jwtPayload != null) {
                // The project id is cleared only when the payload was decoded.
                Prefs.saveString("PROJECT_ID", "", activity)
                Prefs.saveString("organization_data", Gson().toJson(jwtPayload), activity)
            }
            activity.startActivity(Intent(activity, LocationPermissionActivity::class.java))
            // The sign-in activity is finished so that back navigation does not return to it.
            activity.finish()
            return
        }
        // Any non-200 code shows the server message, or an empty string, while the button stays
        // re-enabled for a retry.
        AlertDialogHelper(activity).show(data.message ?: "", "")
    }
}
