/*
 * Supplies an identifier string, which may be null.
 */
package webview.bridge

interface Identifiable {
    fun getIdentifier(): String?
}
