/*
 * Keeps one page info stack per singleton page class, so a later instance of the class can reuse
 * an earlier one's stack. Stacks sit in a map keyed by class name and are persisted two ways: as
 * one JSON string in prefs and per class in a separate store. restoreCache fills the map from the
 * sources the mode picks, cachePage updates it as pages appear, and saveCache writes it back to
 * prefs.
 */
package app.pagestate

import androidx.annotation.MainThread
import app.btm.page.PageRecorder
import app.btm.util.PrefsStore
import app.btm.util.WeakKey
import app.log2.PageErrorReporter
import app.settings.BtmSettings
import com.bytedance.android.btm.api.PageProp
import com.bytedance.android.btm.impl.BtmPersistentStore
import com.bytedance.android.btm.impl.page.model.PageInfo
import com.bytedance.android.btm.impl.page.model.PageInfoStack
import org.json.JSONObject

object SingletonPageCache {
    /**
     * Insertion-ordered, so saveCache iterates entries in the order they were first added.
     */
    private val pageStacks: MutableMap<String, PageInfoStack> = LinkedHashMap()

    /**
     * Created on first use; it writes stacks with toString and reads them back with
     * PageInfoStack.parse.
     */
    private val store by lazy {
        BtmPersistentStore<PageInfoStack>(
            "singleton_cache_new",
            PageInfoStack::toString
        ) { value -> value?.let { PageInfoStack.parse(it) } }
    }

    @MainThread
    fun cachePage(page: Any, prop: PageProp, isContainer: Boolean) {
        if (!prop.singleton) return

        val pageInfoStack = PageRecorder.getOrCreatePageInfoStack(page, isContainer)
        val name = page.javaClass.name
        val existing = pageStacks[name]
        // The first stack seen for a class stays in memory only.
        if (existing == null) {
            pageStacks[name] = pageInfoStack
            return
        }
        // A stack with null or empty btmPre reuses the cached one, which is marked as recovered
        // from this cache and mapped to the page; otherwise the new stack replaces the cached one
        // and is persisted.
        if (pageInfoStack.btmPre.isNullOrEmpty()) {
            existing.recoveryFrom = PageInfo.RecoveryFrom.SINGLETON_CACHE
            PageRecorder.pageStackMap[WeakKey(page)] = existing
        } else {
            pageStacks[name] = pageInfoStack
            store.put(name, pageInfoStack)
        }
    }

    @MainThread
    fun restoreCache(prefs: PrefsStore?): Int {
        if (BtmSettings.config.pageConfig.singletonCacheMode == 0) {
            runCatching {
                val str = prefs?.getString("singleton_cache", "") ?: ""
                if (str.isNotEmpty()) {
                    val json = JSONObject(str)
                    val iterator = json.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val value = json.optString(key)
                        pageStacks[key] = PageInfoStack.parse(value)
                    }
                }
            }.onFailure {
                PageErrorReporter.log(1122, "SingletonCache")
            }
            // Cleared whether or not parsing succeeded, so saveCache must run again to keep the
            // data.
            prefs?.setString("singleton_cache", "")
        } else {
            restoreWithPolicy(prefs)
        }
        // Counts every map entry, including any present before this call.
        return pageStacks.size
    }

    private fun restoreWithPolicy(prefs: PrefsStore?) {
        val restoreSp: () -> Boolean = {
            var str = ""
            runCatching {
                str = prefs?.getString("singleton_cache", "") ?: ""
                if (str.isNotEmpty()) {
                    val json = JSONObject(str)
                    val iterator = json.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val value = json.optString(key)
                        pageStacks[key] = PageInfoStack.parse(value)
                    }
                }
            }.onFailure {
                PageErrorReporter.log(1122, "SingletonCache")
                // A failed parse returns false even if some entries were already added, so modes 1
                // and 2 then try the store.
                str = ""
            }
            prefs?.setString("singleton_cache", "")
            str.isNotEmpty()
        }
        val restoreStore: () -> Boolean = {
            store.getAll(pageStacks)
        }

        // Mode picks the source order: prefs first, store first, store only, or prefs only.
        when (BtmSettings.config.pageConfig.singletonCacheMode) {
            // For example, mode 1 with an empty prefs string falls through to the store.
            1 -> restoreSp() || restoreStore()
            2 -> restoreStore() || restoreSp()
            3 -> restoreStore()
            else -> restoreSp()
        }
    }

    /**
     * Writes the in-memory stack of a singleton page's class to the store; a null prop or no
     * cached stack does nothing.
     */
    fun restorePageStack(page: Any, prop: PageProp?) {
        prop ?: return

        if (prop.singleton) {
            val name = page.javaClass.name
            val pageStack = pageStacks[name]
            if (pageStack != null) {
                store.put(name, pageStack)
            }
        }
    }

    @MainThread
    fun saveCache(prefs: PrefsStore?) {
        runCatching {
            // Null prefs writes nothing and reports nothing.
            prefs ?: return@runCatching
            val json = JSONObject()
            pageStacks.forEach { (key, value) ->
                json.putOpt(key, value)
            }
            prefs.putString("singleton_cache", json.toString())
        }.onFailure {
            PageErrorReporter.log(1121, "SingletonCache")
        }
    }
}
