package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class MunicipalityResponse(
    @b_2(value = "id")
    val id: String,
    @b_2(value = "name")
    val name: String,
    @b_2(value = "districtId")
    val districtId: String
) {
    /**
     * Text form is the name alone, but equality compares id, name and districtId.
     */
    override fun toString(): String {
        return name
    }
}
