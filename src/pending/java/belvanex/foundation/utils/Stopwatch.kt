/*
 * Wraps a start time taken from Clock.nanoTime() when built through createStarted.
 */
package belvanex.foundation.utils

import timing.Clock

class Stopwatch(private var startTime: Long) {
    companion object {

        fun createStarted() = Stopwatch(Clock.nanoTime())
    }
}
