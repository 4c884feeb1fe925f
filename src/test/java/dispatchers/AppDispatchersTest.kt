/*
 * Checks that work sent to the app's io and compute dispatchers runs off the main thread, starting
 * from a runBlocking body that runs on Robolectric's main looper thread.
 */
package dispatchers

import android.os.Looper
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDispatchersTest {
    @Test
    fun ioAndComputeWorkLeaveTheMainThread() = runBlocking {
        val main = Thread.currentThread()
        // The body must start on the main thread, or the later comparisons against it would prove
        // nothing.
        assertEquals(Looper.getMainLooper().thread, main)
        val ioThread = withContext(AppDispatchers.io()) { Thread.currentThread() }
        assertNotSame(main, ioThread)
        assertFalse(withContext(AppDispatchers.compute()) { Looper.myLooper() == Looper.getMainLooper() })
    }
}
