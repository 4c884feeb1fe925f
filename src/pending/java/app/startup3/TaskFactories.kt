/*
 * Factories that fix each startup task's name, which is the key StartupTask.isEnabled matches
 * against an AbTestConfig flag.
 */
package app.startup3

/**
 * This task is gated by the same flag as the MDL start task.
 */
fun createInitCacheDirTask(runnable: Runnable) = StartupTask.TaskFactory.create("TASK_INIT_CACHE_DIR", runnable)

fun createMdlStartTask(runnable: Runnable) = StartupTask.TaskFactory.create("TASK_MDL_START", runnable)

fun createPreloadManagerServiceImplInitTask(runnable: Runnable) =
    StartupTask.TaskFactory.create("TASK_PRELOAD_MANAGER_SERVICE_IMPL_INIT",runnable)

// 预加载核心初始化
fun createPreloadManagerServiceInitTask(runnable: Runnable) =
    StartupTask.TaskFactory.create("TASK_PRELOAD_MANAGER_SERVICE_INIT", runnable)
