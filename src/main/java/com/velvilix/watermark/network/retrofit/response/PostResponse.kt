/*
 * Generic status envelope for replies whose payload has no fixed shape.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PostResponse(
    @SerializedName(value = "statusCode")
    val statusCode: Int,
    @SerializedName(value = "message")
    val message: String,
    @SerializedName(value = "timeStamp")
    val timeStamp: Int,
    @SerializedName(value = "data")
    val `data`: Any?
)
