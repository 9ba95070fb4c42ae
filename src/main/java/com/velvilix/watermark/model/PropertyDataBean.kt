/*
 * Gson-mapped property entry tied to a layer by layerId and layerCode, with label, view text, and
 * active and internal flags. Gson may still leave a non-null field null if the JSON omits it.
 */
package com.velvilix.watermark.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PropertyDataBean(
        @SerializedName("id") val id: String,
        @SerializedName("requestKey") val requestKey: String,
        @SerializedName("layerId") val layerId: String,
        @SerializedName("layerCode") val layerCode: String,
        @SerializedName("internal") val internal: Boolean,
        @SerializedName("label") val label: String,
        @SerializedName("view") val view: String,
        @SerializedName("active") val active: Boolean,
)
