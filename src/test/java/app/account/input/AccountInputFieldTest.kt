/*
 * Gives one AccountInputField two ordered rules and sets text that passes the first rule but fails
 * the second, then text that passes both, reading the tip label's visibility and message after
 * each step.
 */
package app.account.input

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-in field checks its text against its rules and shows the first failed rule's message below the box. */
@RunWith(RobolectricTestRunner::class)
class AccountInputFieldTest {

    @Test
    fun theFirstFailedRuleShowsItsMessageAndAnEditHidesIt() {
        val field = AccountInputField(RuntimeEnvironment.getApplication())
        field.inputRules = listOf(
            InputRule("Enter an email") { it.isNotEmpty() },
            InputRule("Enter a valid email") { it.contains('@') },
        )
        // "seller" is non-empty but has no '@', so the first rule passes and the second rule's
        // message is the one expected.
        field.setText("seller")

        assertFalse(field.checkInputIsValid())
        val tip = field.binding.accountEditTextLabel
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("Enter a valid email", tip.text.toString())

        // The tip is read before checkInputIsValid runs again, so it is the edit itself that hides
        // the tip.
        field.setText("seller@example.com")
        assertEquals(View.GONE, tip.visibility)
        assertTrue(field.checkInputIsValid())
    }
}
