/*
 * One-property contract for anything that exposes a non-null String title.
 */
package app.intent

interface Titled {
    val title: String
}
