package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.velvilix.watermark.model.GeoLocationBean
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName as b_2
import layer.LayerType

@Keep
data class MapPointerResponse(
    @b_2(value = "statusCode")
    val statusCode: Int,
    @b_2(value = "message")
    val message: String,
    @b_2(value = "timeStamp")
    val timeStamp: Int,
    @b_2(value = "data")
    val `data`: List<Data>,
) {
    /**
     * latLng and elevation carry no key annotation and start null. As constructor properties they
     * still count in equals, hashCode and copy.
     */
    @Keep
    data class Data(
        @b_2(value = "layerLabel")
        val layerLabel: String,
        @b_2(value = "layerType")
        val layerType: LayerType,
        @b_2(value = "layerId")
        val layerId: String,
        @b_2(value = "dataId")
        val dataId: String,
        @b_2(value = "projectId")
        val projectId: String,
        @b_2(value = "geoLocations")
        val geoLocations: List<GeoLocationBean>,
        var latLng: LatLng? = null,
        var elevation: Double? = null,
    )
}
