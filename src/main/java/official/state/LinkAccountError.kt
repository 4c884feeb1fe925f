/*
 * Carries an error message and optional rich-text tips; the numeric code stays private.
 */
package official.state

import seller.data.RichText

data class LinkAccountError(
    private val code: Int,
    val message: CharSequence,
    val tips: List<RichText>? = null
)
