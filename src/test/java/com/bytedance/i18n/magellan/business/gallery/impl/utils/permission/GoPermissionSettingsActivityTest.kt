package com.bytedance.i18n.magellan.business.gallery.impl.utils.permission

import android.Manifest
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.res.ResourceIds
import gallery.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class GoPermissionSettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = GoPermissionSettingsActivity.PermissionPageData(
        listOf(Manifest.permission.CAMERA), "Camera",
        GoPermissionSettingsActivity.getDeniedPermissionName(listOf(Manifest.permission.CAMERA)),
        "no_camera_access_page", "change_settings_for_camera",
    )

    private fun open(): Pair<Deferred<Boolean>, ActivityController<GoPermissionSettingsActivity>> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answer = host.lifecycleScope.async { GoPermissionSettingsActivity.start(host, data) }
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(GoPermissionSettingsActivity::class.java.name, intent.component?.className)
        return answer to Robolectric.buildActivity(GoPermissionSettingsActivity::class.java, intent).setup()
    }

    /** The page's finish is posted to a waiting call on the bus; it is repeated until the call (subscribed off the main thread) has it. */
    private fun awaitAnswer(answer: Deferred<Boolean>, finish: () -> Unit): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!answer.isCompleted && System.currentTimeMillis() < deadline) {
            finish()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return answer.getCompleted()
    }

    /**
     * A denied camera opens the page with the denied permissions' names; once access is granted in
     * the system settings, coming back to the page closes it and the waiting caller gets true.
     */
    @Test
    fun grantedInSettingsAnswersTrue() {
        val (answer, page) = open()
        val root = page.get().window.decorView
        assertEquals("1. " + app.getString(ResourceIds.permission_camera),
            root.requireViewById<TextView>(R.id.permission_names).text.toString())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(awaitAnswer(answer) { page.pause().resume() })
        assertTrue(page.get().isFinishing)
    }

    /** Closing the page with access still denied answers false. */
    @Test
    fun closedWhileDeniedAnswersFalse() {
        val (answer, page) = open()
        assertEquals(false, awaitAnswer(answer) { page.get().onBackPressed() })
    }
}
