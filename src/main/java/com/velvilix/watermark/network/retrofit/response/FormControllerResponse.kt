/*
 * Gson response model for form definitions: an envelope with status code, message and timestamp
 * carries a list of layer controllers, each describing one layer and its form fields. Every JSON
 * key is bound explicitly through SerializedName, and nested classes mirror the JSON nesting.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.velvilix.watermark.model.EditTextBean
import com.velvilix.watermark.model.SpinnerBean
import com.google.gson.annotations.SerializedName
import layer.LayerType

/**
 * Keep stops code shrinking from removing or renaming these classes and fields, so Gson can still
 * fill them reflectively; every nested class repeats it.
 */
@Keep
data class FormControllerResponse(
    @SerializedName("statusCode") val statusCode: Int,
    @SerializedName("message") val message: String,
    @SerializedName("timeStamp") val timeStamp: Int,
    @SerializedName("data") val data: List<FormController>,
) {
    /**
     * Gson does not honour Kotlin nullability, so a key missing from the JSON leaves even a
     * non-null field here null at runtime.
     */
    @Keep
    data class FormController(
        @SerializedName("layerLabel") val layerLabel: String,
        @SerializedName("layerCode") val layerCode: String,
        @SerializedName("internal") val internal: Boolean,
        @SerializedName("active") val active: Boolean,
        @SerializedName("layerType") val layerType: LayerType,
        @SerializedName("properties") val properties: List<Property>,
        @SerializedName("layerId") val layerId: String,
        @SerializedName("hasCustomer") val hasCustomer: Boolean,
    ) {
        /**
         * One form field: view holds a string naming the widget, and the three nullable widget
         * configs are null whenever their key is absent.
         */
        @Keep
        data class Property(
            @SerializedName("position") val position: String,
            @SerializedName("label") val label: String,
            @SerializedName("required") val required: Boolean,
            @SerializedName("requestKey") val requestKey: String,
            @SerializedName("view") val view: String,
            @SerializedName("input_field") val inputField: EditTextBean?,
            @SerializedName("drop_down") val dropDown: SpinnerBean?,
            @SerializedName("text_view") val textView: TextView?,
            @SerializedName("createdDate") val createdDate: String?,
        ) {
            /**
             * A text view carries a single display and value pair, plus an is_dynamic flag and an
             * optional endpoint string.
             */
            @Keep
            data class TextView(
                @SerializedName("is_dynamic") val isDynamic: Boolean,
                @SerializedName("endpoint") val endpoint: String?,
                @SerializedName("values") val values: Values
            ) {
                @Keep
                data class Values(
                    @SerializedName("display") val display: String,
                    @SerializedName("value") val value: String
                )
            }
        }
    }
}
