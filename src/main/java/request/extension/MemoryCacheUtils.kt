/*
 * Extension helpers that run caller blocks on a manager's caches through coroutines launched on
 * new scopes over its dispatchers. Each helper returns once the launch is made, usually before its
 * block has run. preFetchFromDisk chains both pools: it reads every disk entry on the IO pool,
 * then copies them into memory on the serial pool.
 */
package request.extension

import app.cache2.Cache2
import app.cache3.ListEntryCache
import app.cache3.MapCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.logPlain
import taskpool.PageLoader
import taskpool.RequestManager

fun <K : Any, V : Any> RequestManager<K, V>.modifyDiskCacheSafely(
    block: (Cache2<K, V>) -> Unit,
) {
    modifyCacheSafely(
        memoryBlock = null,
        diskBlock = block,
    )
}
fun <K : Any, V : Any> RequestManager<K, V>.modifyMemoryCacheSafely(
    block: (MapCache<K, V>) -> Unit,
) {
    modifyCacheSafely(
        memoryBlock = block,
        diskBlock = null,
    )
}

// The memory cache is only touched on the serial pool, the disk cache only on the IO pool.
fun <K : Any, V : Any> RequestManager<K, V>.modifyCacheSafely(
    memoryBlock: ((MapCache<K, V>) -> Unit)? = null,
    diskBlock: ((Cache2<K, V>) -> Unit)? = null,
) {
    // With neither block there is nothing to run, so no scope is created.
    if (memoryBlock == null && diskBlock == null) {
        return
    }

    if (memoryBlock != null) {
        CoroutineScope(serialThreadPool).launch {
            memoryBlock(memoryCache)
            diskBlock?.let {
                // The disk block is launched only after the memory block returns, so it never
                // starts before the memory change.
                CoroutineScope(ioThreadPool).launch {
                    diskBlock(diskCache)
                }
            }

        }
    } else {
        CoroutineScope(ioThreadPool).launch {
            diskBlock?.invoke(diskCache)
        }
    }
}
fun <K : Any, V> PageLoader<K, V>.modifyPageMemoryCacheSafely(block: (ListEntryCache<K, V>) -> Unit) {
    CoroutineScope(serialThreadPool).launch {
        block(memoryCache2)
    }
}

fun <K : Any, V : Any> RequestManager<K, V>.preFetchFromDisk() {
    modifyDiskCacheSafely {
        this.preFetchDiskEntries(it)
    }
}
private fun <K : Any, V : Any> RequestManager<K, V>.preFetchDiskEntries(diskCache: Cache2<K, V>) {
    val disk = diskCache.getAllEntries()
    logPlain(tag, "preFetchFromDisk() size = ${disk.size}")
    // This launch is made from the IO coroutine after getAllEntries returns, so memory receives
    // that single snapshot of the disk entries.
    modifyMemoryCacheSafely {
        addDiskEntriesToMemory(disk, it)
    }
}
private fun <K : Any, V : Any> RequestManager<K, V>.addDiskEntriesToMemory(
    disk: Map<K, V>,
    memoryCache: MapCache<K, V>,
) {
    logPlain(tag, "preFetchFromDisk() add disk cache to memory")
    memoryCache.putAll(disk)
}
