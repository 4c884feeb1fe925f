/*
 * Starts a one-second ValueAnimator under Robolectric and cancels it, then checks that the
 * listener's close action ran exactly once, even though cancel is followed by the end callback.
 */
package popup

import android.animation.ValueAnimator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomCallbackListenerTest {

    @Test
    fun aSlideCancelledMidwayRunsTheCloseActionOnce() {
        var closes = 0
        val slide = ValueAnimator.ofFloat(0f, 1f).setDuration(1_000)
        slide.addListener(BottomCallbackListener { closes++ })

        slide.start()
        slide.cancel()

        assertEquals(1, closes)
    }
}
