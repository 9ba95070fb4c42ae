package app.request

import androidx.annotation.Keep
import com.velvilix.watermark.model.GeoLocationBean
import com.velvilix.watermark.network.retrofit.request.LayerDataRequest
import com.velvilix.watermark.network.retrofit.response.LayerDataResponse
import com.velvilix.watermark.network.retrofit.response.MapPointerResponse
import layer.LayerType

/**
 * What the record form hands to the map screen for a line layer: the feature to post (new) or update (fileId set),
 * the points it already has, and its photos. The map screen tracks the line's points and then submits it.
 */
@Keep
data class LayerRequest(
    val tracking: Boolean,
    val layerLabel: String,
    val layerType: LayerType,
    val featureId: String?,
    val trackedLocation: String?,
    val hasExistingData: Boolean,
    val geoLocations: List<GeoLocationBean>?,
    val layerDataResponse: LayerDataResponse?,
    val markerData: MapPointerResponse.Data?,
    val layerDataRequest: LayerDataRequest,
    val fileId: String?,
    val fileParts: LayerFileParts
)
