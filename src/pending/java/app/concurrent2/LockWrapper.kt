/*
 * Implements Lockable by forwarding to a Lock, a new ReentrantLock unless another is passed in.
 */
package app.concurrent2

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(
    protected val lock: Lock = ReentrantLock()
) : Lockable {

    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
