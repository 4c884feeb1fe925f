package com.selralin.seller.business.onelink

import com.jalnemex.debug.ui.AlertManager
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The shop link's empty page: once shown it becomes the alerts' current page and closes itself. */
@RunWith(RobolectricTestRunner::class)
class EmptyActivityTest {
    @Test
    fun theEmptyPageClosesItselfOnceResumed() {
        val activity = Robolectric.buildActivity(EmptyActivity::class.java).setup().get()

        assertTrue(activity.isFinishing)
        assertSame(activity, AlertManager.currentActivity)
    }
}
