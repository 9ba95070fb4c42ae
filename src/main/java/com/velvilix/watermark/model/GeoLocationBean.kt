/*
 * A Gson-mapped point with a sequence number, optional elevation, and optional coordinates from
 * the "loc" key.
 */
package com.velvilix.watermark.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GeoLocationBean(
        @SerializedName("sequenceNumber") val sequenceNumber: Int,
        @SerializedName("elevation") val elevation: Double?,
        @SerializedName("loc") val location: List<Double>?,
)
