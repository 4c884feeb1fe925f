/*
 * Runs the viewer's edit flow across two activities. The viewer opens on one JPEG written to the
 * cache dir, and its edit button starts an intent for the crop page. The crop page, once its
 * thumbnail list has loaded, confirms back to the viewer. waitFor polls both the main looper and
 * the wall clock because parts of the flow run on background threads. Each activity is torn down
 * in a finally block, so a failed assertion still destroys it.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.viewer

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.ImageCropperActivity
import gallery.R
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.IdRes

@RunWith(RobolectricTestRunner::class)
class ImageViewerEditTest {
    /**
     * Polls for up to ten seconds and then asserts the condition, so a timeout fails the test
     * instead of passing silently.
     */
    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < deadline) {
            // idleFor also advances the looper clock so delayed posts run, while the sleep gives
            // background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    /**
     * The viewer's edit button (can_edit) hands its images to the selector, which opens the crop
     * page on them; the crop's confirm gives the viewer its images back and closes it.
     */
    @Test
    fun theEditButtonOpensTheCropPageAndItsConfirmClosesTheViewerWithTheImages() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "viewed.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val url = Uri.fromFile(photo).toString()
        // image_list is a JSON array of entries that each hold a url_list; can_edit is passed as
        // the string 1.
        val intent = Intent(app, ImageViewerActivity::class.java)
            .putExtra("image_list", """[{"url_list":["$url"]}]""")
            .putExtra("can_edit", "1")
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup()
        try {
            viewer.get().requireViewById<View>(IdRes.edit).performClick()
            waitFor { shadowOf(viewer.get()).peekNextStartedActivity() != null }
            val cropIntent = shadowOf(viewer.get()).nextStartedActivity
            assertEquals(ImageCropperActivity::class.java.name, cropIntent.component?.className)

            val crop = Robolectric.buildActivity(ImageCropperActivity::class.java, cropIntent).setup()
            try {
                // the crop page reads its images on a background thread: its confirm sends what it has read
                val thumbnails = crop.get().window.decorView.requireViewById<RecyclerView>(R.id.rv_thumbnails)
                waitFor { thumbnails.adapter?.itemCount == 1 }
                crop.get().window.decorView.requireViewById<View>(R.id.mb_submit).performClick()
                waitFor { viewer.get().isFinishing }
                // After the confirm, the viewer's media list holds exactly the one viewed file's
                // uri.
                assertEquals(listOf(url), viewer.get().mediaList!!.map { it.uri.toString() })
            } finally {
                crop.pause().stop().destroy()
            }
        } finally {
            viewer.pause().stop().destroy()
        }
    }
}
