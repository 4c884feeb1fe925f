/*
 * Inflates the address card binding into a frame. It then checks that text set through the
 * postalCode field shows in the view found by the postal_code id, so both name the same view.
 */
package com.bytedance.i18n.magellan.business.seller_info.impl.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SellerInfoAddressCardBindingTest {
    @Test
    fun thePostalCodeShowsInThePostalCodeView() {
        // Wrapped in the light theme so attributes the layout reads from the theme can resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)
        val card = FrameLayout(context)
        val binding = SellerInfoAddressCardBinding.inflate(LayoutInflater.from(context), card)
        binding.postalCode.text = "SW1A 1AA"
        assertEquals("SW1A 1AA", card.findViewById<TextView>(R.id.postal_code)!!.text.toString())
    }
}
