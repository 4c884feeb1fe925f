/*
 * Loads the enabled ITab implementations from the service registry, sorts them by index and caches
 * the list for later calls. In debuggable builds, every call also checks that no two tabs share an
 * index or a tag, and throws on the first duplicate found.
 */
package maintab

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.android.magellan.basecomponent.tab.ITab

/**
 * tab注册
 */
object TabRegistry {
    /**
     * This is the cached list. An empty list also triggers a reload, so when no tab is enabled the
     * registry is queried on every call.
     */
    private var tabs: List<ITab> = listOf()

    private fun validateTabs(tabs: List<ITab>) {
        val indexSet = mutableSetOf<Int>()
        val tagSet = mutableSetOf<Any>()
        tabs.forEach {
            if (indexSet.contains(it.index())) {
                // Example: tabs with indices 0, 1, 1 throw when the second 1 is reached, naming
                // that tab's class.
                throw Exception("The index(${it.index()}) you defined in ${it.javaClass.simpleName} is duplicated")
            } else {
                indexSet.add(it.index())
            }
            if (tagSet.contains(it.tag())) {
                throw Exception("The tag(${it.tag()}) you defined in ${it.javaClass.simpleName} is duplicated")
            } else {
                tagSet.add(it.tag())
            }
        }
    }

    fun loadTabs(forceUpdate: Boolean = false): List<ITab> {
        if (forceUpdate || tabs.isEmpty()) {
            val tabIterator = ServiceRegistry.iterator(
                ITab::class.java,
                "com/bytedance/i18n/android/magellan/basecomponent/tab/ITab"
            )
            // Disabled tabs are dropped before sorting, so they take no part in the duplicate
            // checks.
            tabs = tabIterator.asSequence().toList().filter {
                it.isEnabled()
            }.sortedWith(TabIndexComparator())
        }
        // duplicated index/tag checks only run in debuggable builds
        if (ServiceRegistry.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).isDebuggable()
        ) {
            validateTabs(tabs)
        }
        return tabs
    }

    class TabIndexComparator : Comparator<ITab> {
        override fun compare(o1: ITab, o2: ITab): Int {
            // Sorts in ascending order, so index 2 comes before 5; tabs with equal indices keep
            // registry order because sortedWith is stable.
            return compareValues(o1.index(), o2.index())
        }
    }
}
