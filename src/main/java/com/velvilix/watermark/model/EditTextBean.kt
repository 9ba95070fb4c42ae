/*
 * Gson-mapped setup for one text input field. max_length, max and min arrive as strings and must
 * be parsed by callers, and max, min and regExp may be absent.
 */
package com.velvilix.watermark.model

import androidx.annotation.Keep
import app.ui.InputTypes
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by their SerializedName keys.
 */
@Keep
data class EditTextBean(
        @SerializedName("digits") val digits: String,
        @SerializedName("max_length") val maxLength: String,
        @SerializedName("invalid_message") val invalidMessage: String,
        @SerializedName("hint") val hint: String,
        @SerializedName("input_type") val inputType: InputTypes.InputType,
        @SerializedName("max") val max: String?,
        @SerializedName("min") val min: String?,
        @SerializedName("regExp") val regExp: String?,
)
