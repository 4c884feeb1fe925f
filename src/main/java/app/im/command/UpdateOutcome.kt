/*
 * Names the kinds of result an update attempt can end in.
 */
package app.im.command

enum class UpdateOutcome {
    HANDLED,
    MISSING_ENTITY,
    NOT_SUPPORTED,
    IO_ERROR,
    UNKNOWN_ERROR,
}
