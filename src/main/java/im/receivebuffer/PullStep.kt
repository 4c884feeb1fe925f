/*
 * Enumerates pull outcomes, from cursor problems through a missing entity to completion.
 */
package im.receivebuffer

internal enum class PullStep { PREV_CURSOR_IS_ZERO, CURSOR_TOO_OLD, CURSOR_TOO_NEW, FOUND_MISSING_ENTITY, COMPLETED }
