/*
 * Asks the PixelCopy entry, with a cert, to copy an activity window into a bitmap. It then lets
 * the main looper deliver the result callback. It checks that the copy succeeded and that exactly
 * one checked end event was reported.
 */
package com.bytedance.bpea.entry.api.screen.shot

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import auth.AuthEventReporter
import com.bytedance.bpea.basics.findCert
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen copy through the BPEA entry is checked with its cert and copies the window. */
@RunWith(RobolectricTestRunner::class)
class PixelCopyEntryTest {
    @Test
    fun aCertifiedWindowCopyIsCheckedAndCopied() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val earlier = AuthEventReporter.events().size
        var result: Int? = null

        // The destination is an 8 by 8 ARGB bitmap, and the callback only stores the result code.
        // It is given a main-looper Handler, so delivery waits until that looper runs.
        PixelCopyEntry.request(activity.window, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
            { result = it }, Handler(Looper.getMainLooper()), findCert("bpea_screenshot_cert", 3))
        // Idling the main looper runs the posted callback, so result is set before the assertions
        // read it.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(PixelCopy.SUCCESS, result)
        assertEquals(listOf("PixelCopy_request:true"),
            AuthEventReporter.events().drop(earlier).filter { it.phase == "end" }.map { "${it.token}:${it.checked}" })
    }
}
