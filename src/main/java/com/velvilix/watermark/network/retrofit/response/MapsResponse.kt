/*
 * Holds one layer's geometry as Gson reads it: layer and project ids, plus points that each carry
 * a sequence number, coordinates and a height.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MapsResponse(
    @SerializedName(value = "layerId")
    val layerId: String,
    @SerializedName(value = "projectId")
    val projectId: String,
    @SerializedName(value = "geoLocations")
    val geoLocations: List<GeoLocation>
) {
    @Keep
    data class GeoLocation(
        @SerializedName(value = "sequenceNumber")
        val sequenceNumber: Int,
        @SerializedName(value = "latitude")
        val latitude: Double,
        @SerializedName(value = "longitude")
        val longitude: Double,
        @SerializedName(value = "elevation")
        val elevation: Int
    )
}
