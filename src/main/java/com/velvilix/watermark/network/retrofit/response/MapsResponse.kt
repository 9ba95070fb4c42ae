package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class MapsResponse(
    @b_2(value = "layerId")
    val layerId: String,
    @b_2(value = "projectId")
    val projectId: String,
    @b_2(value = "geoLocations")
    val geoLocations: List<GeoLocation>
) {
    /**
     * Elevation is an Int here, while MapPointerResponse.Data holds a Double.
     */
    @Keep
    data class GeoLocation(
        @b_2(value = "sequenceNumber")
        val sequenceNumber: Int,
        @b_2(value = "latitude")
        val latitude: Double,
        @b_2(value = "longitude")
        val longitude: Double,
        @b_2(value = "elevation")
        val elevation: Int
    )
}
