package validation

import android.util.Patterns
import app.registry.ServiceRegistry
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider

/**
 * The checks that the sign-in and password fields run on their text, each labelled with the line
 * that the field shows for it. A password takes 8 to 20 characters with letters, digits and a
 * special character; an email address must be well formed and hold no space.
 */
object InputRules {
    private val SPECIAL = Regex("[^A-Za-z0-9\\s]")

    @JvmField
    val EMAIL_NO_SPACE: InputRule = InputRule(label(R.string.mux_rule_email_no_space)) { it.none(Char::isWhitespace) }

    /** Letters, digits and the standard (printable ASCII) symbols, no space: an email address's characters. */
    @JvmField
    val ALPHABET_DIGIT_WITHOUT_SPACE_AND_STANDARD_SYMBOLS: InputRule =
        InputRule(label(R.string.mux_rule_email_format)) { text -> text.all { it in '!'..'~' } }

    private fun label(res: Int): String = ServiceRegistry.first(
        IAppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
    ).context.getString(res)

    fun lengthRule(): InputRule = InputRule(label(R.string.mux_rule_password_length)) { it.length in 8..20 }

    fun specialCharRule(): InputRule = InputRule(label(R.string.mux_rule_password_chars)) { text ->
        text.any(Char::isLetter) && text.any(Char::isDigit) && SPECIAL.containsMatchIn(text)
    }

    fun emailRule(): InputRule = InputRule(label(R.string.mux_rule_email_format)) {
        Patterns.EMAIL_ADDRESS.matcher(it.trim()).matches()
    }

    /** An account is an email address or a phone number: some text, with no space in it. */
    fun accountInputRule(): InputRule = InputRule(label(R.string.mux_rule_account_input)) { text ->
        text.isNotBlank() && text.trim().none(Char::isWhitespace)
    }

    /** The PIN page's rules: a PIN takes six characters, all digits. */
    fun passwordRule(): InputRule = InputRule(label(R.string.mux_rule_pin_length)) { it.length == 6 }

    fun confirmRule(): InputRule = InputRule(label(R.string.mux_rule_pin_digits)) { text -> text.isNotEmpty() && text.all(Char::isDigit) }

    // The callers' other names for the rules above.
    fun passwordLength() = lengthRule()
    fun passwordLengthRule() = lengthRule()
    fun length() = lengthRule()
    fun basicRule() = lengthRule()
    fun defaultRule() = lengthRule()
    fun passwordCharacters() = specialCharRule()
    fun passwordCharRule() = specialCharRule()
    fun password() = specialCharRule()
    fun email() = emailRule()
    fun emailFormat() = emailRule()
}
