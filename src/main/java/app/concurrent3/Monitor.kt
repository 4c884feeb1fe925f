/*
 * Wakes every thread waiting on a private lock object, taking that lock first because notifyAll
 * requires it.
 */
package app.concurrent3

class Monitor {
    private val lock = Object();

    fun notifyWaiters() {
        synchronized(lock) {
            (lock as Object).notifyAll()
        }
    }
}
