/*
 * Describes a layer-list reply that Gson builds from JSON: a status envelope holding label and id
 * pairs for layers, plus pagination details with no fixed type.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LayerListResponse(
    @SerializedName(value = "statusCode")
    val statusCode: Int,
    @SerializedName(value = "message")
    val message: String,
    @SerializedName(value = "timeStamp")
    val timeStamp: Int,
    @SerializedName(value = "data")
    val `data`: List<Data>,
    @SerializedName(value = "paginationInfo")
    val paginationInfo: Any?,
) {
    /**
     * Each entry pairs the label shown to users with the layerId that identifies the layer.
     */
    @Keep
    data class Data(
        @SerializedName(value = "layerLabel")
        val layerLabel: String,
        @SerializedName(value = "layerId")
        val layerId: String
    ) {
        /**
         * Turning an entry into text gives only its label, so the id never appears there.
         */
        override fun toString(): String {
            return layerLabel
        }
    }
}
