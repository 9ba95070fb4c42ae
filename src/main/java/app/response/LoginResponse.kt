package app.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Response of the login call: the usual envelope plus the signed-in user's JWT.
 */
@Keep
data class LoginResponse(
    @SerializedName("statusCode") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("timeStamp") val timeStamp: Int,
    @SerializedName("data") val data: Any?,
    @SerializedName("token") val token: String?
)
