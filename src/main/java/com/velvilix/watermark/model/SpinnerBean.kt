package com.velvilix.watermark.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as InputHint

@Keep
data class SpinnerBean(
    @InputHint("is_dynamic") val isDynamic:Boolean,
    @InputHint("endpoint") val endpoint:Any?,
    @InputHint("values") val values:List<DropDownValue>
) {

    @Keep
    data class DropDownValue(
        @InputHint("display") val display:String,
        @InputHint("value") val value:String
    ) {
        /**
         * Returns only display, so a view rendering items by toString shows labels, not values.
         */
        override fun toString(): String =display
    }
}
