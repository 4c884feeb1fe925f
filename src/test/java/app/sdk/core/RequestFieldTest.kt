package app.sdk.core

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.requestvalidator.Request

@RunWith(RobolectricTestRunner::class)
class RequestFieldTest {

    @Test
    fun theMaskedFieldsOfARequestAreReportedUnderTheirFlags() {
        val http = Request.Http(
            7, "https://shop.example:8443/api?x=1&x=2", "GET", null, mapOf("Accept" to listOf("json"))
        )
        val fields = RequestField.fieldsFor(
            RequestField.Host.flag or RequestField.Port.flag or RequestField.Header.flag or
                RequestField.QueryParams.flag or RequestField.Path.flag or RequestField.DataFlowId.flag
        )
        assertEquals(
            mapOf("1" to "shop.example", "4" to "8443", "16" to "/api", "64" to "7", "128" to "Accept:json", "256" to "x=1&x=2"),
            RequestField.toParamMap(fields, http)
        )

        // An SDK call's parameters are reported as JSON; fields of other request kinds are skipped.
        val sdk = Request.SDK(7, "pay", "charge", mapOf("amount" to 3))
        val sdkMap = RequestField.toParamMap(RequestField.fieldsFor(RequestField.SdkParams.flag or RequestField.Host.flag), sdk)
        assertEquals(setOf("8192"), sdkMap.keys)
        assertEquals(3, JSONObject(sdkMap.getValue("8192")).getInt("amount"))
    }
}
