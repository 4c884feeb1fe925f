/*
 * Drives SendCodeViewModel's countdown from a host activity under Robolectric. It moves the paused
 * main looper's clock ahead to check three things: the count drops by one each second, a new start
 * replaces the running count, and the count halts at zero.
 */
package com.selralin.seller.business.account.impl.business.code

import android.os.Looper
import androidx.activity.ComponentActivity
import com.bytedance.assem.arch.viewModel.assemViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SendCodeViewModelTest {
    /**
     * A bare activity that owns the view model through assemViewModel; reading sendCodeVM after
     * setup returns the instance bound to this activity.
     */
    class Host : ComponentActivity() {
        val sendCodeVM by assemViewModel<SendCodeViewModel>()
    }

    /**
     * idleFor moves the main looper's clock ahead and runs every task due in that span, so ticks
     * posted on the main thread fire without real waiting.
     */
    private fun waitSeconds(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun countDownStepsOncePerSecondToZeroAndANewCountReplacesTheRunningOne() {
        val vm = Robolectric.buildActivity(Host::class.java).setup().get().sendCodeVM
        vm.startCountDown(3)
        assertEquals(3, vm.currentState.countDown)
        waitSeconds(1)
        assertEquals(2, vm.currentState.countDown)

        // Restarting at 5 while 2 remains: after 2 s it reads 3, not 0, so the old count no longer
        // ticks. Three more seconds reach 0, and 2 further seconds leave it there.
        vm.startCountDown(5)
        assertEquals(5, vm.currentState.countDown)
        waitSeconds(2)
        assertEquals(3, vm.currentState.countDown)
        waitSeconds(3)
        assertEquals(0, vm.currentState.countDown)
        waitSeconds(2)
        assertEquals(0, vm.currentState.countDown)
    }
}
