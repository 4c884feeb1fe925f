/*
 * Assigns a LazyDataBase object its root key and hierarchical key once, only when a non-empty
 * parent key is given and the object has no key yet.
 */
package app.lazydata

import com.ss.android.ugc.aweme.lazydata.LazyDataBase

object LazyDataInitializer {

    fun initLazyDataKey(rootKey: String, parentKey: String?, obj: LazyDataBase, name: String) {
        if (!parentKey.isNullOrEmpty() && obj.lazyDataKey.isEmpty()) {

            obj.lazyDataInitializedMarkMap = mutableMapOf()
            obj.lazyDataRootKey = rootKey
            // Example: parent "cfg" with name "ids" gives "cfg-ids"; an empty name keeps "cfg" as
            // the key.
            val child = if (name.isNotEmpty()) "$parentKey-$name" else parentKey

            obj.lazyDataKey = child

        }
    }

}
