/*
 * Checks that PrefsStore's shared instance drops a put made before init, so get returns the
 * default "none", and keeps a put made after init with the application.
 */
package app.prefs.store

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsStoreTest {
    @Test
    fun aWriteBeforeInitIsDroppedAndOneAfterItIsKept() {
        val store = PrefsStore.getShared()
        store.put("greeting", "hi")
        assertEquals("none", store.get("greeting", "none"))

        store.init(RuntimeEnvironment.getApplication())
        store.put("greeting", "hello")
        assertEquals("hello", store.get("greeting", "none"))
    }
}
