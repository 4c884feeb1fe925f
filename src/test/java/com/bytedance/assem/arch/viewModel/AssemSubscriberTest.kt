package com.bytedance.assem.arch.viewModel

import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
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

    class Screen : AbsAssemActivity() {
        val vm by assemViewModel<CountViewModel>()
        val seen = mutableListOf<Int>()
        val seenPairs = mutableListOf<String>()

        fun watch() {
            vm.selectSubscribe(CountState::count) { seen += it }
            vm.selectSubscribe(CountState::count, CountState::label) { c, l -> seenPairs += "$c$l" }
        }
    }

    @Test
    fun stateReachesTheSubscriberUntilItIsDestroyed() {
        val controller = Robolectric.buildActivity(Screen::class.java).create().start()
        val screen = controller.get()
        screen.watch()
        screen.vm.inc()
        screen.vm.label("a")
        assertEquals(listOf(0, 1), screen.seen)
        assertEquals(listOf("0", "1", "1a"), screen.seenPairs)

        controller.stop().destroy()
        screen.vm.inc()
        assertEquals(listOf(0, 1), screen.seen)
        assertEquals(listOf("0", "1", "1a"), screen.seenPairs)
    }
}
