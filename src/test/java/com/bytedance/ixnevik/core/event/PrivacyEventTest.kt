package com.bytedance.ixnevik.core.event

import bridge.value.FieldValueType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pipeline.DirectValue

@RunWith(RobolectricTestRunner::class)
class PrivacyEventTest {

    @Test
    fun anEventCarriesTheSharedContextItsTriggerAndItsCallSiteFields() {
        val event = PrivacyEvent("4387", "Network")
        // The pipeline config's defaults leave field validation off, so an unregistered call-site
        // field is kept.
        event.addCallSiteInfo("domain", DirectValue(FieldValueType.String, "api.example"))

        assertEquals("api.example", event.query("domain")?.getValue())
        assertEquals("4387", event.query("trigger_id")?.getValue())
        assertEquals("Network", event.query("trigger_biz")?.getValue())
        // Snapshotted from the process-wide context when the event was made.
        assertEquals("5.22.0.1-bugfix", event.query("sdk_version")?.getValue())
        assertNull(event.query(null))
        assertNull(event.query("missing"))
    }
}
