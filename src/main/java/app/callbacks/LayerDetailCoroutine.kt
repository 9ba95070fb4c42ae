/*
 * Hands a layer data response to the map repository's onSuccess one second later, from a coroutine
 * started on the main dispatcher.
 */
package app.callbacks

import com.velvilix.watermark.network.retrofit.response.LayerDataResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun layerDetailCoroutine(mapRepository: app.listeners.MapRepository, response: LayerDataResponse) {
    // delay suspends the coroutine rather than blocking the main thread while it waits.
    delay(1000L)
    mapRepository.onSuccess(response)
}

/**
 * Runs layerDetailCoroutine on the main thread.
 */
fun launchLayerDetail(mapRepository: app.listeners.MapRepository, response: LayerDataResponse) {
    CoroutineScope(Dispatchers.Main).launch { layerDetailCoroutine(mapRepository, response) }
}
