package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.velvilix.watermark.model.EditTextBean
import com.velvilix.watermark.model.SpinnerBean
import com.google.gson.annotations.SerializedName as InputHint
import layer.LayerType

/***
 * Response class for Form Detail Service
 */

@Keep
data class FormDetailResponse(
    @InputHint("statusCode")
    val statusCode: Int,
    @InputHint("message")
    val message: String,
    @InputHint("timeStamp")
    val timeStamp: Int,
    @InputHint("data")
    val data: FormController?
) {
    /**
     * data is nullable on the outer response, so callers must handle a missing controller;
     * properties itself is non-null but may be empty.
     */
    @Keep
    data class FormController(
        @InputHint("layerLabel")
        val layerLabel: String,
        @InputHint("layerCode")
        val layerCode: String,
        @InputHint("internal")
        val internal: Boolean,
        @InputHint("active")
        val active: Boolean,
        @InputHint("layerType")
        val layerType: LayerType,
        @InputHint("properties")
        val properties: List<Property>,
        @InputHint("layerId")
        val layerId: String,
        @InputHint("hasCustomer")
        val hasCustomer: Boolean
    ) {
        /**
         * Nothing here ties view to one of inputField, dropDown or textView; all three are
         * nullable, so any of them may be absent.
         */
        @Keep
        data class Property(
            @InputHint("position")
            val position: Int,
            @InputHint("label")
            val label: String,
            @InputHint("required")
            val required: Boolean,
            @InputHint("requestKey")
            val requestKey: String,
            @InputHint("view")
            val view: String,
            @InputHint("input_field")
            val inputField: EditTextBean?,
            @InputHint("drop_down")
            val dropDown: SpinnerBean?,
            @InputHint("text_view")
            val textView: TextView?
        ) {
            /**
             * Inside Property this name refers to this nested class, not the Android widget;
             * endpoint is nullable while values is non-null.
             */
            @Keep
            data class TextView(
                @InputHint("is_dynamic")
                val isDynamic: Boolean,
                @InputHint("endpoint")
                val endpoint: String?,
                @InputHint("values")
                val values: Values
            ) {
                @Keep
                data class Values(
                    @InputHint("display")
                    val display: String,
                    @InputHint("value")
                    val value: String
                )
            }
        }
    }
}
