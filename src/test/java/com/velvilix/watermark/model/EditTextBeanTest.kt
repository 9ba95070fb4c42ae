/*
 * Parses a form-detail reply with Gson. It checks that the input field's snake_case server keys,
 * such as input_field, max_length and invalid_message, land in the bean's fields. It also checks
 * that "number" and "LINE" become enum values, and that a key the reply lacks stays null.
 */
package com.velvilix.watermark.model

import app.ui.InputTypes
import com.google.gson.Gson
import com.velvilix.watermark.network.retrofit.response.FormDetailResponse
import layer.LayerType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EditTextBeanTest {
    @Test
    fun inputFieldJsonParsesWithItsServerKeys() {
        val json = """{"statusCode":200,"message":"ok","timeStamp":1,"data":{"layerLabel":"Poles","layerCode":"P",
            "internal":false,"active":true,"layerType":"LINE","properties":[{"label":"Height","requestKey":"height",
            "input_field":{"digits":"0123456789","max_length":"4","invalid_message":"Numbers only","hint":"Height",
            "input_type":"number","min":"1"}}]}}"""
        val response = Gson().fromJson(json, FormDetailResponse::class.java)
        assertEquals(LayerType.LINE, response.data!!.layerType)
        val field = response.data!!.properties[0].inputField!!
        assertEquals(InputTypes.InputType.NUMBER, field.inputType)
        // Limits in the reply are strings and stay strings: max_length "4" reads as "4".
        assertEquals("4", field.maxLength)
        assertEquals("Numbers only", field.invalidMessage)
        assertEquals("1", field.min)
        assertNull(field.max)
    }
}
