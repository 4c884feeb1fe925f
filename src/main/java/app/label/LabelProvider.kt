/*
 * Exposes one read-only string label for whatever type implements it.
 */
package app.label

interface LabelProvider {
    val label: String
}
