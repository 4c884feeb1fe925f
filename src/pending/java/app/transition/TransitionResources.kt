/*
 * Enter and finish resource pairs; the default -1 pairs count as unset.
 */
package app.transition

import util.PairFactory

class TransitionResources(
    val enterTransitionResources: Pair<Int, Int> = PairFactory.create(-1, -1),
    val finishTransitionResources: Pair<Int, Int> = PairFactory.create(-1, -1)
) : ComplaintSource
