/*
 * Models a map-pointer reply that Gson fills from JSON: a status envelope whose entries tie a
 * layer, a data item and a project to a list of geo locations.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.velvilix.watermark.model.GeoLocationBean
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import layer.LayerType

@Keep
data class MapPointerResponse(
    @SerializedName(value = "statusCode")
    val statusCode: Int,
    @SerializedName(value = "message")
    val message: String,
    @SerializedName(value = "timeStamp")
    val timeStamp: Int,
    @SerializedName(value = "data")
    val `data`: List<Data>,
) {
    @Keep
    data class Data(
        @SerializedName(value = "layerLabel")
        val layerLabel: String,
        @SerializedName(value = "layerType")
        val layerType: LayerType,
        @SerializedName(value = "layerId")
        val layerId: String,
        @SerializedName(value = "dataId")
        val dataId: String,
        @SerializedName(value = "projectId")
        val projectId: String,
        @SerializedName(value = "geoLocations")
        val geoLocations: List<GeoLocationBean>,
        var latLng: LatLng? = null,
        var elevation: Double? = null,
    )
}
