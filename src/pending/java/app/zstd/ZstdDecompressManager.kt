/*
 * Runs at most one decompression pipeline at a time for each access key and channel, and shares
 * its result with every caller that asks while it runs. decompressAndActivateAsync launches a
 * coroutine that calls getOrRunPipelineAsync. That call either awaits a pipeline already stored in
 * the pipelines map or registers and starts a new lazy Deferred. The Deferred calls
 * runPipelineAwait, which turns the listener callbacks into a suspended result: a resource
 * directory path, or null on failure. When a Deferred finishes it removes its own map entry, so a
 * later request starts a fresh pipeline.
 */
package app.zstd

import app.accessrecord.AccessRecordCache
import channel2.UpdateListener
import com.bytedance.lanvera.GeckoEnvironment
import com.bytedance.lanvera.g_2
import com.bytedance.lanvera.model.UpdatePackage
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2 as DebugLogger

/**
 * zstd 多线路解压流水线管理器。
 * 负责管理解压流水线，并保证同一 package 的解压任务不会被重复执行。
 */
internal object ZstdDecompressManager {
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Keyed by "accessKey/channel". Each entry is the pipeline currently running for that key, and
     * the pipeline itself removes the entry when it completes.
     */
    private val pipelines = ConcurrentHashMap<String, Deferred<String?>>()

    private suspend fun getOrRunPipelineAsync(updatePackage: UpdatePackage): String? {
        val packageKey = "${updatePackage.accessKey}/${updatePackage.channel}"
        DebugLogger.info(TAG, "Requesting decompression for: $packageKey")

        while (true) {
            val existingPipeline = pipelines[packageKey]
            if (existingPipeline != null) {
                // A cancelled entry is not reused. Control falls through to register a
                // replacement, and if another caller wins that race the loop retries.
                if (existingPipeline.isCancelled) {
                    DebugLogger.warn(
                        TAG,
                        "Found a cancelled pipeline for $packageKey. Will try to start a new one."
                    )
                } else {
                    DebugLogger.info(
                        TAG,
                        "Found active pipeline for $packageKey. Awaiting its result."
                    )
                    // If this Deferred is cancelled before it completes, await throws
                    // CancellationException. decompressAndActivateAsync catches it and reports
                    // null.
                    return existingPipeline.await()
                }
            }

            DebugLogger.info(
                TAG,
                "No active pipeline for $packageKey or existing was cancelled. Creating a new task."
            )
            // lateinit lets the async body refer to its own Deferred. remove(key, value) in the
            // finally block then drops only this entry, never a newer pipeline registered under
            // the same key.
            lateinit var newDeferred: Deferred<String?>
            // LAZY start keeps the body, and its finally block, from running before putIfAbsent
            // decides whether this Deferred is registered. A Deferred that loses the race is never
            // started.
            newDeferred = scope.async(start = CoroutineStart.LAZY) {
                try {
                    DebugLogger.info(TAG, "Pipeline execution started for: $packageKey")
                    runPipelineAwait(updatePackage)
                } catch (throwable: Throwable) {
                    DebugLogger.error(TAG, "Pipeline execution failed with exception for: $packageKey", throwable)
                    null
                } finally {
                    pipelines.remove(packageKey, newDeferred)
                }
            }

            // putIfAbsent is atomic, so exactly one concurrent caller registers its Deferred. The
            // others loop back and await the winner's Deferred.
            val previous = pipelines.putIfAbsent(packageKey, newDeferred)
            if (previous == null) {
                DebugLogger.info(TAG, "New task for $packageKey registered. Starting pipeline.")
                newDeferred.start()
                return newDeferred.await()
            } else {
                DebugLogger.info(
                    TAG,
                    "Race condition: another task for $packageKey was registered first. Retrying."
                )
            }
        }
    }

    private suspend fun runPipelineAwait(updatePackage: UpdatePackage): String? {
        return suspendCancellableCoroutine { continuation ->
            val packageKey = "${updatePackage.accessKey}/${updatePackage.channel}"
            // decompressFrom only chooses the log prefix. A value of 1 gives the update line, 2
            // gives the compress line, and any other value gives the parallel line.
            val isUaze = updatePackage.decompressFrom == 1
            val isCompress = updatePackage.decompressFrom == 2
            val logPrefix = when {
                isUaze -> "[$SCENARIO_UAZE]"
                isCompress -> "[$SCENARIO_COMPRESS]"
                else -> "[$SCENARIO_PARALLEL]"
            }
            val listener = object : UpdateListener() {
                override fun onFailure(pkg: UpdatePackage, throwable: Throwable) {
                    // The isActive check stops a callback that arrives after cancellation or after
                    // the continuation has already resumed from resuming it again.
                    if (continuation.isActive) {
                        DebugLogger.error(TAG, "Pipeline failed for $packageKey.", throwable)
                        continuation.resumeWith(Result.success(null))
                    } else {
                        DebugLogger.warnWithError(
                            TAG,
                            "$logPrefix" + "Pipeline for $packageKey failed but coroutine is no longer active.",
                            throwable
                        )
                    }
                    // This runs whether or not the caller is still waiting, so compressState is
                    // cleared after every failure.
                    AccessRecordCache.updateRecord(pkg.accessKey, pkg.channel) {
                        it.compressState = false
                    }
                }

                override fun onSuccess(updatePackage: UpdatePackage, version: Long) {
                    super.onSuccess(updatePackage, version)
                    if (continuation.isActive) {
                        // With root directory R, key k, channel c and version 7, the result is
                        // R/k/c/7/res using the platform separator.
                        val resDir = "${
                            GeckoEnvironment.v().p().getRootDirectory().getAbsolutePath()
                        }${File.separator}${updatePackage.accessKey}${File.separator}${updatePackage.channel}${File.separator}${version}${File.separator}res"
                        DebugLogger.info(TAG, "$logPrefix Decompress pipeline success for $packageKey. Path: $resDir")
                        AccessRecordCache.updateRecord(updatePackage.accessKey, updatePackage.channel) {
                            it.compressState = false
                            it.packageFrom = 0
                        }
                        continuation.resumeWith(Result.success(resDir))
                    } else {
                        DebugLogger.warn(
                            TAG,
                            "$logPrefix" + "Decompress pipeline for $packageKey succeeded but coroutine is no longer active."
                        )
                    }
                }
            }

            continuation.invokeOnCancellation {
                // The started pipeline keeps running; the listener ignores its result once the continuation is inactive.
            }
            // The listener goes into the same call chain that hands the package to a. The
            // coroutine stays suspended until onSuccess or onFailure resumes it.
            g_2.m(GeckoEnvironment.v().o(), listener).a(updatePackage)
        }
    }

    fun decompressAndActivateAsync(updatePackage: UpdatePackage, onResult: (String?) -> Unit) {
        scope.launch {
            // Any Exception from waiting on the pipeline becomes null. onResult then runs on a
            // Default dispatcher thread, not on the caller's thread.
            val result = try {
                getOrRunPipelineAsync(updatePackage)
            } catch (e: Exception) {
                DebugLogger.error(
                    TAG,
                    "Decompression activation failed for ${updatePackage.accessKey}/${updatePackage.channel}",
                    e
                )
                null
            }
            onResult(result)
        }
    }

    private const val SCENARIO_COMPRESS = "Compress Line"
    private const val SCENARIO_PARALLEL = "Parallel Line"
    private const val SCENARIO_UAZE = "Update Line"
    private const val TAG = "gecko-debug-tag-zstd-decompress"
}
