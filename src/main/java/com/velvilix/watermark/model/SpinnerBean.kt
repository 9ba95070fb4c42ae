/*
 * Gson model of a dropdown: a dynamic flag, an endpoint of no fixed type, and a list of
 * display/value option pairs.
 */
package com.velvilix.watermark.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SpinnerBean(
    @SerializedName("is_dynamic") val isDynamic:Boolean,
    @SerializedName("endpoint") val endpoint:Any?,
    @SerializedName("values") val values:List<DropDownValue>
) {

    @Keep
    data class DropDownValue(
        @SerializedName("display") val display:String,
        @SerializedName("value") val value:String
    ) {
        /**
         * Shows the label, not the submitted value, wherever an option is rendered through
         * toString.
         */
        override fun toString(): String =display
    }
}
