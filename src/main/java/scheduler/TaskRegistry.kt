package scheduler

/**
 * The privacy pipeline's task scheduling under the name the pipeline's start uses: its tasks run on
 * [DelayedTaskScheduler]'s thread, so the handler set here is that thread's.
 */
typealias TaskRegistry = DelayedTaskScheduler
