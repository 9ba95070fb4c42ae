package app.request

import androidx.annotation.Keep
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The multipart pieces of a layer data request: the feature JSON and the two optional photos.
 */
@Keep
data class LayerFileParts(
    val json: RequestBody,
    val fileFirst: MultipartBody.Part?,
    val fileSecond: MultipartBody.Part?
)
