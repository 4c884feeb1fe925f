/*
 * Robolectric tests of ExpandableTextView, built from an attribute set that gives its text and a
 * three-line limit. The first test attaches the view to an activity and taps it through real touch
 * events. After each tap it reads the subtitle's line limit and ellipsis and the title's label.
 * The second test checks only the folded state that the constructor sets.
 */
package com.selralin.seller.business.auto_generate.view.components

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The expandable text starts at its layout's text and line count; a tap shows it all, another folds it back. */
@RunWith(RobolectricTestRunner::class)
class ExpandableTextViewTest {

    /** A finger's tap on the middle of [target], handed to the window as a touch goes: its clickable parent takes it. */
    private fun tap(activity: Activity, target: View) {
        // Takes the target's centre in window coordinates; the touch goes to the decor view so the
        // hierarchy routes it as it would a finger.
        val at = IntArray(2)
        target.getLocationInWindow(at)
        val x = at[0] + target.width / 2f
        val y = at[1] + target.height / 2f
        val now = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up event comes 50 ms after the down at the same point, a short press that counts as
        // a click.
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        // View posts its click on ACTION_UP, so the listener runs only once the looper idles.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTapExpandsTheTextAndAnotherFoldsItBack() {
        // The theme wrapper lets the custom attribute and the Mux styles resolve outside an
        // activity.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.text, "Selling points")
            .addAttribute(android.R.attr.maxLines, "3")
            .build()
        val view = ExpandableTextView(context, attrs)
        assertEquals("Selling points", view.binding.subtitle.text.toString())
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        page.setContentView(view)
        // Idling lets the attached view lay out, so the tap lands on measured bounds.
        shadowOf(Looper.getMainLooper()).idle()

        // before the first tap the toggle shows its icon
        tap(page, view.binding.icon)
        // Integer.MAX_VALUE lines and no ellipsis mean the whole text shows.
        assertEquals(Integer.MAX_VALUE, view.binding.subtitle.maxLines)
        assertEquals(null, view.binding.subtitle.ellipsize)
        assertEquals("Expand", view.binding.title.text.toString())

        // The title also takes a tap, and this one folds the text back to three lines ending in an
        // ellipsis.
        tap(page, view.binding.title)
        assertEquals(3, view.binding.subtitle.maxLines)
        assertEquals(TextUtils.TruncateAt.END, view.binding.subtitle.ellipsize)
        assertEquals("Collapse", view.binding.title.text.toString())
    }

    @Test
    fun theTextStartsFoldedAtTheLayoutsLineCount() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.text, "Selling points")
            .addAttribute(android.R.attr.maxLines, "3")
            .build()
        val view = ExpandableTextView(context, attrs)

        // The text is folded from the start, before any tap or layout.
        assertEquals(3, view.binding.subtitle.maxLines)
        assertEquals(TextUtils.TruncateAt.END, view.binding.subtitle.ellipsize)
    }
}
