/*
 * Pairs a link string with a token as one immutable value.
 */
package c2b

data class C2BLinkData constructor(
    val link: String,
    val token: String,
)
