/*
 * Runs LibraInitTask once and checks that it gives LibraSdk a base URL and sets its settings
 * reader and URL processor.
 */
package com.bytedance.i18n.magellan.infra.libra.init

import libra.LibraSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraInitTaskTest {

    @Test
    fun theTaskStartsTheSdkWithTheRegionsApiBaseUrl() {
        LibraInitTask().run()

        // The fallback region is Indonesia, which takes the rest-of-world API host.
        assertEquals("https://localhost/common", LibraSdk.text)
        // Only presence is checked here, not which reader or processor the task chose.
        assertNotNull(LibraSdk.settingsReader)
        assertNotNull(LibraSdk.urlProcessor)
    }
}
