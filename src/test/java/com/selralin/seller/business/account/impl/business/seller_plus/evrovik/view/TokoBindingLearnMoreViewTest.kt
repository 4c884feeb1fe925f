package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.view

import android.view.ContextThemeWrapper
import app.resources.ResourceIds
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TokoBindingLearnMoreViewTest {
    @Test
    fun messageEndsWithTheLearnMoreLink() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.selralin.seller.R.style.MuxTheme_App_Light)
        val view = TokoBindingLearnMoreView(context, null)
        val link = context.getString(ResourceIds.learnMoreLink)
        assertTrue(view.text.startsWith(context.getString(ResourceIds.learnMoreMessage)))
        assertTrue(view.text.endsWith(link))
        assertTrue(view.movementMethod != null)
    }
}
