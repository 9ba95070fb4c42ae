package request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import types.ListViewKind

/**
 * Body of the legend save call: the legend's id and its new look.
 */
@Keep
data class LegendRequest(
    @SerializedName("id") val legendId: String,
    @SerializedName("shape") val shape: ListViewKind,
    @SerializedName("color") val color: String?,
    @SerializedName("lineSize") val lineSize: Int,
    @SerializedName("lineColor") val lineColor: String?
)
