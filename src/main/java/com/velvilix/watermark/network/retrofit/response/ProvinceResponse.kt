/*
 * Gson-mapped province record; toString returns provinceName, so a spinner listing these objects
 * shows province names.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProvinceResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("provinceName")
    val provinceName: String
) {
    override fun toString(): String {
        return provinceName
    }
}
