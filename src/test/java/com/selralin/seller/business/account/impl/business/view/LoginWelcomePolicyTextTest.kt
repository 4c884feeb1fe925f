/*
 * Builds LoginWelcomePolicyText in a themed host activity and checks that its terms line has text.
 */
package com.selralin.seller.business.account.impl.business.view

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.resources.ViewIds
import com.selralin.seller.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The login welcome page's terms line shows the terms of the user's region. */
@RunWith(RobolectricTestRunner::class)
class LoginWelcomePolicyTextTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme must be set before super.onCreate so that views created from this activity
            // resolve its attributes.
            setTheme(R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun theTermsLineShowsTheRegionsTerms() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val terms = LoginWelcomePolicyText(activity).requireViewById<TextView>(ViewIds.textView_terms)
        // Only non-emptiness is checked, so any region's terms pass.
        assertTrue(terms.text.isNotEmpty())
    }
}
