/*
 * Creates Lynx JS groups and, when sharing is asked for, caches one per name with a reference
 * count. getOrCreateGroup returns the cached group only if its flags fit the request, otherwise it
 * builds a fresh one without replacing the cached entry. releaseGroup decrements the count and
 * drops the cache entry at zero.
 */
package lynx.runtime

import com.zenlafen.tasm.f0_2
import com.zenlafen.tasm.y_2
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

object LynxGroupRegistry {
    private val groupMap: ConcurrentHashMap<String, y_2> = ConcurrentHashMap(3)
    /**
     * Counts shared getOrCreateGroup calls per name, including calls whose flags mismatched and
     * got an uncached group.
     */
    private val refCounts: MutableMap<String, Int> = LinkedHashMap()

    private fun incrementRef(groupName: String) {
        refCounts[groupName] = (refCounts[groupName] ?: 0) + 1
    }

    fun createGroup(
        groupName: String,
        preloadJSPaths: Array<String?>?,
        enableCanvas: Boolean,
        enableDynamicV8: Boolean,
        enableCanvasOptimization: Boolean?,
        enableStorageGroup: Boolean,
        enableJsGroupThread: Boolean,
    ): y_2 = if (enableCanvasOptimization == null) {
        if (enableStorageGroup) {
            f0_2.a_2()
                .e(groupName)
                .f(preloadJSPaths)
                .g(false)
                .b(enableCanvas)
                .c(enableDynamicV8)
                .d(enableJsGroupThread)
                .a()
        } else {
            y_2.a_2()
                .e(groupName)
                .f(preloadJSPaths)
                .g(false)
                .b(enableCanvas)
                .c(enableDynamicV8)
                .d(enableJsGroupThread)
                .a()
        }
    } else if (enableStorageGroup) {
        f0_2.a_2()
            .e(groupName)
            .f(preloadJSPaths)
            .g(false)
            .b(enableCanvas)
            .c(enableDynamicV8)
            .d(enableJsGroupThread)
            .a()
    } else {
        y_2.c(
            groupName,
            preloadJSPaths,
            false,
            enableCanvas,
            enableDynamicV8,
            enableCanvasOptimization
        )
    }

    fun getOrCreateGroup(
        shareGroup: Boolean,
        groupName: String,
        preloadJSPaths: Array<String?>?,
        enableCanvas: Boolean,
        enableDynamicV8: Boolean,
        enableCanvasOptimization: Boolean?,
        enableStorageGroup: Boolean,
        enableJsGroupThread: Boolean = false,
        forceSingleGroup: Boolean = false,
    ): y_2 {
        // Skips the cache and counts; a null optimization flag is passed as false.
        if (forceSingleGroup) {
            //force single js group
            return y_2.Create(
                groupName, "-1", preloadJSPaths, false, enableCanvas, enableDynamicV8,
                enableCanvasOptimization == true
            )
        }
        // Unshared groups are never cached or counted.
        if (!shareGroup) {
            return createGroup(
                groupName, preloadJSPaths, enableCanvas, enableDynamicV8,
                enableCanvasOptimization, enableStorageGroup, enableJsGroupThread
            )
        }
        var group = groupMap[groupName]
        // Counted before the lookup, so the first call for a name leaves the count at 1.
        incrementRef(groupName) // Increment ref on access
        if (group == null) {
            group = createGroup(
                groupName, preloadJSPaths, enableCanvas, enableDynamicV8,
                enableCanvasOptimization, enableStorageGroup, enableJsGroupThread
            )
            groupMap[groupName] = group
        } else {
            // Compares group.d() with the combined request flag; e.g. enableCanvas=false and
            // enableCanvasOptimization=true compare against true.
            val isCanvasMatch =
                group.d() == (enableCanvas || enableCanvasOptimization == true)
            val isStorageMatch = group.isStorageGroup() == enableStorageGroup
            if (!isCanvasMatch || !isStorageMatch) {
                // The new group is returned but not stored, so later matching calls still get the
                // cached one.
                group = createGroup(
                    groupName, preloadJSPaths, enableCanvas, enableDynamicV8,
                    enableCanvasOptimization, enableStorageGroup, enableJsGroupThread
                )
            }
        }
        return group
    }

    fun releaseGroup(groupName: String?) {
        if (groupName.isNullOrEmpty() || !refCounts.containsKey(groupName)) {
            return
        }
        // The key was checked above; e.g. a count of 2 is stored as 1, a count of 1 removes both
        // entries.
        val currentCount = refCounts[groupName]!! - 1
        if (currentCount <= 0) {
            groupMap.remove(groupName)
            refCounts.remove(groupName)
        } else {
            refCounts[groupName] = currentCount
        }
    }
}
