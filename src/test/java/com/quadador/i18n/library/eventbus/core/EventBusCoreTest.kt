/*
 * Checks that the application-scoped event bus delivers a posted event only to the observers
 * registered under its class name key. Both observers are bound to a set-up activity at STARTED
 * and run on Dispatchers.Main.immediate. Idling the main looper lets them subscribe before the
 * post, and lets the delivery run after it.
 */
package com.quadador.i18n.library.eventbus.core

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import app.global.AppHolder
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventBusCoreTest {
    private class Refresh(val id: Int)
    private class Close

    @Test
    fun postedEventReachesItsSubscribersOnly() {
        // AppHolder is given the application before the provider is asked for the bus.
        AppHolder.init(RuntimeEnvironment.getApplication())
        val bus = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val refreshed = mutableListOf<Int>()
        var closed = 0
        bus.observeEvent(owner, Refresh::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { e: Refresh ->
            refreshed += e.id
        }
        bus.observeEvent(owner, Close::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: Close ->
            closed++
        }
        // Without this idle, the observers may not be collecting yet when the event is posted.
        shadowOf(Looper.getMainLooper()).idle()

        // Posted under Refresh's key with a delay of 0, so only the Refresh observer should see id
        // 7 and closed stays 0.
        bus.postEvent(Refresh::class.java.name, Refresh(7), 0L)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(7), refreshed)
        assertEquals(0, closed)
        // the same bus instance serves every caller of the provider
        assertEquals(bus, ApplicationScopeViewModelProvider.get(EventBusCore::class.java))
    }
}
