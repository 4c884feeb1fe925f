/*
 * The two panel states: expanded (OPEN) or collapsed (CLOSE).
 */
package dropview

enum class DropViewState {
    OPEN, CLOSE
}
