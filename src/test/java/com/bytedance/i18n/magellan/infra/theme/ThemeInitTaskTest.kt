/*
 * Runs ThemeInitTask with BaseApplication.instance set to the test app. It then builds a text with
 * font code 41 and checks that its FontSpan sets a 17dp text size and that a FixedLineHeightSpan
 * is attached.
 */
package com.bytedance.i18n.magellan.infra.theme

import android.content.res.Resources
import android.text.Spanned
import android.text.TextPaint
import android.util.TypedValue
import app.span.FixedLineHeightSpan
import app.span.FontSpan
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import mux.spans.LinkTextBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeInitTaskTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun afterTheTaskATextsFontCodeGivesItsFontSizeAndLineHeight() {
        BaseApplication.instance = app
        ThemeInitTask().run()

        // Font code 41: the font style scope maps it to font 41, which is 17dp on a 22dp line.
        val text = LinkTextBuilder().text("Orders").font(41).build(app) as Spanned
        val paint = TextPaint()
        text.getSpans(0, text.length, FontSpan::class.java).single().updateMeasureState(paint)
        // The expected size converts 17dp with the system display metrics; at a density of 1.0,
        // for example, 17dp is 17 pixels. The 0.01 tolerance absorbs float rounding.
        val metrics = Resources.getSystem().displayMetrics
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17f, metrics), paint.textSize, 0.01f)
        assertTrue(text.getSpans(0, text.length, FixedLineHeightSpan::class.java).isNotEmpty())
    }
}
