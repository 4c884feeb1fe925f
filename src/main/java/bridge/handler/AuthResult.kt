/*
 * Holds one authentication outcome (optional pass state, reason, bid and bypass flag), and
 * toString prints all four.
 */
package bridge.handler

class AuthResult(
    val customAuthenticationPassed: Boolean? = null,
    val reason: String?,
    val bid: String,
    val bypass: Boolean = false
) {
    override fun toString(): String {
        return "bypass: $bypass, passed state: $customAuthenticationPassed, reason: $reason, bid: $bid"
    }
}
