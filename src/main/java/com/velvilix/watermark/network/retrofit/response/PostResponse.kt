package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * The payload is untyped and may be null, so callers must check and cast it.
 */
@Keep
data class PostResponse(
    @b_2(value = "statusCode")
    val statusCode: Int,
    @b_2(value = "message")
    val message: String,
    @b_2(value = "timeStamp")
    val timeStamp: Int,
    @b_2(value = "data")
    val `data`: Any?
)
