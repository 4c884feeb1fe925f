package com.ss.android.ugc.aweme.legoImp.task.ixnevik.pl

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The page stack for privacy reports: once [prepare] has run (at Ixnevik's init), the fragment
 * trackers offer the visible fragment stack to [fragmentStackQueue] and reports read the latest one
 * through [getPageStack]. Before that there is no queue and no stack.
 */
object PLService {
    @Volatile
    private var stackQueue: Queue<String>? = null
    private var pageStack: String? = null

    @Synchronized
    fun prepare() {
        if (stackQueue == null) {
            stackQueue = ConcurrentLinkedQueue()
        }
    }

    fun fragmentStackQueue(): Queue<String>? = stackQueue

    /** The stack offered last; the ones offered before it are dropped. */
    @Synchronized
    fun getPageStack(): String? {
        val queue = stackQueue ?: return null
        while (true) {
            pageStack = queue.poll() ?: break
        }
        return pageStack
    }
}
