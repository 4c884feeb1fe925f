/*
 * Supplies a piece of text on request through a single getter.
 */
package app.update

interface TextSource {
    fun getText(): String
}
