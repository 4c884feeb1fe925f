package com.bytedance.forest.experiments

/**
 * The fetch engine's experiment switches, as the app's settings turn them (all off until a
 * setting sets them).
 */
object ForestExperiment {
    /** Whether a destroyed resource group still fetches, and keeps the shared data of released responses open. */
    @JvmStatic @Volatile var fetchIfDestroyed: Boolean = false

    /** Request ids whose loads are never shared through the groups' credits (memory cache). */
    @JvmStatic @Volatile var blockMemoryCacheList: Set<String>? = null

    /** Whether a new request drops an unfinished shared load of the same id and loads itself. */
    @JvmStatic @Volatile var enableRetryOnFail: Boolean = false

    /** As [enableRetryOnFail], for shared loads of priority requests only. */
    @JvmStatic @Volatile var enableRetryOnFailIfOnlyLocal: Boolean = false

    /** Whether a fetch's error map is a plain map (one thread writes it) rather than a concurrent one. */
    @JvmStatic @Volatile var optimizeErrorInfoMap: Boolean = false
}
