/*
 * Gson fills these classes from the legend service's JSON by their @SerializedName keys, so the
 * list under "data" lands in items, which @JvmField exposes to Java as a plain field. @Keep stops
 * the shrinker from removing or renaming the classes.
 */
package legend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import types.ListViewKind

/**
 * Response class for the legend service: one legend per layer.
 */
@Keep
data class LegendData(
    @SerializedName("statusCode") val statusCode: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("timeStamp") val timeStamp: Int,
    @JvmField @SerializedName("data") val items: List<Item>?,
    @SerializedName("paginationInfo") val paginationInfo: Any?
) {
    @Keep
    data class Item(
        @SerializedName("id") val id: String?,
        @SerializedName("layerId") val layerId: String?,
        @SerializedName("shape") val shape: ListViewKind?,
        @SerializedName("color") val color: String?,
        @SerializedName("lineSize") val lineSize: Int,
        @SerializedName("lineColor") val lineColor: String?
    )
}
