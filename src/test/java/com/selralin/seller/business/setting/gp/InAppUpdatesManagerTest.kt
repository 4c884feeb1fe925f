/*
 * Drives the check-for-update route from a bare AppCompat activity and expects the no-update
 * toast. The route's open() must report success. The main looper is then idled so that the queued
 * toast exists before ShadowToast reads it.
 */
package com.selralin.seller.business.setting.gp

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.router.SmartRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** IInAppUpdatesService as the registry binds it: the settings page's check for an update. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdatesManagerTest {
    @Test
    fun aUserCheckWithManualUpdatesOffTellsThereIsNoUpdate() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() creates the activity, because AppCompat widgets need an
        // AppCompat theme when they inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()

        assertTrue(SmartRouter.buildRoute(activity, "ttseller://setting/check_for_update").open())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(or.R.string.in_app_update_no_update), (ShadowToast.getLatestToast().view as TextView).text.toString())
    }
}
