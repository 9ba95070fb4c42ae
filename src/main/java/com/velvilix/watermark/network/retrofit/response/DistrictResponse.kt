/*
 * Maps one district record, linked to its province through provinceId.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DistrictResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("provinceId")
    val provinceId: String
) {

    /**
     * Returns just the name, so any view that renders the object as text shows the district name.
     */
    override fun toString(): String {
        return name
    }
}
