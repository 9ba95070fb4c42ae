/*
 * Gson-mapped project record; toString returns only projectName, so a spinner listing these
 * objects shows project names.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProjectResponse(
    @SerializedName("id")
    val id: String,

    @SerializedName("projectName")
    val projectName: String,

    @SerializedName("municipalityId")
    val municipalityId: String

){
    override fun toString(): String {
        return projectName
    }
}
