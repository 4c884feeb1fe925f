/*
 * Gives each runnable posted to a handler one shared delegate that carries the context, so posting
 * the same runnable several times reuses one wrapper, which can be found again from the original.
 * holderMap stores delegates by handler hash code and by the runnable's identityHash(), each
 * behind a weak holder with a use count. wrapWithDelegate raises the count, and each run or
 * removeDelegate call lowers it.
 */
package com.bytedance.bpea.transmit.delegate

import logging.logPlain
import app.context.ContextManager
import app.context.FeatureConfig
import app.context.SlotContext
import app.context.identityHash
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class DelegateRunnableWithMap constructor(
        private val handlerHashCode: Int,
        originRunnable: Runnable,
        context: SlotContext?
) : ContextRunnable(originRunnable, context) {
    companion object {

        //Runnable 归属于对应的 Handler
        private val holderMap = ConcurrentHashMap<Int, ConcurrentHashMap<Int, RunnableHolder>>()

        private class RunnableHolder(runnable: DelegateRunnableWithMap) :
                WeakReference<DelegateRunnableWithMap>(runnable) {
            @Volatile
            private var referenceCount = 1

            fun getReferenceCount() = referenceCount

            fun setReferenceCount(value: Int) {
                referenceCount = value
            }

            override fun toString(): String {
                return "RunnableHolder(referenceCount=$referenceCount)"
            }
        }

        fun addDelegate(
                handlerHashCode: Int,
                runnable: Runnable,
                delegateRunnable: DelegateRunnableWithMap
        ) {
            val key = runnable.identityHash()
            holderMap.compute(handlerHashCode) { _, current ->
                // The inner map is created and updated atomically with respect to its removal.
                val runnableMap = current ?: ConcurrentHashMap<Int, RunnableHolder>(128)
                val exists = runnableMap[key]
                // When a holder's delegate has been collected, it is replaced by a new holder with
                // count 1 instead of having its count raised.
                if (exists == null || exists.get() == null) {
                    runnableMap[key] = RunnableHolder(delegateRunnable)
                } else {
                    synchronized(exists) { exists.setReferenceCount(exists.getReferenceCount() + 1) }
                }
                runnableMap
            }
            if (FeatureConfig.isInitialized()) {
                logPlain("BPEA_Transmit", "DelegateRunnableWithMap#addDelegateMap:$holderMap ")
            }
        }

        fun wrapWithDelegate(handlerHashCode: Int, runnable: Runnable): Runnable {
            val context = ContextManager.current()
            return if (context == null || runnable is DelegateRunnableWithMap) {
                runnable
            } else {
                // For example, posting runnable r twice to one handler returns the same delegate
                // with count 2, and after both runs the count is 0 and the entry is removed.
                getDelegate(handlerHashCode, runnable, true)?.let {
                    it
                } ?: DelegateRunnableWithMap(handlerHashCode, runnable, context).also {
                    addDelegate(handlerHashCode, runnable, it)
                }
            }
        }

        fun getDelegate(
                handlerHashCode: Int,
                runnable: Runnable,
                addCount: Boolean
        ): DelegateRunnableWithMap? {
            val runnableMap = holderMap[handlerHashCode] ?: return null
            val holder = runnableMap[runnable.identityHash()] ?: return null
            val delegate = holder.get() ?: return null
            if (addCount) {
                synchronized(holder) { holder.setReferenceCount(holder.getReferenceCount() + 1) }
                if (FeatureConfig.isInitialized()) {
                    logPlain("BPEA_Transmit", "DelegateRunnableWithMap#getDelegateFromMap:$holderMap ")
                }
            }
            return delegate
        }

        fun removeDelegate(
                handlerHashCode: Int,
                originRunnable: Runnable,
                onlyReduceCount: Boolean
        ): DelegateRunnableWithMap? {
            val map = holderMap[handlerHashCode] ?: return null
            val key = originRunnable.identityHash()
            var holder = map[key]
            if (holder == null) {
                return null
            } else {
                val referenceCount = synchronized(holder) {
                    holder.setReferenceCount(holder.getReferenceCount() - 1)
                    holder.getReferenceCount()
                }
                // When onlyReduceCount is false, the entry is dropped even if uses remain, so a
                // count of 3 becomes 2 and the mapping is still removed.
                if (referenceCount <= 0 || !onlyReduceCount) {
                    map.remove(key)
                }

                // The inner map is removed only when empty and inside computeIfPresent on the same
                // key, so this cannot interleave with addDelegate's compute.
                holderMap.computeIfPresent(handlerHashCode) { _, m -> if (m.isEmpty()) null else m }
                if (FeatureConfig.isInitialized()) {
                    logPlain("BPEA_Transmit", "DelegateRunnableWithMap#removeDelegateMap:$holderMap ")
                }
                // This returns null when the delegate was already collected, even though the count
                // was updated.
                return holder.get()
            }
        }

    }

    override fun run() {
        try {
            super.run()
        } finally {
            // Each run uses up one post, so a delegate posted n times stays registered until its
            // nth run ends.
            removeDelegate(handlerHashCode, getOriginRunnable(), true)
        }
    }
}
