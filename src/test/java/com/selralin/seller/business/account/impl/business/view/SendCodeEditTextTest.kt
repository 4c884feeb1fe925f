/*
 * Builds SendCodeEditText with only a context, inside an activity that uses the light theme, and
 * checks the text colour of its inner edit text.
 */
package com.selralin.seller.business.account.impl.business.view

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The send-code field takes the theme's text field style when none is given. */
@RunWith(RobolectricTestRunner::class)
class SendCodeEditTextTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate so the theme is in place when the field resolves its
            // default style.
            setTheme(R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun typedCodeIsDrawnInTheThemesInputColour() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val field = SendCodeEditText(activity)
        // Both sides are packed ARGB ints, with the expected one parsed by Color.parseColor.
        assertEquals(Color.parseColor("#161823"), field.binding.editText.currentTextColor)
    }
}
