package phoneutil

/** Phone numbers in the plain form the seller API takes. */
object PhoneFormatter {
    /** Keeps the digits of [phone] (and a leading "+"): " (021) 555-12 " -> "02155512". */
    fun normalize(phone: String): String {
        val digits = phone.filter { it.isDigit() }
        return if (phone.trimStart().startsWith("+")) "+$digits" else digits
    }
}
