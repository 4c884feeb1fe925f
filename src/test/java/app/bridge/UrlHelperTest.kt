/*
 * Checks that UrlHelper's hash entry reads its value from whichever OrbuCodeConfig the holder
 * currently returns: first the built-in one, then a registered copy with a changed hash. Reset
 * runs in finally so later tests see the built-in config again.
 */
package app.bridge

import app.sdk.core.OrbuConfigHolder
import config3.OrbuCodeConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlHelperTest {

    @Test
    fun theMetadataHashFollowsTheRunningOrbuCode() {
        val holder = OrbuConfigHolder()
        val builtIn = holder.get() as OrbuCodeConfig
        // valueProvider is asked on each read, so registering a new config changes the answer
        // without rebuilding the entry.
        assertEquals(builtIn.orbuHash, UrlHelper.HashEntry.instance.valueProvider())
        holder.register(builtIn.copy(orbuHash = "5f2c"))
        try {
            assertEquals("orbuHash" to "5f2c", UrlHelper.HashEntry.instance.let { it.name to it.valueProvider() })
        } finally {
            holder.reset()
        }
    }
}
