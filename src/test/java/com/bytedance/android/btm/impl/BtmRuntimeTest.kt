package com.bytedance.android.btm.impl

import android.app.Activity
import activity.tracker.ActivitySwitchListener
import activity.tracker.LegacyActivityTracker
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BtmRuntimeTest {

    @Test
    fun theRuntimesTrackerTellsItsListenersOfEachSwitchAndKeepsItsTimes() {
        val tracker = BtmRuntime.strategy
        // Tracker mode 0 (the default settings) is the legacy tracker.
        assertSame(LegacyActivityTracker, tracker)
        // The tracker is the process's: an activity that an earlier test left resumed would count as on top, which a new process has none of.
        LegacyActivityTracker::class.java.getDeclaredField("lastResumedHash").apply { isAccessible = true }.setInt(LegacyActivityTracker, 0)
        val switches = mutableListOf<String>()
        tracker.addListener(object : ActivitySwitchListener {
            override fun onForeground(activity: Activity) { switches += "foreground" }
            override fun onBackground(activity: Activity) { switches += "background" }
        })
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker)
        val start = System.currentTimeMillis() - 1

        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(tracker.isForeground())
        assertTrue(controller.get() in BtmServiceImpl.appStatusObserver.activityStack)
        controller.pause().stop()
        assertFalse(tracker.isForeground())
        controller.start().resume()
        assertTrue(tracker.isForeground())

        assertEquals(listOf("foreground", "background", "foreground"), switches)
        // The one background stretch is kept with the time the app came back.
        val times = tracker.getSwitchTimeMap(start, Long.MAX_VALUE)
        assertEquals(1, times.size)
        val (left, back) = times.entries.single().toPair()
        assertTrue(back >= left)
    }
}
