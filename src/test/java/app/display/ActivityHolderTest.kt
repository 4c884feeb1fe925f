package app.display

import android.app.Activity
import app.activity.ActivityTracker
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The screen sizes read the window of the activity that was resumed last. */
@RunWith(RobolectricTestRunner::class)
class ActivityHolderTest {

    @Test
    fun theHeldActivityIsTheOneResumedLast() {
        ActivityTracker.init(RuntimeEnvironment.getApplication())
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(second.get(), ActivityHolder.getActivity())

        // The page on top closes: the one below it comes back.
        second.pause().stop().destroy()
        first.resume()
        assertSame(first.get(), ActivityHolder.getActivity())
    }
}
