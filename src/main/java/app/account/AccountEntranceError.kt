/*
 * Carries an entrance failure's numeric code, display message and optional rich-text tips.
 */
package app.account

import seller.data.RichText

data class AccountEntranceError(
    val code: Int,
    val message: CharSequence,
    val tips: List<RichText>? = null
)
