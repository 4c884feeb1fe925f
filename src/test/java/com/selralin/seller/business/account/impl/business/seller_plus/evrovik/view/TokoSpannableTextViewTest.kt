/*
 * Checks that TokoSpannableTextView.setContentWithLink shows the content exactly as given, percent
 * sign included, with the link text at the end.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.view

import android.view.ContextThemeWrapper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TokoSpannableTextViewTest {
    @Test
    fun contentWithAPercentSignIsShownAsWrittenBeforeTheLink() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.selralin.seller.R.style.MuxTheme_App_Light)
        val view = TokoSpannableTextView(context, null)
        view.setContentWithLink("Save 10% on fees.", "Learn more")
        val text = view.text.toString()
        // Passing the text as the message shows it when the check fails; one space is expected
        // between the content and the link.
        assertTrue(text, text.startsWith("Save 10% on fees. "))
        assertTrue(text, text.endsWith("Learn more"))
    }
}
