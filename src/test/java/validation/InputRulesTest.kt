/*
 * Checks the rules InputRules builds for the password and email fields: each rule is a label plus
 * a validator predicate over a string, and the test probes strings just inside and just outside
 * each limit.
 */
package validation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputRulesTest {
    @Test
    fun passwordAndEmailRulesRejectWhatTheFieldsMustNotAccept() {
        val length = InputRules.passwordLength()
        // Length is tested at its edges: 7 characters fail, 8 pass, and four characters repeated
        // six times, 24 in all, fail above the range.
        assertFalse(length.validator("Ab1!xyz"))
        assertTrue(length.validator("Ab1!xyzw"))
        assertFalse(length.validator("Ab1!".repeat(6)))
        assertEquals("8 to 20 characters", length.label)

        val chars = InputRules.specialCharRule()
        assertFalse(chars.validator("abcdefg1"))
        assertFalse(chars.validator("abcdefg!"))
        assertTrue(chars.validator("abcdef1!"))
        // The password fields find this rule by its label to add the explanation link.
        assertEquals(chars.label, InputRules.passwordCharacters().label)

        assertTrue(InputRules.emailFormat().validator("seller@example.com"))
        assertFalse(InputRules.emailFormat().validator("seller@"))
        assertFalse(InputRules.EMAIL_NO_SPACE.validator("sel ler@example.com"))
    }
}
