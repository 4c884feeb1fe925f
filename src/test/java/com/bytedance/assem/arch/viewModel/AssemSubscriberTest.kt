/*
 * Tests subscribing to a view model from an activity through IVMSubscriber. selectSubscribe on
 * count delivers the current value and then each change to count; a change to label adds nothing.
 * After the activity is destroyed, further changes no longer reach the subscriber.
 */
package com.bytedance.assem.arch.viewModel

import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssemSubscriberTest {
    data class CountState(val count: Int = 0, val label: String = "") : ViewState

    class CountViewModel : AssemViewModel<CountState>() {
        override fun initialState() = CountState()
        fun inc() = setState { copy(count = count + 1) }
        fun label(text: String) = setState { copy(label = text) }
    }

    /** A screen subscribing as AbsAssemActivity does, through IVMSubscriber's members. */
    class Screen : ComponentActivity(), IVMSubscriber {
        val vm by assemViewModel<CountViewModel>()
        val seen = mutableListOf<Int>()

        fun watch() {
            vm.selectSubscribe(CountState::count) { seen += it }
        }
    }

    @Test
    fun stateReachesTheSubscriberUntilItIsDestroyed() {
        val controller = Robolectric.buildActivity(Screen::class.java).setup()
        val screen = controller.get()
        screen.watch()
        screen.vm.inc()
        // Only label changes here, count stays 1, so nothing new is delivered.
        screen.vm.label("other property")
        assertEquals(listOf(0, 1), screen.seen)

        controller.pause().stop().destroy()
        // The activity is destroyed, so this inc is expected to leave seen at 0 and 1.
        screen.vm.inc()
        assertEquals(listOf(0, 1), screen.seen)
    }
}
