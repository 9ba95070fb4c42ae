package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class DistrictResponse(
    @b_2("id")
    val id: String,
    @b_2("name")
    val name: String,
    @b_2("provinceId")
    val provinceId: String
) {

    /**
     * Overrides the data class default so text rendering shows only the name.
     */
    override fun toString(): String {
        return name
    }
}
