package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.velvilix.watermark.model.PropertyDataBean
import com.velvilix.watermark.network.retrofit.request.LayerDataRequest
import com.google.gson.annotations.SerializedName as InputHint

/***
 * Response class for Layer Data Service
 */
@Keep
data class LayerDataResponse(
    @InputHint("statusCode")
    val statusCode: Int,
    @InputHint("message")
    val message: String,
    @InputHint("timeStamp")
    val timeStamp: Int,
    @InputHint("data")
    val data: LayerData?
) {
    /**
     * layerData reuses the request type LayerDataRequest, so changing that request class also
     * changes what this response holds.
     */
    @Keep
    data class LayerData(
        @InputHint("layerData")
        val layerData: LayerDataRequest,
        @InputHint("propertyData")
        val propertyData: List<PropertyDataBean>
    )
}
