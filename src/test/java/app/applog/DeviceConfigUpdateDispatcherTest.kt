/*
 * Checks that DeviceConfigUpdateDispatcher passes each device-id change to its listeners in the
 * order they were added, and that one listener can remove itself during a call without the others
 * missing that call. Each Recorder appends "name did" to a shared list, so the final list shows
 * both who heard which id and in what order.
 */
package app.applog

import app.device.RegionListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceConfigUpdateDispatcherTest {

    /**
     * Open so the test can subclass it; the config callbacks are empty because only id changes are
     * recorded.
     */
    private open class Recorder(val told: MutableList<String>, val name: String) : RegionListener {
        override fun onDeviceConfigChanged(success: Boolean, noPreviousDid: Boolean) {}
        override fun onDeviceConfigFinished(success: Boolean) {}
        override fun onDeviceIdChanged(did: String?, iid: String?) {
            told += "$name $did"
        }
    }

    /** As DeviceRegisterManager's listener does: told of the first device id, it removes itself. */
    @Test
    fun aListenerThatRemovesItselfWhenToldIsToldOnceAndTheOthersStillHearOfTheId() {
        val told = mutableListOf<String>()
        val once = object : Recorder(told, "once") {
            override fun onDeviceIdChanged(did: String?, iid: String?) {
                super.onDeviceIdChanged(did, iid)
                // Removal happens inside the dispatch; "always" must still hear the same id
                // afterwards.
                DeviceConfigUpdateDispatcher.removeListener(this)
            }
        }
        val always = Recorder(told, "always")
        DeviceConfigUpdateDispatcher.addListener(once)
        DeviceConfigUpdateDispatcher.addListener(always)
        try {
            DeviceConfigUpdateDispatcher.onDeviceIdChanged("1", "2")
            DeviceConfigUpdateDispatcher.onDeviceIdChanged("3", "4")
        } finally {
            // Only "always" is removed here, since "once" has already removed itself; this keeps
            // either of them from hearing later tests.
            DeviceConfigUpdateDispatcher.removeListener(always)
        }
        // First call: once logs 1 and leaves, then always logs 1. Second call: only always logs 3.
        // The iid values are never logged.
        assertEquals(listOf("once 1", "always 1", "always 3"), told)
    }
}
