/*
 * Exercises MuxEditTextField's rules. validateInput shows the message of the first rule that fails
 * in leadingText, in errorColor. Changing the text hides that message until the next validation.
 */
package com.bytedance.i18n.android.magellan.mux.input

import android.view.ContextThemeWrapper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MuxEditTextFieldTest {
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light
    )

    @Test
    fun aFailingRuleShowsItsMessageUntilTheTextChanges() {
        val field = MuxEditTextField(context)
        field.inputRules = listOf(
            InputRule("Enter your email") { it.isNotBlank() },
            InputRule("Not an email") { it.contains('@') }
        )

        assertFalse(field.validateInput())
        assertEquals(View.VISIBLE, field.binding.leadingText.visibility)
        assertEquals("Enter your email", field.binding.leadingText.text.toString())
        assertEquals(field.errorColor, field.binding.leadingText.currentTextColor)

        // Setting text hides the old message. Only the next validateInput shows the second rule's
        // message.
        field.setText("seller")
        assertEquals(View.GONE, field.binding.leadingText.visibility)
        assertFalse(field.validateInput())
        assertEquals("Not an email", field.binding.leadingText.text.toString())

        field.setText("seller@shop.com")
        assertTrue(field.validateInput())
        assertEquals("seller@shop.com", field.getText().toString())
    }
}
