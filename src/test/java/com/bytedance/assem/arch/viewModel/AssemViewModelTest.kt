/*
 * Checks a view model that is bound to an activity's lifecycle. Both of the activity's delegates
 * are expected to return one shared instance. A property subscription should fire only when its
 * selected value changes, and only while the owner is started. An async-result subscription should
 * send each result state to its own callback. Each test builds the activity with Robolectric,
 * subscribes, changes state through the setState helpers, and then compares what was recorded.
 */
package com.bytedance.assem.arch.viewModel

import androidx.activity.ComponentActivity
import assem.viewmodel.AsyncResult
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import assem.viewmodel.Uninitialized
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import torravan.SubscribeDefaults

@RunWith(RobolectricTestRunner::class)
class AssemViewModelTest {
    /**
     * The defaults set the first delivery: count starts at 0, and load starts as Uninitialized,
     * which the async test expects no callback to report, since its event list holds only the
     * three later states.
     */
    data class CounterState(
        val count: Int = 0,
        val label: String = "",
        val load: AsyncResult<String> = Uninitialized,
    ) : ViewState

    class CounterViewModel : AssemViewModel<CounterState>() {
        override fun initialState() = CounterState()
        /**
         * setState takes a reducer on the current state, and copy keeps every field the reducer
         * does not name.
         */
        fun inc() = setState { copy(count = count + 1) }
        fun label(text: String) = setState { copy(label = text) }
        fun load(result: AsyncResult<String>) = setState { copy(load = result) }
    }

    class Host : ComponentActivity() {
        val first by assemViewModel<CounterViewModel>()
        val second by assemViewModel<CounterViewModel>()
    }

    @Test
    fun subscribersHearOfTheirPropertyOnlyWhileTheOwnerIsStarted() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val host = controller.get()
        val vm = host.first
        // Both delegates ask for the same type from the same owner, so the test expects one
        // instance rather than two.
        assertSame(vm, host.second)
        val seen = mutableListOf<Int>()
        // The current count is delivered as soon as the subscription is made, which is why seen
        // starts with 0 before any inc.
        vm.dispatcher.selectSubscribeInternal(host, CounterState::count, SubscribeDefaults.defaultConfig(), null, null) {
            seen += it
        }
        vm.inc()
        vm.label("other property") // count unchanged: no call
        assertEquals(listOf(0, 1), seen)

        // While the activity is stopped, the two incs move count from 1 to 3, but the callback
        // receives nothing.
        controller.pause().stop()
        vm.inc()
        vm.inc()
        assertEquals(listOf(0, 1), seen)
        // When the activity starts again, only the latest value 3 is delivered; the value 2 it
        // passed through is never seen.
        controller.start()
        assertEquals(listOf(0, 1, 3), seen) // only the latest value, once started again
        assertEquals(3, vm.currentState.count)

        controller.pause().stop().destroy()
        vm.inc()
        assertEquals(listOf(0, 1, 3), seen) // ended with its owner
    }

    @Test
    fun asyncSubscribeSplitsTheResultStates() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val vm = host.first
        val events = mutableListOf<String>()
        vm.asyncSubscribe(
            CounterState::load,
            host,
            onError = { events += "error:" + it.message },
            onRequest = { events += "loading" },
            onSuccess = { events += "success:$it" },
        )
        // The order loading, success:done, error:bad shows each result type reaching exactly one
        // callback, with ErrorState's exception message going to onError.
        vm.load(LoadingState())
        vm.load(SuccessState("done"))
        vm.load(ErrorState(IllegalStateException("bad")))
        assertEquals(listOf("loading", "success:done", "error:bad"), events)
    }
}
