/*
 * Builds the mock menu with Robolectric, clicks its three buttons in turn, and checks that each
 * click starts a different mock activity. The expected list is in the same order as the clicked
 * ids, so if two buttons swap targets the comparison fails.
 */
package com.jalnemex.debug.ui

import android.widget.Button
import com.jalnemex.debug.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sandbox mock menu: each button opens its mock screen. */
@RunWith(RobolectricTestRunner::class)
class MockActivityTest {

    @Test
    fun eachButtonOpensItsMockScreen() {
        val activity = Robolectric.buildActivity(MockActivity::class.java).setup().get()
        val opened = listOf(R.id.btn_mock_system_api, R.id.btn_mock_network, R.id.btn_mock_app2app).map { id ->
            activity.findViewById<Button>(id)!!.performClick()
            // nextStartedActivity takes the intent off the shadow's queue, so each read sees only
            // the activity that this click started.
            shadowOf(activity).nextStartedActivity.component!!.className
        }
        assertEquals(
            listOf(SystemAPIMockActivity::class.java.name, NetworkMockActivity::class.java.name, App2AppMockActivity::class.java.name),
            opened
        )
    }
}
