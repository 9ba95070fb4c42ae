/*
 * Models the JSON body of the form detail service, which Gson fills by the @SerializedName keys.
 * Status fields wrap an optional FormController describing one layer and its list of Property
 * entries, each with a position. Each Property can hold an input field, drop-down or text-view
 * configuration, and any of these may be null. @Keep stops shrinking from removing or renaming the
 * classes and fields that this mapping depends on.
 */
package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.velvilix.watermark.model.EditTextBean
import com.velvilix.watermark.model.SpinnerBean
import com.google.gson.annotations.SerializedName
import layer.LayerType

/***
 * Response class for Form Detail Service
 */

@Keep
data class FormDetailResponse(
    @SerializedName("statusCode")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("timeStamp")
    val timeStamp: Int,
    @SerializedName("data")
    val data: FormController?
) {
    @Keep
    data class FormController(
        @SerializedName("layerLabel")
        val layerLabel: String,
        @SerializedName("layerCode")
        val layerCode: String,
        @SerializedName("internal")
        val internal: Boolean,
        @SerializedName("active")
        val active: Boolean,
        @SerializedName("layerType")
        val layerType: LayerType,
        @SerializedName("properties")
        val properties: List<Property>,
        @SerializedName("layerId")
        val layerId: String,
        @SerializedName("hasCustomer")
        val hasCustomer: Boolean
    ) {
        /**
         * Nothing here checks which of inputField, dropDown and textView is filled, so callers
         * must handle all three being null.
         */
        @Keep
        data class Property(
            @SerializedName("position")
            val position: Int,
            @SerializedName("label")
            val label: String,
            @SerializedName("required")
            val required: Boolean,
            @SerializedName("requestKey")
            val requestKey: String,
            @SerializedName("view")
            val view: String,
            @SerializedName("input_field")
            val inputField: EditTextBean?,
            @SerializedName("drop_down")
            val dropDown: SpinnerBean?,
            @SerializedName("text_view")
            val textView: TextView?
        ) {
            /**
             * Gson builds objects without running Kotlin constructors, so values can end up null
             * despite its non-null type if the JSON omits it.
             */
            @Keep
            data class TextView(
                @SerializedName("is_dynamic")
                val isDynamic: Boolean,
                @SerializedName("endpoint")
                val endpoint: String?,
                @SerializedName("values")
                val values: Values
            ) {
                @Keep
                data class Values(
                    @SerializedName("display")
                    val display: String,
                    @SerializedName("value")
                    val value: String
                )
            }
        }
    }
}
