/*
 * Checks two MUX widgets. MuxTextView maps a numeric font code to a size and typeface from one of
 * two scales, and a code in neither scale changes nothing. A MuxButton with a
 * DebounceClickListener lets one click through per interval, and a loading button refuses clicks
 * and shows LOADING_TEXT until loading ends.
 */
package com.bytedance.i18n.android.magellan.mux.input

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MuxViewsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * textSize is in pixels, so expected sizes are sp values times scaledDensity; for example,
     * 16sp expects 16 × scaledDensity.
     */
    private val density = context.resources.displayMetrics.scaledDensity

    @Test
    fun fontCodesPickSizeAndWeightFromTheirScale() {
        val text = MuxTextView(context)
        // Two digits: main scale, 5th size (16sp), weight 2 (medium).
        text.setMuxFont(52)
        assertEquals(16 * density, text.textSize, 0.01f)
        assertEquals(Typeface.create("sans-serif-medium", Typeface.NORMAL), text.typeface)
        // Three digits: alternative scale, 6th size (13sp), weight 1.
        text.muxFont = 601
        assertEquals(13 * density, text.textSize, 0.01f)
        // A code outside both scales leaves the size as it was.
        text.setMuxFont(99)
        // The size is still the 13sp left by code 601.
        assertEquals(13 * density, text.textSize, 0.01f)
    }

    @Test
    fun debouncedClickFiresOnceWithinTheInterval() {
        var clicks = 0
        val button = MuxButton(context)
        // The interval is 300 ms.
        button.setOnClickListener(object : DebounceClickListener(300L) {
            override fun onDebounceClick(view: View?) {
                clicks++
            }
        })
        button.performClick()
        // The second click comes within 300 ms of the first, so it is dropped.
        button.performClick()
        assertEquals(1, clicks)
        // Advancing the main looper's clock by 300 ms ends the interval, so the next click goes
        // through.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        button.performClick()
        assertEquals(2, clicks)
        // A loading button takes no clicks and shows the ellipsis in place of its text.
        button.text = "Submit"
        button.setLoading(true)
        // The interval is passed again first, so it is the loading state, not the debounce, that
        // refuses this click.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // performClick returns false because no listener handled the click.
        assertFalse(button.performClick())
        assertEquals(MuxButton.LOADING_TEXT, button.text.toString())
        button.setLoading(false)
        assertEquals("Submit", button.text.toString())
        // Still 2: the click made while loading never reached onDebounceClick.
        assertEquals(2, clicks)
    }
}
