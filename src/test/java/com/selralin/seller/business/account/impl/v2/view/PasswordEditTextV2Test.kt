/*
 * Robolectric tests of PasswordEditTextV2 set as an activity's content. Typing fills the label
 * under the field with the password rules, a clickable span at the label's end opens a sheet, and
 * an eye icon toggles masking. Host applies the Mux theme before super.onCreate so views built
 * afterwards resolve that theme's attributes.
 */
package com.selralin.seller.business.account.impl.v2.view

import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import validation.InputRules

/** The v2 password field lists the password rules under itself as the user types. */
@RunWith(RobolectricTestRunner::class)
class PasswordEditTextV2Test {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.selralin.seller.R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun typingListsTheRulesAndTheCharactersIconOpensTheirSheet() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val field = PasswordEditTextV2(activity)
        activity.setContentView(field)
        // The field starts masked.
        assertTrue(field.input.transformationMethod is PasswordTransformationMethod)

        field.setText("abc")
        val tip = field.binding.accountEditTextLabel
        assertEquals(View.VISIBLE, tip.visibility)
        // Rules are separated by a carriage return and line feed; for "abc" there are two lines,
        // the length rule first and the special-characters rule second.
        val lines = tip.text.toString().split("\r\n")
        assertEquals(2, lines.size)
        // trim() drops padding around the length rule's line before the suffix check.
        assertTrue(lines[0].trim().endsWith(InputRules.lengthRule().description))
        assertTrue(lines[1].contains(InputRules.specialCharRule().description))

        // The special-characters line ends with an info icon that opens the list of characters.
        val text = tip.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        // The one span ends at the text's last character, so the icon is the label's final
        // element.
        assertEquals(text.length, text.getSpanEnd(link))
        link.onClick(tip)
        // The sheet is added by a fragment transaction, which commits only once the looper idles.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("appendCharExplainIcon") is MuxSheet)

        // The confirm field turns the list off.
        val repeat = PasswordEditTextV2(activity).apply { showCheckRules = false }
        repeat.setText("abc")
        assertEquals(View.GONE, repeat.binding.accountEditTextLabel.visibility)
    }

    @Test
    fun theFirstTapOnTheEyeShowsThePasswordAndTheSecondHidesIt() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val field = PasswordEditTextV2(activity)
        activity.setContentView(field)
        field.setText("abc")
        val eye = field.findIconByTag("eye")!!

        eye.performClick()
        // A null transformation method shows the text as typed; the second click puts
        // PasswordTransformationMethod back.
        assertNull(field.input.transformationMethod)
        eye.performClick()
        assertTrue(field.input.transformationMethod is PasswordTransformationMethod)
    }
}
