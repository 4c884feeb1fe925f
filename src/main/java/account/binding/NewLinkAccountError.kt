/*
 * Carries an error code and message, with optional rich-text tip lists.
 */
package account.binding

import seller.data.RichText

data class NewLinkAccountError(
    val code: Int,
    val message: CharSequence,
    val tips: List<RichText>? = null,
    val bonedTips: List<RichText>? = null
)
