/*
 * Inflates the recommend cell in the app's light theme and drives its PulseTagV2 tag through type,
 * text, icon, enabled flag and icon hiding. The tag's background fill is compared with the pair
 * that PulseTagV2.getColor gives for a style, where first is the fill and second is the text
 * colour. The cell's tip text is expected to start empty.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding

import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.bytedance.i18n.android.magellan.pulse.tag.PulseTagV2
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pulsetag.TagStyle

/** The recommend cell inflates its tag and text, and the tag takes the colours of the style the cell sets. */
@RunWith(RobolectricTestRunner::class)
class ChatRecommendCellBindingTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)

    @Test
    fun bindsTagAndTextAndTheTagShowsItsStyle() {
        val binding = ChatRecommendCellBinding.inflate(LayoutInflater.from(context), null, false)
        val tag = binding.tagView
        tag.setTagType(TagStyle.POSITIVE)
        tag.setTagText("Top")
        tag.setIcon(View(context))
        assertEquals("Top", tag.getTagText().toString())
        // Destructures the style's pair in order: fill first, then text colour.
        val (fill, text) = PulseTagV2.getColor(context, TagStyle.POSITIVE)
        // The cast fails the test unless the background is a GradientDrawable; defaultColor is
        // read from its colour state list.
        assertEquals(fill, (tag.background as GradientDrawable).color!!.defaultColor)
        // The two styles must differ, otherwise the match above would prove nothing about the type
        // that was set.
        assertNotEquals(fill, PulseTagV2.getColor(context, TagStyle.NEGATIVE).first)
        tag.setTagEnabled(false)
        // Disabling the tag moves its fill away from the style's colour.
        assertNotEquals(fill, (tag.background as GradientDrawable).color!!.defaultColor)
        tag.hideIcon()
        assertEquals(0, binding.tip.text.length)
        // A second lookup for the same style gives the same text colour.
        assertEquals(text, PulseTagV2.getColor(context, TagStyle.POSITIVE).second)
    }
}
