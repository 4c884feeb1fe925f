/*
 * Formats a {name} placeholder with a bold argument that holds < and &, then checks the text and
 * where its StyleSpan lands.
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
class MuxFormatterTest {
    /**
     * Puts the whole text under one bold StyleSpan.
     */
    private fun bold(text: String) = SpannableString(text).apply {
        setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @Test
    fun anArgumentWithALessThanSignOrAnAmpersandShowsAsTypedWithItsSpan() {
        val text = MuxFormatter.format("Hi {name}!", mapOf("name" to bold("a<b & c")))

        assertEquals("Hi a<b & c!", text.toString())
        val span = text.getSpans(0, text.length, StyleSpan::class.java).single()
        // "Hi " is 3 characters and "a<b & c" is 7, so the span runs from 3 to 10.
        assertEquals(3, text.getSpanStart(span))
        assertEquals(10, text.getSpanEnd(span))
    }
}
