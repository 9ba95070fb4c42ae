package com.velvilix.watermark.network.retrofit.request

import androidx.annotation.Keep
import com.google.gson.JsonObject as FeatureJson
import com.velvilix.watermark.model.GeoLocationBean
import com.google.gson.annotations.SerializedName as InputHint

/**
 * Only layerId, features, length and chainage are required. The file, label and type fields
 * default to null, and the var fields can be set after construction.
 */
@Keep
data class LayerDataRequest(

    @InputHint("id")
    val id:String?,

    @InputHint("name")
    val name:String?,

    @InputHint("layerId")
    val layerId:String,

    @InputHint("features")
    val features:FeatureJson,

    @InputHint("length")
    val length:Int,

    @InputHint("chainage")
    val chainage:Int,

    @InputHint("geoLocations")
    var geoLocations:List<GeoLocationBean>?,

    @InputHint("fileFirst")
    var fileFirst: UploadFile?=null,

    @InputHint("fileSecond")
    var fileSecond: UploadFile?=null,

    @InputHint("customerId")
    var customerId:String? ,

    @InputHint("layerLabel")
    val layerLabel:String?=null,

    @InputHint("layerType")
    val layerType:String?=null

) {

    class UploadFile
}
