package com.velvilix.watermark.network.retrofit.response

import androidx.annotation.Keep
import com.velvilix.watermark.model.EditTextBean
import com.velvilix.watermark.model.SpinnerBean
import com.google.gson.annotations.SerializedName as b_2
import layer.LayerType

@Keep
data class FormControllerResponse(
    @b_2("statusCode") val statusCode: Int,
    @b_2("message") val message: String,
    @b_2("timeStamp") val timeStamp: Int,
    @b_2("data") val data: List<FormController>,
) {
    @Keep
    data class FormController(
        @b_2("layerLabel") val layerLabel: String,
        @b_2("layerCode") val layerCode: String,
        @b_2("internal") val internal: Boolean,
        @b_2("active") val active: Boolean,
        @b_2("layerType") val layerType: LayerType,
        @b_2("properties") val properties: List<Property>,
        @b_2("layerId") val layerId: String,
        @b_2("hasCustomer") val hasCustomer: Boolean,
    ) {
        /**
         * inputField, dropDown, textView and createdDate are nullable, so any of them may be
         * absent; position is a String, not a number.
         */
        @Keep
        data class Property(
            @b_2("position") val position: String,
            @b_2("label") val label: String,
            @b_2("required") val required: Boolean,
            @b_2("requestKey") val requestKey: String,
            @b_2("view") val view: String,
            @b_2("input_field") val inputField: EditTextBean?,
            @b_2("drop_down") val dropDown: SpinnerBean?,
            @b_2("text_view") val textView: TextView?,
            @b_2("createdDate") val createdDate: String?,
        ) {
            /**
             * endpoint is nullable but values is not.
             */
            @Keep
            data class TextView(
                @b_2("is_dynamic") val isDynamic: Boolean,
                @b_2("endpoint") val endpoint: String?,
                @b_2("values") val values: Values
            ) {
                @Keep
                data class Values(
                    @b_2("display") val display: String,
                    @b_2("value") val value: String
                )
            }
        }
    }
}
