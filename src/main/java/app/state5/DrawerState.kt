/*
 * Two drawer states, open and closed, with no intermediate state.
 */
package app.state5

enum class DrawerState {
    OPEN, CLOSE,
}
