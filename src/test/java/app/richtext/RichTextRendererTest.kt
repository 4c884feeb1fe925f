/*
 * Renders a rich text whose origin string holds one %s placeholder and whose single styled piece
 * has a color and an action. It checks that the piece's text fills the placeholder and that
 * exactly one clickable span covers that text. It also checks that clicking the span passes the
 * action string to the listener given to render.
 */
package app.richtext

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ContextThemeWrapper
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.selralin.seller.R
import common.RichText
import common.StyleText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A rendered rich text shows its styled pieces in place, and a piece with an action runs it. */
@RunWith(RobolectricTestRunner::class)
class RichTextRendererTest {
    @Test
    fun aRenderedLinkRunsItsActionThroughTheListener() {
        val view = MuxTextView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light))
        val actions = mutableListOf<String>()
        val richText = RichText(
            originText = "Read the %s first",
            styleTexts = listOf(StyleText(text = "terms", color = "#1E6FE8", action = "ttseller://terms")),
        )
        // The listener collects each action it receives, so the list shows both which action was
        // passed and how many times.
        RichTextRenderer.render(view, richText, listener = object : RichTextRenderer.ActionListener {
            override fun onAction(action: String) {
                actions += action
            }
        })

        // The link text starts with the layout direction mark.
        assertEquals("Read the terms first", view.text.toString().replace("\u200e", ""))
        val text = view.text as Spanned
        // single() also fails the test if the render made more or fewer than one clickable span.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("terms", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().replace("\u200e", ""))
        link.onClick(view)
        assertEquals(listOf("ttseller://terms"), actions)
    }
}
