package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class LayerListResponse(
    @b_2(value = "statusCode")
    val statusCode: Int,
    @b_2(value = "message")
    val message: String,
    @b_2(value = "timeStamp")
    val timeStamp: Int,
    @b_2(value = "data")
    val `data`: List<Data>,
    @b_2(value = "paginationInfo")
    val paginationInfo: Any?,
) {
    @Keep
    data class Data(
        @b_2(value = "layerLabel")
        val layerLabel: String,
        @b_2(value = "layerId")
        val layerId: String
    ) {
        /**
         * Text form is the label alone; layerId is dropped from it but still counts in equality.
         */
        override fun toString(): String {
            return layerLabel
        }
    }
}
