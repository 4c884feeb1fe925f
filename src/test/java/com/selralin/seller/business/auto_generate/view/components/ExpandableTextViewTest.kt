package com.selralin.seller.business.auto_generate.view.components

import android.text.TextUtils
import android.view.ContextThemeWrapper
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The expandable text starts at its layout's text and line count; a tap shows it all, another folds it back. */
@RunWith(RobolectricTestRunner::class)
class ExpandableTextViewTest {

    @Test
    fun aTapExpandsTheTextAndAnotherFoldsItBack() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.text, "Selling points")
            .addAttribute(android.R.attr.maxLines, "3")
            .build()
        val view = ExpandableTextView(context, attrs)
        assertEquals("Selling points", view.binding.subtitle.text.toString())

        view.binding.container.performClick()
        assertEquals(Integer.MAX_VALUE, view.binding.subtitle.maxLines)
        assertEquals(null, view.binding.subtitle.ellipsize)
        assertEquals("Expand", view.binding.title.text.toString())

        view.binding.container.performClick()
        assertEquals(3, view.binding.subtitle.maxLines)
        assertEquals(TextUtils.TruncateAt.END, view.binding.subtitle.ellipsize)
        assertEquals("Collapse", view.binding.title.text.toString())
    }
}
