package im.client

import androidx.annotation.VisibleForTesting
import im.remote.NetworkException
import java.util.Collections
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.schedule
import kotlin.math.pow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Implementation with configurable exponential backoff and conditional retriable logic.
 *
 * If [enableOptimisation] is true, uses [DefaultInterruptibleDelay] for shared delay logic and
 * runs [NetworkJob] blocks with `withContext`.
 *
 * If false, falls back to [LegacyInterruptibleDelay] with Mutex/Timer-based delay control and
 * lazily started `async` jobs.
 */
internal class DefaultSendMessageQueue<T>(
    private val clientContext: ClientContext,
    private val scope: CoroutineScope,
    private val config: QueueConfig,
    private val enableOptimisation: Boolean = clientContext.options.isOptimisationEnabled(),
) : SendMessageQueue<T> {
    private val initialized = AtomicBoolean(false)
    private val foreground = AtomicBoolean(true)
    private val interruptibleDelay: InterruptibleDelay<T> = if (enableOptimisation) {
        DefaultInterruptibleDelay<T>(clientContext, scope)
    } else {
        LegacyInterruptibleDelay<T>(clientContext)
    }
    private val activeJobs: MutableSet<String> = if (enableOptimisation) {
        Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    } else {
        mutableSetOf<String>()
    }
    private lateinit var retryChannel: Channel<NetworkJob<T>>

    override fun clear() {
        // Only a true-to-false transition cleans up, so repeated logouts are harmless; the next
        // runJob builds a fresh channel.
        if (initialized.compareAndSet(true, false)) {
            clientContext.taskQueue.info(TAG, "User logout")
            activeJobs.clear()
            retryChannel.close()
        }
    }

    private fun initIfNeeded() {
        if (initialized.compareAndSet(false, true)) {
            clientContext.taskQueue.info(TAG, "Initialize retry channel")
            activeJobs.clear()
            // A new channel per login, since the previous one is closed on logout and cannot be
            // reused.
            retryChannel = Channel(Channel.UNLIMITED)
            if (enableOptimisation) {
                scope.launch { dispatchRetryNetworkRequest(retryChannel) }
            } else {
                scope.launch(clientContext.executor.mainScope) {
                    dispatchRetryNetworkRequest(retryChannel)
                }
            }
        }
    }

    override suspend fun runJob(
        jobUuid: String,
        jobDispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> T,
    ): SendMessageQueue.RequestResult<T> {
        clientContext.taskQueue.info(
            TAG,
            "NetworkJob created ${Thread.currentThread().name}"
        )
        initIfNeeded()
        val job = NetworkJob(jobUuid, scope, jobDispatcher, block, enableOptimisation)
        // Registered before handling so the activeJobs check in handleNetworkRequest passes on the
        // first attempt.
        activeJobs += job.jobId
        handleNetworkRequest(job)
        // Suspends until the job is completed by success, failure or cancellation, possibly from
        // the retry dispatcher coroutine.
        return job.awaitResult()
    }

    override fun cancelJob(jobUuid: String) {
        // Before initialisation or after logout there is nothing to cancel, and retryChannel may
        // not exist yet.
        if (!initialized.get()) {
            return
        }
        if (enableOptimisation) {
            clientContext.taskQueue.info(TAG, "Cancel network job")
            activeJobs.remove(jobUuid)
        } else {
            // The plain mutableSetOf is not thread-safe, so removal is posted to the executor
            // dispatcher, the same one the legacy retry loop runs on.
            scope.launch(clientContext.executor.mainScope) {
                clientContext.taskQueue.info(TAG, "Cancel network job")
                activeJobs.remove(jobUuid)
            }
        }
    }

    /**
     * Retried jobs run one at a time in channel order, so one slow retry delays all jobs queued
     * behind it.
     */
    private suspend fun dispatchRetryNetworkRequest(channel: Channel<NetworkJob<T>>) {
        for (job in channel) {
            handleNetworkRequest(job)
        }
    }

    private fun handleJobFailure(job: NetworkJob<T>, e: Exception) {
        clientContext.taskQueue.info(TAG, "Network request is unsuccessful")
        activeJobs -= job.jobId
        job.completeExceptionally(
            SendMessageQueue.JobFailedException(
                exception = e,
                networkAttemptCount = job.attemptCount
            )
        )
    }

    private suspend fun handleNetworkRequest(job: NetworkJob<T>) {
        while (true) {
            try {
                // Checked on every iteration so a logout or a cancelJob between retries
                // fails the job instead of running another attempt.
                val locked = initialized.get()
                val activeJob = activeJobs.contains(job.jobId)
                if (!locked || !activeJob) {
                    val e = if (!locked) {
                        CancellationException(
                            "User has logged out. Send message attempt is stopped.",
                            null
                        )
                    } else {
                        SendMessageQueue.CancelledRequestException()
                    }
                    handleJobFailure(job, e)
                    break
                }

                // attemptCount is read before await increments it, so it is zero-based here and
                // the log prints attempt + 1.
                val attempt = job.attemptCount
                val inForeground = foreground.get()
                val delayMs = computeRetryDelay(attempt, inForeground)

                val result = if (delayMs > 0L) {
                    interruptibleDelay.delayForDurationInMs(delayMs) {
                        clientContext.taskQueue.info(TAG, "Handling network request on ${attempt + 1}" +
                                " attempt after $delayMs delay")
                        job.await()
                    }
                } else {
                    clientContext.taskQueue.info(TAG, "Handling network request on ${attempt + 1}" +
                            " attempt")
                    job.await()
                }

                clientContext.taskQueue.info(TAG, "Network request is successful")
                activeJobs -= job.jobId
                job.complete(result)
                break
            } catch (e: Exception) {
                // attemptCount is 1 only after the first await, so a retryable first failure moves
                // the job onto the retry channel and returns this caller to awaitResult; later
                // retryable failures loop here instead.
                if (e is NetworkException && e.isRetryable() && job.attemptCount == 1) {
                    clientContext.taskQueue.info(TAG, "Send network request to retry queue")
                    // The channel is UNLIMITED, so trySend never fails for capacity; once logout
                    // closes the channel the job is failed here.
                    if (retryChannel.trySend(job).isFailure) {
                        handleJobFailure(
                            job,
                            CancellationException("User has logged out. Send message attempt is stopped.", null)
                        )
                    }
                    break
                } else if (e is NetworkException && e.isRetryable()) {
                    // Retryable failures after the first repeat indefinitely; the loop ends only
                    // on success, a non-retryable error, logout or cancelJob.
                    continue
                }
                handleJobFailure(job, e)
                break
            }
        }
    }

    fun computeRetryDelay(attemptedCount: Int, isForeground: Boolean): Long {
        // Worked example, with maxAttemptsBeforeExponentialDelay 3, exponentialBaseNumber 2, delayBeforeRetryMs 1000 and maxDelayBeforeRetryMs
        // 60000: in background, attempt index 2 gives oneBasedAttempt 3, exponent 0 and 1 s, so
        // 1000 ms; index 5 gives exponent 3, 8 s, so 8000 ms.
        val oneBasedAttempt = attemptedCount + 1
        // Backoff applies only in background once oneBasedAttempt reaches maxAttemptsBeforeExponentialDelay; in
        // foreground the delay never grows past delayBeforeRetryMs.
        return if ((isForeground || config.maxAttemptsBeforeExponentialDelay > oneBasedAttempt).not()) {
            val exponent = oneBasedAttempt - config.maxAttemptsBeforeExponentialDelay
            val backoff = config.exponentialBaseNumber.pow(exponent)
            // Backoff is computed in whole seconds and truncated by toLong before conversion, then
            // clamped, so small exponents are lifted to delayBeforeRetryMs.
            TimeUnit.SECONDS.toMillis(backoff.toLong()).coerceIn(config.delayBeforeRetryMs, config.maxDelayBeforeRetryMs)
        } else {
            // The first attempt never waits; every later foreground attempt, or background attempt
            // below the threshold, waits delayBeforeRetryMs.
            if (oneBasedAttempt == 1) 0L else config.delayBeforeRetryMs
        }
    }

    companion object {
        private const val TAG = "DefaultSendMessageQueue"

    }

    /**
     * Defines a generic interface for delaying execution for a specified duration in milliseconds.
     */
    private interface InterruptibleDelay<T> {

        /**
         * Delays execution for the given duration in milliseconds and then runs the provided action.
         *
         * @param delayInMs The number of milliseconds to delay before executing the action.
         * @param action A suspend lambda to execute after the delay completes.
         * @return A value of type `T` returned by the action.
         */
        suspend fun delayForDurationInMs(delayInMs: Long, action: suspend () -> T): T
    }

    /**
     * Legacy implementation of [InterruptibleDelay] using a [Mutex] and [Timer].
     *
     * This version relies on explicit locking under mutex, used when optimisation is disabled.
     */
    private class LegacyInterruptibleDelay<T>(
        private val clientContext: ClientContext,
    ) : InterruptibleDelay<T> {
        private val locked = AtomicBoolean(false)
        private val mutex = Mutex()
        private val timer = Timer()
        override suspend fun delayForDurationInMs(delayInMs: Long, action: suspend () -> T): T {
            // Only the first caller locks the mutex and arms the timer; callers arriving while it
            // is held wait at withLock until the timer unlocks.
            if (locked.compareAndSet(false, true)) {
                mutex.lock()
                timer.schedule(
                    delayInMs,
                    {
                        clientContext.taskQueue.info(TAG, "Unlock mutex after $delayInMs delay")
                        this@LegacyInterruptibleDelay.unlock()
                    }
                )
            }
            mutex.withLock {
                clientContext.taskQueue.info(TAG, "Invoke action under mutex lock")
                // Actions then run one after another under the mutex rather than concurrently.
                return action()
            }
        }
        fun unlock() {
            // The compareAndSet keeps the mutex from being unlocked twice when the timer fires
            // more than once.
            if (locked.compareAndSet(true, false)) {
                try {
                    mutex.unlock()
                    clientContext.taskQueue.info(TAG, "Mutex unlocked successfully")
                } catch (e: Exception) {
                    clientContext.taskQueue.error(TAG, e.message ?: "Mutex is not locked", e)
                }
            }
        }
    }

    /**
     * A coroutine-native implementation of [InterruptibleDelay] that shares one delay coroutine
     * between requests.
     *
     * Key Features:
     * - Ensures only one delay coroutine is active at a time; later requests reuse the active one.
     * - If [DelayCoroutine] does not finish within the delay plus [bufferTimeoutInMs], the delay
     *   coroutine is cancelled and the action runs anyway.
     * - Uses `kotlinx.coroutines.Mutex` for synchronizing internal state.
     *
     * @property clientContext Shared context providing logging and error reporting.
     * @param bufferTimeoutInMs Extra time in milliseconds added to the delay before timing out.
     * Default is 10 seconds.
     */
    @VisibleForTesting
    internal class DefaultInterruptibleDelay<T>(
        private val clientContext: ClientContext,
        private val scope: CoroutineScope,
        private val bufferTimeoutInMs: Long = 10_000L,
    ) : InterruptibleDelay<T> {
        private var delayJob: Job? = null
        private val mutex = Mutex()
        private suspend fun ensureDelayJob(delayInMs: Long): Job {
            mutex.withLock {
                // An active delay is reused even when delayInMs differs, so concurrent callers
                // share whichever delay started first.
                delayJob?.takeIf { it.isActive }?.let { return it }
                val job = scope.launch {
                    clientContext.taskQueue.info(TAG, "Scheduling unlock after $delayInMs ms")
                    delay(delayInMs)
                }
                delayJob = job
                return job
            }
        }
        override suspend fun delayForDurationInMs(delayInMs: Long, action: suspend () -> T): T {
            val job = ensureDelayJob(delayInMs)

            try {
                // The timeout is longer than the delay itself, so it only fires if the shared
                // delay job stalls; the action then runs anyway.
                withTimeout(delayInMs + bufferTimeoutInMs, DelayCoroutine(job))
            } catch (e: TimeoutCancellationException) {
                clientContext.taskQueue.error(
                    TAG,
                    "Delay join timed out after ${delayInMs}ms + buffer",
                    e
                )
                clientContext.storage.reportHandler.report("$TAG joinTimeout", e)
                // Clears the stalled job so the next caller starts a new delay.
                removeDelay()
            }
            clientContext.taskQueue.info(TAG, "Executing action after delay")
            return action()
        }

        /**
         * Cancels the active delay coroutine, if any.
         */
        fun removeDelay() {
            // Launched because removeDelay is not suspend and must take the mutex.
            scope.launch {
                mutex.withLock {
                    delayJob?.takeIf(Job::isActive)?.let {
                        it.cancel()
                        clientContext.taskQueue.info(TAG, "Delay cancelled — job interrupted")
                    }
                    delayJob = null
                }
            }
        }
    }

    private class NetworkJob<T>(
        val jobId: String,
        private val scope: CoroutineScope,
        private val jobDispatcher: CoroutineDispatcher,
        private val block: suspend CoroutineScope.() -> T,
        private val enableOpt: Boolean,
    ) {
        private val attemptedCount = AtomicInteger(0)
        val attemptCount: Int
        get() = attemptedCount.get()

        private val deferred = CompletableDeferred<SendMessageQueue.RequestResult<T>>()
        suspend fun await(): T {
            // Counted before the block runs, so a failed attempt still counts toward the retry
            // logic.
            attemptedCount.incrementAndGet()
            return if (enableOpt) {
                withContext(jobDispatcher) {
                    block.invoke(this)
                }
            } else {
                // LAZY start is begun by await, so the block runs in scope on jobDispatcher, not
                // in the caller's context.
                scope.async(
                    context = jobDispatcher,
                    start = CoroutineStart.LAZY,
                    block = block
                ).await()
            }
        }

        suspend fun awaitResult(): SendMessageQueue.RequestResult<T> {
            return deferred.await()
        }

        fun completeExceptionally(ex: SendMessageQueue.JobFailedException) {
            deferred.completeExceptionally(ex)
        }

        fun complete(result: T) {
            deferred.complete(
                SendMessageQueue.RequestResult(
                    result = result,
                    networkAttemptCount = attemptCount
                )
            )
        }
    }
}
