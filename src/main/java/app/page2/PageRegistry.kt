/*
 * Holds registered pages as weak references; unregister removes the matching entry while holding
 * the map's lock.
 */
package app.page2

import androidx.collection.SimpleArrayMap

internal object PageRegistry {
    val pages = SimpleArrayMap<PageReference, PageReference>()

    fun unregister(rootPage: Page2) {
        synchronized(pages) {
            pages.remove(PageReference(rootPage))
        }
    }
}
