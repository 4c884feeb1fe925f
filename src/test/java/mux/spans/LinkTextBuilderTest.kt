/*
 * Builds a link with LinkTextBuilder and checks the resulting Spanned directly. It expects one
 * ClickableSpan over the whole text that draws in the colour resolved from the given resource and
 * runs the onClick lambda.
 */
package mux.spans

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.widget.TextView
import com.bytedance.i18n.magellan.infra.mux.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LinkTextBuilderTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun aLinkIsDrawnInItsColourResourceAndItsClickRunsTheAction() {
        var clicks = 0
        val link = LinkTextBuilder()
            .text("Contact us")
            .font(61)
            .onClick { clicks++ }
            .color(R.color.mux_button_primary)
            .build(ctx) as Spanned

        // Only the end of the text is checked here; the span bounds below still require the span
        // to start at 0 and reach the last character.
        assertTrue(link.toString().endsWith("Contact us"))
        // single fails unless there is exactly one ClickableSpan.
        val span = link.getSpans(0, link.length, ClickableSpan::class.java).single()
        assertEquals(0, link.getSpanStart(span))
        assertEquals(link.length, link.getSpanEnd(span))

        val paint = TextPaint()
        span.updateDrawState(paint)
        assertEquals(ctx.getColor(R.color.mux_button_primary), paint.color)

        // Any view will do, since only the click count is checked.
        span.onClick(TextView(ctx))
        assertEquals(1, clicks)
    }
}
