/*
 * Builds tips bars on an AppCompat light context and checks the texts they lay out and the link
 * action. For two styles it also checks the contrast between the title colour and the background.
 */
package com.bytedance.i18n.magellan.mux_business.tipsbar

import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.View
import androidx.core.graphics.ColorUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MuxTipsBarTest {
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light
    )

    @Test
    fun showsTitleContentAndLinkAndRunsTheLinkAction() {
        var taps = 0
        val bar = MuxTipsBar(context)
        // The arguments are the content, the title, the link text and the tap action.
        bar.setContent("Your shop is under review.", "Review", "Details") { taps++ }

        assertEquals(View.VISIBLE, bar.binding.titleView.visibility)
        assertEquals("Review", bar.binding.titleView.text.toString())
        val text = bar.binding.subtitleView.text.toString()
        // The content is followed by a space and then the link text.
        assertTrue(text.startsWith("Your shop is under review. "))
        assertTrue(text.contains("Details"))
        // A tap on the bar itself runs the link action once.
        bar.performClick()
        assertEquals(1, taps)

        bar.setContent("Saved.")
        // Without a title, the title view is gone rather than just empty.
        assertEquals(View.GONE, bar.binding.titleView.visibility)
    }

    @Test
    fun theWarningAndSuccessStylesDrawTheirTextReadablyOnTheirGround() {
        for (style in listOf(1, 2)) {
            val bar = MuxTipsBar(context).apply { this.style = style }
            bar.setContent("Your shop is under review.", "Review")
            val ground = (bar.background as GradientDrawable).color!!.defaultColor
            // The title and the bar's solid fill must have a contrast ratio of at least 3 to 1.
            assertTrue(ColorUtils.calculateContrast(bar.binding.titleView.currentTextColor, ground) >= 3.0)
        }
    }
}
