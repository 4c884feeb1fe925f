/*
 * Robolectric tests of SaveProgressView, built on a themed context with no window; its timed hide
 * is driven by advancing main-looper time.
 */
package com.selralin.seller.business.auto_generate.view.components

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import com.selralin.seller.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The save banner of the generated-video preview: progress while uploading, then "saved" until it fades out. */
@RunWith(RobolectricTestRunner::class)
class SaveProgressViewTest {
    @Test
    fun showsUploadProgressThenSavedAndHidesItselfAfterTheDelay() {
        val view = SaveProgressView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light))
        assertEquals(View.GONE, view.visibility)

        view.showUploadProgress(42)
        assertEquals(View.VISIBLE, view.visibility)
        // The percent is shown as given, and the icon stays hidden while uploading.
        assertEquals("Uploading 42%", view.binding.textView.text.toString())
        assertEquals(View.GONE, view.binding.iconView.visibility)

        view.showSaved()
        assertEquals("Saved", view.binding.textView.text.toString())
        assertEquals(View.VISIBLE, view.binding.iconView.visibility)

        // The banner is still shown 2.9 s after showSaved and gone by 3.9 s, so the hide ends
        // within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(View.VISIBLE, view.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun aNewUploadSoonAfterSavedKeepsTheBannerShown() {
        val view = SaveProgressView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light))
        view.showSaved()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

        // An upload starts 1 s after showSaved and then 4 s more pass, beyond the point where the
        // saved banner alone would be gone. The banner stays fully opaque with the new progress,
        // so the earlier pending hide does not act on it.
        view.showUploadProgress(7)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(1f, view.alpha, 0f)
        assertEquals("Uploading 7%", view.binding.textView.text.toString())
    }
}
