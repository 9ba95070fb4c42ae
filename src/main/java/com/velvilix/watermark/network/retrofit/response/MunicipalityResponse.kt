/*
 * Holds one municipality read from JSON, linked to its district by districtId.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MunicipalityResponse(
    @SerializedName(value = "id")
    val id: String,
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "districtId")
    val districtId: String
) {
    /**
     * Turning it into text shows only the name.
     */
    override fun toString(): String {
        return name
    }
}
