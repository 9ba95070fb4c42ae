package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as InputHint

/**
 * data may be null, so a reply with only statusCode and message can still be represented; check it
 * before reading customer fields.
 */
@Keep
data class CustomerDetailResponse(
    @InputHint("statusCode")  val statusCode: Int,
    @InputHint("message")  val message: String,
    @InputHint("timeStamp")  val timeStamp: Int,
    @InputHint("data")  val data: Data?,
    @InputHint("paginationInfo")  val paginationInfo: String?
) {

    @Keep
    data class Data(
        @InputHint("name")  val name: String,
        @InputHint("customerNumber")  val customerNumber: String,
        @InputHint("oldCustomerNumber")  val oldCustomerNumber: String,
        @InputHint("fatherName")  val fatherName: String,
        @InputHint("address")  val address: String,
        @InputHint("zone")  val zone: String,
        @InputHint("ward") val ward: String
    )
}
