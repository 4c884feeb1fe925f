/*
 * Starts a wait for a SecondVerifyEvent of scene risk_2020 on the main dispatcher, then posts
 * events through the application-scoped bus, idling the main looper after each post. An event of
 * another scene must leave the wait pending; the matching one must resume it, carrying its success
 * flag and data map.
 */
package account.login

import android.os.Looper
import app.global.AppHolder
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import verify.SecondVerifyEvent

/** The sign-in's risk check waits, as its wrapper does, for the verify screen of its own scene. */
@RunWith(RobolectricTestRunner::class)
class VerifyEventWaitTest {

    @Test
    fun theWaitEndsOnlyWithTheEventOfItsOwnScene() {
        AppHolder.init(RuntimeEnvironment.getApplication())
        val bus = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
        var received: SecondVerifyEvent? = null
        CoroutineScope(Dispatchers.Main).launch {
            received = coroutineScope {
                // waitEventCoroutine, launched inside the same coroutineScope, resumes the
                // continuation; received is set only once both finish.
                suspendCancellableCoroutine<SecondVerifyEvent> { cont ->
                    launch { waitEventCoroutine(cont, "risk_2020") }
                }
            }
        }
        // Runs the dispatched coroutines so the wait is in place before the first post.
        shadowOf(Looper.getMainLooper()).idle()

        bus.postEvent(SecondVerifyEvent::class.java.name, SecondVerifyEvent("risk_2032", true, false), 0L)
        shadowOf(Looper.getMainLooper()).idle()
        // Still null, so the risk_2032 event did not resume the wait.
        assertNull(received)

        bus.postEvent(
            SecondVerifyEvent::class.java.name,
            SecondVerifyEvent("risk_2020", true, false, mapOf("ticket" to "t-1")),
            0L,
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, received?.isSuccess)
        assertEquals("t-1", received?.data?.get("ticket"))
    }
}
