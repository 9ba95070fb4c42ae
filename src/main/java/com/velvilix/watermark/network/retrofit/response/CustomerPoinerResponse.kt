package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.JsonObject as r_2
import com.velvilix.watermark.model.GeoLocationBean
import com.velvilix.watermark.network.retrofit.request.LayerDataRequest.UploadFile
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName as b_2

/**
 * paginationInfo is typed Any? and may be null, so its shape is never checked here; only data is
 * typed per item.
 */
@Keep
data class CustomerPoinerResponse(
    @b_2("statusCode")
    val statusCode: Int,
    @b_2("message")
    val message: String,
    @b_2("timeStamp")
    val timeStamp: Int,
    @b_2("data")
    val data: List<Data>,
    @b_2("paginationInfo")
    val paginationInfo: Any?
) {
    /**
     * latLng is the only mutable field and has no b_2 key, so it starts as null and is assigned
     * after the item is built.
     */
    @Keep
    data class Data(
        @b_2("id")
        val id: String,
        @b_2("name")
        val name: String?,
        @b_2("projectId")
        val projectId: String,
        @b_2("layerId")
        val layerId: String,
        @b_2("features")
        val features: r_2,
        @b_2("length")
        val length: Double,
        @b_2("chainage")
        val chainage: Double,
        @b_2("geoLocations")
        val geoLocations: List<GeoLocationBean>,
        @b_2("fileFirst")
        val fileFirst: UploadFile?,
        @b_2("fileSecond")
        val fileSecond: UploadFile?,
        @b_2("customerID")
        val customerId: String,
        @b_2("organisationId")
        val organisationId: String,
        @b_2("userId")
        val userId: String,
        @b_2("verified")
        val verified: String,
        var latLng: LatLng? = null
    ) {


        @Keep
        data class GeoLocation(
            @b_2("sequenceNumber")
            val sequenceNumber: Int,
            @b_2("latitude")
            val latitude: Double,
            @b_2("longitude")
            val longitude: Double,
            @b_2("elevation")
            val elevation: Int
        )
    }
}
