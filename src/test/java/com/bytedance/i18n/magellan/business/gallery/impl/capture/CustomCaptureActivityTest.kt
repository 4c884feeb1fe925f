package com.bytedance.i18n.magellan.business.gallery.impl.capture

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import gallery.R
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomCaptureActivityTest {
    /**
     * The chooser's camera cell opens the capture page through CustomCaptureActivity.start with the
     * caller's limit; closing the page with nothing taken hands the waiting caller an empty list.
     */
    @Test
    fun closingTheCapturePageHandsBackNoImages() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answer = host.lifecycleScope.async { CustomCaptureActivity.start(host, null, null, 2) }
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CustomCaptureActivity::class.java.name, intent.component?.className)
        assertEquals(2, intent.getIntExtra("key_extra_max_select_size", 0))

        val page = Robolectric.buildActivity(CustomCaptureActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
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
}
