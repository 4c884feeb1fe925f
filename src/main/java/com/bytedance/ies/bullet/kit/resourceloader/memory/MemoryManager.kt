/*
 * Keeps one shared MemoryManager that is reachable only through its companion, built on first
 * access via a holder object, and owning two string-keyed concurrent maps.
 */
package com.bytedance.ies.bullet.kit.resourceloader.memory

import android.os.FileObserver

import com.bytedance.ies.bullet.service.base.ResourceInfo

import java.util.concurrent.ConcurrentHashMap

class MemoryManager private constructor() {
    companion object {
        val instance: MemoryManager
            get() = InstanceHolder.instance
    }

    object InstanceHolder {
        val instance = MemoryManager()
    }

    /**
     * Concurrent maps let several threads read and write entries without extra locking.
     */
    private val resourceInfos = ConcurrentHashMap<String, ResourceInfo>()
    private val fileObservers = ConcurrentHashMap<String, FileObserver>()
}
