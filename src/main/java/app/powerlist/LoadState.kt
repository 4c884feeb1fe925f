/*
 * Names four load states as plain constants, with no transitions defined.
 */
package app.powerlist

enum class LoadState {
    Loading,
    Loaded,
    Error,
    End
}
