/*
 * Wraps a status envelope around a list of items that each have a name and an id.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExistingDataListResponse(
    @SerializedName("statusCode")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("timeStamp")
    val timeStamp: Int,
    @SerializedName("data")
    val data: List<ExistingDataList>
) {
    @Keep
    data class ExistingDataList(
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: String
    ) {

        /**
         * Returns the name alone, so list views that render items as text show names while the
         * item still carries its id.
         */
        override fun toString(): String {
            return name
        }
    }
}
