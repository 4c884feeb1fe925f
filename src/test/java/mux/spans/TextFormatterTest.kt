/*
 * Formats two %s arguments that each carry a bold StyleSpan, then checks that each span moved to
 * where its argument ended up in the text.
 */
package mux.spans

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextFormatterTest {
    private fun bold(text: String) = SpannableString(text).apply {
        setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @Test
    fun argumentsKeepTheirSpansAtTheirPlaceInTheText() {
        val name = bold("Bob")
        val count = bold("3")
        val text = TextFormatter.format("Hi %s, you have %s new orders\nToday", name, count)

        assertEquals("Hi Bob, you have 3 new orders\nToday", text.toString())
        // Sorted by start, so spans[0] is the name's span and spans[1] the count's.
        val spans = text.getSpans(0, text.length, StyleSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(2, spans.size)
        // "Bob" follows "Hi " at 3 to 6; ", you have " adds 11 characters, so the count's "3" sits
        // at 17 to 18.
        assertEquals(3, text.getSpanStart(spans[0]))
        assertEquals(6, text.getSpanEnd(spans[0]))
        assertEquals(17, text.getSpanStart(spans[1]))
        assertEquals(18, text.getSpanEnd(spans[1]))
    }

}
