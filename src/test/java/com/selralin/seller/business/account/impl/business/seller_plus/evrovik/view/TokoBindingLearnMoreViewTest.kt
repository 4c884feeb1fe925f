/*
 * Builds TokoBindingLearnMoreView in code under the app's light theme. It checks that the text is
 * the learn-more message followed by the link, with one clickable span that reaches the end of the
 * text.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.view

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ContextThemeWrapper
import app.resources.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TokoBindingLearnMoreViewTest {
    @Test
    fun messageEndsWithTheTappableLearnMoreLink() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.selralin.seller.R.style.MuxTheme_App_Light)
        val view = TokoBindingLearnMoreView(context, null)
        val link = context.getString(ResourceIds.learnMoreLink)
        assertTrue(view.text.startsWith(context.getString(ResourceIds.learnMoreMessage)))
        assertTrue(view.text.endsWith(link))
        // A TextView passes taps to a ClickableSpan only through a movement method, so without one
        // the link would not respond.
        assertTrue(view.movementMethod != null)
        // The link's colour comes from the theme's link colour attribute; without it no click span is set.
        val text = view.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals(text.length, text.getSpanEnd(spans[0]))
        // Confirms that the span's range covers the link's text.
        assertTrue(text.subSequence(text.getSpanStart(spans[0]), text.length).endsWith(link))
    }
}
