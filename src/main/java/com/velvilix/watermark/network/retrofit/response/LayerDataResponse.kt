/*
 * Models the JSON body of the layer data service: status fields around an optional LayerData that
 * pairs a layer record with its list of PropertyDataBean values.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.velvilix.watermark.model.PropertyDataBean
import com.velvilix.watermark.network.retrofit.request.LayerDataRequest
import com.google.gson.annotations.SerializedName

/***
 * Response class for Layer Data Service
 */
@Keep
data class LayerDataResponse(
    @SerializedName("statusCode")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("timeStamp")
    val timeStamp: Int,
    @SerializedName("data")
    val data: LayerData?
) {
    /**
     * The layer record reuses the LayerDataRequest type, so changing that request class also
     * changes how this response is parsed.
     */
    @Keep
    data class LayerData(
        @SerializedName("layerData")
        val layerData: LayerDataRequest,
        @SerializedName("propertyData")
        val propertyData: List<PropertyDataBean>
    )
}
