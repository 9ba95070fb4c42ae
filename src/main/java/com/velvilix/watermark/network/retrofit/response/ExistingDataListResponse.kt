package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ExistingDataListResponse(
    @b_2("statusCode")
    val statusCode: Int,
    @b_2("message")
    val message: String,
    @b_2("timeStamp")
    val timeStamp: Int,
    @b_2("data")
    val data: List<ExistingDataList>
) {
    @Keep
    data class ExistingDataList(
        @b_2("name")
        val name: String,
        @b_2("id")
        val id: String
    ) {

        /**
         * Replaces the generated all-fields string, so an item shown as text displays only its
         * name.
         */
        override fun toString(): String {
            return name
        }
    }
}
