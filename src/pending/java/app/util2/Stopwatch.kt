/*
 * Holds a start tick; TickFactory.create seeds it with TickClock.currentTick().
 */
package app.util2

import clock.TickClock

class Stopwatch(private var startTick: Long) {

    companion object TickFactory {
        fun create(): Stopwatch {
            return Stopwatch(TickClock.currentTick())
        }
    }
}
