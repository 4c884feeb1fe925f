/*
 * Holds helpers for waiting on readiness, checking ports and debug tracing. awaitLockStatus reads
 * the lock state once: Ready and Broken fire their callbacks at once, and NotReady waits on the
 * lock's condition for up to timeoutMs while holding the lock. Every path records the elapsed time
 * under one profiling key.
 */
package app.sdk.core

import java.util.concurrent.TimeUnit

fun awaitLockStatus(
    timeLock: ReadinessLock = ReadinessLock,
    timeoutMs: Long = 1500L,
    onReadyStatus: () -> Unit = {},
    onBrokenStatus: () -> Unit = {},
    onNotReadyStatusWithTimeout: () -> Unit = {},
    onNotReadyStatusWithoutTimeout: () -> Unit = {}
) {
    val profilingStart = ProfilingPerfUtils.getInstance().startTimer()
    when (timeLock.state) {
        ReadinessLock.LockState.Ready -> onReadyStatus.invoke()
        ReadinessLock.LockState.Broken -> onBrokenStatus.invoke()
        ReadinessLock.LockState.NotReady -> {
            // Waits for readiness; on timeout the lock is marked as broken
            timeLock.withLock {
                // await returns false once timeoutMs passes without a signal. Marking the lock
                // Broken then makes later calls skip the wait and run onBrokenStatus.
                timeLock.condition.await(timeoutMs, TimeUnit.MILLISECONDS).also { it ->
                    if (it) onNotReadyStatusWithoutTimeout.invoke()
                    else {
                        onNotReadyStatusWithTimeout.invoke()
                        timeLock.setLockState(ReadinessLock.LockState.Broken)
                    }
                }
            }
        }
    }
    ProfilingPerfUtils.getInstance().recordTiming(
        "lock.waitingForPredefineDataFlowInit",
        profilingStart
    )
}

/**
 * Ports 1024 and above count as unprivileged; 1023 or null give false.
 */
fun isUnprivilegedPort(port: Int?): Boolean = port != null && port >= 1024

// Only if debug is enabled, obtain an instance
fun createDebugHelper(): InstructionTraceWriter? = if (Logger2.debugEnabled) InstructionTraceWriter() else null
