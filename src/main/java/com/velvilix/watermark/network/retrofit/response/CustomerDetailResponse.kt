/*
 * Gson target for a customer-detail reply: a status envelope (code, message, integer timestamp,
 * pagination text) around an optional Data payload.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomerDetailResponse(
    @SerializedName("statusCode")  val statusCode: Int,
    @SerializedName("message")  val message: String,
    @SerializedName("timeStamp")  val timeStamp: Int,
    @SerializedName("data")  val data: Data?,
    @SerializedName("paginationInfo")  val paginationInfo: String?
) {

    /**
     * These fields use non-null Kotlin types, but Gson fills them by reflection, so a missing key
     * can still leave one null.
     */
    @Keep
    data class Data(
        @SerializedName("name")  val name: String,
        @SerializedName("customerNumber")  val customerNumber: String,
        @SerializedName("oldCustomerNumber")  val oldCustomerNumber: String,
        @SerializedName("fatherName")  val fatherName: String,
        @SerializedName("address")  val address: String,
        @SerializedName("zone")  val zone: String,
        @SerializedName("ward") val ward: String
    )
}
