/*
 * Checks ActivityTracker by driving Robolectric activities through their lifecycles while a
 * StackListener records the events it receives. Each listener is added before any activity starts
 * and removed in finally, because the tracker is reached statically and outlives a single test.
 * The steps must stay in order: the second setup makes that activity top and the first previous,
 * and destroying the second makes the first top again. Stopping the last started activity is what
 * puts the app in the background.
 */
package app.activity

import android.app.Activity
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {
    @Test
    fun keepsTheStackAndReportsBackgroundAndForeground() {
        // The Application's start tracks its activities (ActivityStackInitTask, in the init graph).
        val events = ArrayList<String>()
        // Only three callbacks are overridden here and only one in the next test, so every other
        // StackListener member must have a default body for these objects to compile.
        val listener = object : ActivityTracker.StackListener {
            override fun onForeground(isCold: Boolean) { events.add("foreground") }
            override fun onEnterBackground() { events.add("background") }
            override fun onAllActivitiesDestroyed(lastActivity: Activity) { events.add("all destroyed") }
        }
        ActivityTracker.addListener(listener)
        try {
            val first = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            val second = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            assertSame(second.get(), ActivityTracker.getTopActivity())
            assertSame(first.get(), ActivityTracker.getPreviousActivity())

            // Destroying the top activity leaves the first one tracked as top, read here through
            // the property form.
            second.pause().stop().destroy()
            assertSame(first.get(), ActivityTracker.topActivity)
            first.pause().stop()
            // The background state is reached on stop, before the last destroy.
            assertTrue(ActivityTracker.isAppInBackground())
            first.destroy()

            // Two starts give a single foreground event, the first activity's stop gives
            // background, and its destroy, as the last one, gives all destroyed.
            assertEquals(listOf("foreground", "background", "all destroyed"), events)
            assertEquals(0, ActivityTracker.getActivityArray().size)
        } finally {
            ActivityTracker.removeListener(listener)
        }
    }

    @Test
    fun reportsEnterForegroundWhenComingBackNotOnEachStart() {
        val events = ArrayList<String>()
        val listener = object : ActivityTracker.StackListener {
            override fun onEnterForeground() { events.add("enter foreground") }
        }
        ActivityTracker.addListener(listener)
        try {
            val first = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            // The first activity's setup brings the app to the foreground once.
            assertEquals(listOf("enter foreground"), events)
            val second = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            // A second start while already in the foreground adds no event.
            assertEquals(listOf("enter foreground"), events)
            second.pause().stop().destroy()
            first.pause().stop().destroy()
        } finally {
            ActivityTracker.removeListener(listener)
        }
    }
}
