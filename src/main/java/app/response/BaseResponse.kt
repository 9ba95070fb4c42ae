package app.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The envelope every API response shares.
 */
@Keep
data class BaseResponse(
    @SerializedName("statusCode") val statusCode: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("timeStamp") val timeStamp: Int,
    @SerializedName("data") val data: Any?
)
