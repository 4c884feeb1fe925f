package com.bytedance.i18n.magellan.business.gallery.impl.capture

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import gallery.R
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class CustomCaptureActivityTest {
    /**
     * The chooser's camera cell opens the capture page through CustomCaptureActivity.start with the
     * caller's limit; closing the page with nothing taken hands the waiting caller an empty list.
     */
    private fun openPage(host: FragmentActivity): ActivityController<CustomCaptureActivity> {
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CustomCaptureActivity::class.java.name, intent.component?.className)
        assertEquals(2, intent.getIntExtra("key_extra_max_select_size", 0))
        return Robolectric.buildActivity(CustomCaptureActivity::class.java, intent).setup().also {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun closingTheCapturePageHandsBackNoImages() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answer = host.lifecycleScope.async { CustomCaptureActivity.start(host, null, null, 2) }
        shadowOf(Looper.getMainLooper()).idle()
        val page = openPage(host)
        page.get().window.decorView.requireViewById<View>(R.id.capture_close_btn).performClick()
        assertTrue(page.get().isFinishing)
        page.pause().stop().destroy()

        // The page reads its captured list off the main thread before it posts it to the caller.
        val deadline = System.currentTimeMillis() + 10_000
        while (!answer.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(emptyList<Any>(), answer.getCompleted())
    }

    /**
     * A tap on the shooting area opens the system camera (MediaStore.ACTION_IMAGE_CAPTURE) on a new
     * file of the capture provider; a cancelled camera adds nothing to the list.
     */
    @Test
    fun aTapOnTheShootingAreaOpensTheSystemCamera() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.lifecycleScope.async { CustomCaptureActivity.start(host, null, null, 2) }
        shadowOf(Looper.getMainLooper()).idle()
        val page = openPage(host)
        page.get().window.decorView.requireViewById<View>(R.id.preview_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val camera = shadowOf(page.get()).nextStartedActivityForResult
        assertNotNull(camera)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val output = IntentCompat.getParcelableExtra(camera.intent, MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("com.selralin.seller.capture.fileprovider", output.authority)

        shadowOf(page.get()).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.INVISIBLE, page.get().window.decorView.requireViewById<View>(R.id.g_capture_bottom_bar).visibility)
    }
}
