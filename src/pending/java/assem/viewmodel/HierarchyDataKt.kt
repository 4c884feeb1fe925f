/*
 * Builds deferred lookups of hierarchy data for an Assem or an AssemViewModel. Each function
 * returns a lambda, so nothing is looked up until it is invoked, and at that moment
 * AssemEnvironment.isInitialized picks the path. When initialized, the key from
 * SourceKeys.resolveKey, or "source_default_key" when that gives null, is resolved as a
 * HierarchySource and its data is returned. Otherwise the supervisor's hierarchies or the view
 * model's data store is searched by class and key. Missing data on the source path throws
 * IllegalArgumentException.
 */
package assem.viewmodel

import app.scope2.provideSource
import assemscope.assemScope
import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.viewModel.AssemViewModel
import datasource.HierarchySource
import datasource.SourceKeys

/**
 * 从层级树中获取类型为 [clazz] 的 hierarchyData
 * 若无，则抛出  [IllegalArgumentException]
 */
fun <T> Assem.provideHierarchyData(clazz: Class<T>, key: String?) : () -> T {
    // The flag is read on each invocation, not when the lambda is created, so the path can differ
    // between calls.
    return {
        (if (AssemEnvironment.isInitialized) {
            // A null source holder, a null source or null data all end in the same
            // IllegalArgumentException.
            assemScope.provideSource(SourceKeys.resolveKey(clazz, key) ?: "source_default_key",
                HierarchySource::class.java, null)?.source?.getData()
                ?: throw IllegalArgumentException("No such hierarchyData on $this or any of its parents")
        } else {
            // The search result is cast to T without a check.
            getSupervisor().getHierarchies().find<T>(clazz, key)
        }) as T
    }
}

@Suppress("UNUSED")
fun <S: ViewState, T> AssemViewModel<S>.provideViewModelHierarchyData(clazz: Class<T>, key: String?) : () -> T {
    return {
        (if (AssemEnvironment.isInitialized) {
            // A null producer also reaches the throw, since the whole chain is null-safe.
            this@provideViewModelHierarchyData.producer?.invoke()?.provideSource(
                SourceKeys.resolveKey(clazz, key) ?: "source_default_key",
                HierarchySource::class.java, null)?.source?.getData()
                ?: throw IllegalArgumentException("No such hierarchyData on $this or any of its parents")
        } else {
            // Without an injected data store this path throws before any search.
            val dataStore = assemDataStore
                ?: throw IllegalArgumentException("HierarchyData has not inject to $this, you can't get hierarchyData")
            dataStore.find<T>(clazz, key)
        }) as T
    }
}
