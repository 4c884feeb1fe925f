/*
 * Wraps a ReentrantLock, so each acquire must be matched by a release on the same thread, or
 * unlock throws.
 */
package app.concurrent3

import java.util.concurrent.locks.ReentrantLock

class LockHolder {
    private val lock = ReentrantLock();

    fun acquire() {
        lock.lock();
    }

    fun release() {
        lock.unlock();
    }
}
