/*
 * Describes the JSON for a list of customer layer items, which Gson fills by matching each
 * SerializedName key to its field. The outer response carries status details and a list of Data
 * records. Each record holds the raw feature JSON as a JsonObject tree, its geolocations, two
 * optional uploaded files and its owner ids.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.velvilix.watermark.model.GeoLocationBean
import com.velvilix.watermark.network.retrofit.request.LayerDataRequest.UploadFile
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

@Keep
data class CustomerPoinerResponse(
    @SerializedName("statusCode")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("timeStamp")
    val timeStamp: Int,
    @SerializedName("data")
    val data: List<Data>,
    @SerializedName("paginationInfo")
    val paginationInfo: Any?
) {
    /**
     * latLng is the only mutable field and has no SerializedName key, so it starts as null and is assigned
     * after the item is built.
     */
    @Keep
    data class Data(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String?,
        @SerializedName("projectId")
        val projectId: String,
        @SerializedName("layerId")
        val layerId: String,
        @SerializedName("features")
        val features: JsonObject,
        @SerializedName("length")
        val length: Double,
        @SerializedName("chainage")
        val chainage: Double,
        @SerializedName("geoLocations")
        val geoLocations: List<GeoLocationBean>,
        @SerializedName("fileFirst")
        val fileFirst: UploadFile?,
        @SerializedName("fileSecond")
        val fileSecond: UploadFile?,
        @SerializedName("customerID")
        val customerId: String,
        @SerializedName("organisationId")
        val organisationId: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("verified")
        val verified: String,
        var latLng: LatLng? = null
    ) {


        /**
         * A point with a sequence number, latitude, longitude and a whole-number elevation. The
         * geoLocations field in Data is declared with GeoLocationBean, not this type.
         */
        @Keep
        data class GeoLocation(
            @SerializedName("sequenceNumber")
            val sequenceNumber: Int,
            @SerializedName("latitude")
            val latitude: Double,
            @SerializedName("longitude")
            val longitude: Double,
            @SerializedName("elevation")
            val elevation: Int
        )
    }
}
