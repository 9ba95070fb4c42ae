package app.callbacks

import com.velvilix.watermark.network.retrofit.response.LayerDataResponse
import kotlinx.coroutines.delay

/**
 * Waits one second, then passes the response to the repository.
 */
suspend fun layerDetailCoroutine(mapRepository: listeners.MapRepository, response: LayerDataResponse) {
    delay(1000L)
    mapRepository.onLayerDetail(response)
}
