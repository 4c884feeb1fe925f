/*
 * Classifies pull steps: the three cursor-related steps are recoverable, and every other step is
 * not.
 */
package im.receivebuffer

private val RECOVERABLE_STEPS: Set<PullStep> =
    setOf(PullStep.CURSOR_TOO_OLD, PullStep.CURSOR_TOO_NEW, PullStep.PREV_CURSOR_IS_ZERO)

internal fun PullStep.isCursorRecoverable(): Boolean = this in RECOVERABLE_STEPS
