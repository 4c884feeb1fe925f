package btm.chain

import app.btm.page.PageInfoCacheProvider
import com.bytedance.android.btm.impl.BtmPersistentStore

/** Reads back what the persistent page caches hold, by the restore step that asks for it. */
internal object PageCacheHandler {
    private val stores: Map<String, () -> BtmPersistentStore<*>> = mapOf(
        "restoreBtmChain" to { BtmPersistentStore<String>("pageCache", { it }, { it }) },
        "restoreBtmPageInfo" to PageInfoCacheProvider,
    )

    /** Hands each cached entry of the store that [tag] names to [onEach]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> restorePersistentStore(tag: String, onEach: (String, T) -> Unit) {
        val store = stores[tag]?.invoke() as? BtmPersistentStore<T> ?: return
        val entries = LinkedHashMap<String, T>()
        store.getAll(entries)
        entries.forEach { (key, value) -> onEach(key, value) }
    }
}
