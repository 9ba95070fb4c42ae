/*
 * Request body that Gson serializes for one layer record. It carries ids and names, a free-form
 * features object, length and chainage, geolocations, two optional file slots and a customer id.
 * geoLocations, the file slots and customerId are var, so they can be set after construction.
 */
package com.velvilix.watermark.network.retrofit.request

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.velvilix.watermark.model.GeoLocationBean
import com.google.gson.annotations.SerializedName

@Keep
data class LayerDataRequest(

    @SerializedName("id")
    val id:String?,

    @SerializedName("name")
    val name:String?,

    @SerializedName("layerId")
    val layerId:String,

    @SerializedName("features")
    val features:JsonObject,

    @SerializedName("length")
    val length:Int,

    @SerializedName("chainage")
    val chainage:Int,

    @SerializedName("geoLocations")
    var geoLocations:List<GeoLocationBean>?,

    @SerializedName("fileFirst")
    var fileFirst: UploadFile?=null,

    @SerializedName("fileSecond")
    var fileSecond: UploadFile?=null,

    @SerializedName("customerId")
    var customerId:String? ,

    @SerializedName("layerLabel")
    val layerLabel:String?=null,

    @SerializedName("layerType")
    val layerType:String?=null

) {

    /**
     * Has no fields, so an instance serializes as an empty JSON object.
     */
    class UploadFile
}
