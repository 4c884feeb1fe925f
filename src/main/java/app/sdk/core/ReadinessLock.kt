package app.sdk.core

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object ReadinessLock {

    private val TAG = ReadinessLock::class.simpleName

    enum class LockState { NotReady, Ready, Broken }

    private val lock = ReentrantLock()
    internal val condition = lock.newCondition()

    @Volatile
    internal var state: LockState = LockState.NotReady

    fun withLock(block: () -> Unit) {
        lock.withLock(block)
    }

    // Function to update the lock state and notify any waiting threads
    fun setLockState(lockState: LockState) {
        // The volatile write happens before taking the lock, so readers see the new state even
        // without holding the lock.
        state = lockState
        lock.withLock {
            // Notify all waiting threads
            condition.signalAll()
            Logger2.logDebug("Release lock", tag = TAG)
        }
    }
}
