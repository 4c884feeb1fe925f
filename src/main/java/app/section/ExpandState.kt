/*
 * A two-value state that tells whether something is expanded or collapsed.
 */
package app.section

enum class ExpandState {
    EXPAND, COLLAPSE
}
