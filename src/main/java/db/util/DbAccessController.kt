package db.util

import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Guards the client's database file while it is rewritten (the database migration): every
 * operation runs under [access]; [lock] holds them all off until [unlock], and [closeAll] closes the
 * open connection, which the next operation opens again.
 */
class DbAccessController(private val close: () -> Unit) {
    private val rw = ReentrantReadWriteLock()

    fun <T> access(block: () -> T): T {
        rw.readLock().lock()
        try {
            return block()
        } finally {
            rw.readLock().unlock()
        }
    }

    /** Closes the connection once no operation is running on it. */
    fun closeAll() {
        val held = rw.isWriteLockedByCurrentThread
        if (!held) rw.writeLock().lock()
        try {
            close()
        } finally {
            if (!held) rw.writeLock().unlock()
        }
    }

    fun lock() {
        if (!rw.isWriteLockedByCurrentThread) rw.writeLock().lock()
    }

    /** Releases the lock if this thread holds it; a call without it does nothing. */
    fun unlock() {
        if (rw.isWriteLockedByCurrentThread) rw.writeLock().unlock()
    }
}
