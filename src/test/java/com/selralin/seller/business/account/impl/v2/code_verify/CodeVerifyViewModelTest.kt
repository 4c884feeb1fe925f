/*
 * Robolectric test of CodeVerifyViewModel.sendCode with a counting strategy. After each call the
 * test idles the main looper, then reads the send state, the countdown and the strategy's call
 * count. The steps run in a fixed order: a failed send, a successful one that starts a 60 s
 * countdown, a resend inside the countdown, and a resend after the strategy's id changes.
 */
package com.selralin.seller.business.account.impl.v2.code_verify

import android.os.Looper
import androidx.activity.ComponentActivity
import assem.viewmodel.ErrorState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.assemViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The code page asks its strategy for a code once per countdown and target. */
@RunWith(RobolectricTestRunner::class)
class CodeVerifyViewModelTest {

    class Host : ComponentActivity() {
        /**
         * The view model comes from the assem delegate and is scoped to this activity.
         */
        val vm by assemViewModel<CodeVerifyViewModel>()
    }

    /**
     * sends counts every sendCode call and fail switches its result; id is a var so the test can
     * change the target.
     */
    private class CountingStrategy(override var id: String) : VerifyStrategy {
        var sends = 0
        var fail = false
        override suspend fun sendCode(): VerifyStrategy.VerifyResult {
            sends++
            return if (fail) VerifyStrategy.VerifyResult(false, Unit, IllegalStateException("rejected"))
            else VerifyStrategy.VerifyResult(true, Unit, null)
        }
        override suspend fun verifyCode(code: String) = VerifyStrategy.VerifyResult(true, Unit, null)
    }

    @Test
    fun aResendWithinTheCountdownReusesTheCodeUntilTheTargetChanges() {
        val vm = Robolectric.buildActivity(Host::class.java).setup().get().vm
        val strategy = CountingStrategy("seller@example.com").apply { fail = true }
        vm.strategy = strategy
        val looper = shadowOf(Looper.getMainLooper())

        vm.sendCode()
        looper.idle()
        val failed = vm.currentState.sendCodeState as ErrorState
        assertEquals("rejected", failed.error.message)
        // A failed send starts no countdown.
        assertEquals(0, vm.currentState.countDown)

        // A failed send leaves no countdown, so the next tap reaches the strategy.
        strategy.fail = false
        vm.sendCode()
        looper.idle()
        assertEquals(2, strategy.sends)
        assertEquals(60, vm.currentState.countDown)
        looper.idleFor(Duration.ofSeconds(1))
        // One second of looper time takes the countdown from 60 to 59.
        assertEquals(59, vm.currentState.countDown)

        vm.sendCode()
        looper.idle()
        // Inside the countdown the strategy is not called again, yet the send state still reports
        // success.
        assertEquals(2, strategy.sends)
        assertTrue(vm.currentState.sendCodeState is SuccessState)

        strategy.id = "+6281234567"
        vm.sendCode()
        looper.idle()
        // A new id sends a code at once, even though the countdown is still running.
        assertEquals(3, strategy.sends)
    }
}
