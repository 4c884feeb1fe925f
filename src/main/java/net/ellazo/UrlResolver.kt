/*
 * Contract for mapping one URL string to another resolved URL string.
 */
package net.ellazo

interface UrlResolver {
    fun resolveUrl(url: String): String
}
