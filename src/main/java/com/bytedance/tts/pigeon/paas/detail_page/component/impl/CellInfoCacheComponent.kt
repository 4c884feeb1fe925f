/*
 * Implements the cell info cache as one MutableStateFlow in the companion object, so every
 * instance of this component shares the same map. getCacheProcessor wraps that map in a store for
 * one info class: getInfoById reads it synchronously, while getInfoAsync launches a coroutine that
 * either clears an entry or loads an INVALID one. onContainerDestroyEvent resets flagged entries
 * to INVALID so they load again, and the map outlives the container.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.impl

import app.compat.CompatHelper
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.CellInfoCacheComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.CellInfoCacheComponentApi.CacheEntry
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import netcache.CachedInfoStore

@ComponentApi(CellInfoCacheComponentApi::class)
class CellInfoCacheComponent(gecPigeon: GECPigeon, container: IConversationDetailContainer) :
    AbsConversationDetailComponent<IConversationDetailContainer>(gecPigeon, container),
    CellInfoCacheComponentApi {
    companion object {
        private val _innerFlow = MutableStateFlow<Map<String, CacheEntry<*>>>(emptyMap())
    }

    override fun <T : Any> getCacheProcessor(clazz: KClass<T>): CachedInfoStore<T> {
        return object : CachedInfoStore<T> {
            override fun getInfoById(id: String): T? {
                // Entries are keyed by the info class name followed by the id
                val key = clazz.qualifiedName + id
                // For example, class com.x.Product with id "42" gives the key "com.x.Product42".
                // Info is returned whatever the status, so an entry reset to INVALID or marked
                // FAILED still returns the info it last held.
                return cellInfoFlow().value[key]?.info as T?
            }

            override fun getInfoAsync(
                id: String,
                markAsInValidWhenDestroy: Boolean,
                onlyClear: Boolean,
                netRequest: suspend () -> T?,
            ) {
                container.scope.launch(gecPigeon.pigeonDepend.getTrackerConfig().backgroundDispatcher()) {
                    val key = clazz.qualifiedName + id
                    if (onlyClear) {
                        _innerFlow.update { it.minus(key) }
                    } else {
                        var entry = _innerFlow.value[key]
                        if (entry == null) {
                            entry = CacheEntry(
                                CacheEntry.EntryStatus.INVALID,
                                null,
                                markAsInValidWhenDestroy
                            )
                        }

                        // Only invalid entries are (re)loaded
                        if (entry.status != CacheEntry.EntryStatus.INVALID) {
                            // VALID, FAILED and LOADING entries are skipped, so a failed load is
                            // not retried until the entry is INVALID again.
                            return@launch
                        }

                        // This is set on the object itself, so a second call for a key already in
                        // the map sees LOADING and returns; collectors are not notified.
                        entry.status = CacheEntry.EntryStatus.LOADING
                        val info = withContext(gecPigeon.pigeonDepend.getTrackerConfig().ioDispatcher()) {
                            // Exceptions from netRequest are logged and become null, the same as
                            // an empty result.
                            runCatching { netRequest() }.onFailure {
                                CompatHelper.logDebugThrowable(
                                    "CellInfoComponent",
                                    "failed to get cell info",
                                    it
                                )
                            }.getOrNull()
                        }
                        if (info != null) {
                            entry = CacheEntry(
                                CacheEntry.EntryStatus.VALID,
                                info,
                                entry.markAsInValidWhenDestroy
                            )
                        } else {
                            // On failure the old info, if any, stays on the entry.
                            entry.status = CacheEntry.EntryStatus.FAILED
                        }
                        // When the entry is the same object already stored, the new map equals the
                        // old one, so StateFlow emits nothing.
                        _innerFlow.update { it.plus(key to entry) }
                    }
                }
            }

        }
    }

    override fun onContainerDestroyEvent() {
        super.onContainerDestroyEvent()
        val cellMap = _innerFlow.value
        cellMap.forEach {
            if (it.value.markAsInValidWhenDestroy) {
                // The status changes in place and the map is not replaced, so collectors get no
                // new value, but the next getInfoAsync reloads the entry. Unflagged entries,
                // FAILED ones included, keep their status.
                it.value.status = CacheEntry.EntryStatus.INVALID
            }
        }
    }

    override fun cellInfoFlow(): MutableStateFlow<Map<String, CacheEntry<*>>> {
        return _innerFlow
    }
}
