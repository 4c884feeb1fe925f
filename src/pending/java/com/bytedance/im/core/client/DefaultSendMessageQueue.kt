/*
 * Runs send-message network calls with cancellation and retry. Each caller's first attempt runs
 * inline in getNetworkResult. If it fails with one of two remote error codes, the job goes to an
 * unbounded channel whose single consumer coroutine retries it. A synchronized set of job ids
 * marks which jobs are still wanted and is checked before every attempt, while the loggedIn flag
 * bounds the channel's lifetime: initIfNeeded opens it and start closes it. Delayed retries wait
 * on a mutex that RetryScheduler locks when it schedules a timer, and each outcome reaches the
 * waiting caller through the job's own CompletableDeferred.
 */
package com.bytedance.im.core.client

import im.client.ClientContext
import com.bytedance.im.core.internal.fetcher.RemoteFetcherException
import java.util.Collections
import java.util.Timer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class DefaultSendMessageQueue<T>(
    private val clientContext: ClientContext,
    private val scope: CoroutineScope,
    private val config: RetryConfig
) : SendMessageQueue<T> {

    companion object {
        private const val TAG = "DefaultSendMessageQueue"
    }

    /**
     * Replaced on each login by initIfNeeded and closed by start, so each channel has exactly one
     * consumer loop.
     */
    private lateinit var retryChannel: Channel<NetworkJob<T>>
    private val loggedIn = AtomicBoolean(false)
    private val networkAvailable = AtomicBoolean(true)
    private val retryScheduler = RetryScheduler(clientContext)
    /**
     * Removing an id is how a job is cancelled; the set is synchronized because callers, the
     * consumer coroutine and stopNetworkRequest may touch it concurrently.
     */
    private val pendingJobIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())

    private fun initIfNeeded() {
        // compareAndSet lets only one concurrent caller create the channel and launch its
        // consumer.
        if (loggedIn.compareAndSet(false, true)) {
            clientContext.taskQueue.info(TAG, "Initialize retry channel")
            // User logged-in
            pendingJobIds.clear()
            // A new channel is made on each login, because logout closes the previous one.
            retryChannel = Channel(capacity = Channel.UNLIMITED)
            scope.launch(clientContext.executor.mainScope) {
                dispatchRetryNetworkRequest(retryChannel)
            }
        }
    }


    private suspend fun dispatchRetryNetworkRequest(retryChannelInner: ReceiveChannel<NetworkJob<T>>) {
        // Jobs are handled one at a time, so a delayed retry holds up every job queued behind it;
        // the loop ends once start closes the channel and it drains.
        for (networkJob in retryChannelInner) {
            handleNetworkRequest(networkJob)
        }
    }

    private fun handleNetworkFailure(networkJob: NetworkJob<T>, exception: Exception) {
        clientContext.taskQueue.info(TAG, "Network request is unsuccessful")
        // Dropping the id before completing keeps the set limited to jobs still in flight.
        pendingJobIds.remove(networkJob.jobId)
        networkJob.completeExceptionally(SendMessageQueue.RequestException(exception, networkJob.attemptCount))
    }

    private suspend fun handleNetworkRequest(networkJob: NetworkJob<T>) {
        val jobId = networkJob.jobId
        do {
            val result: T
            try {
                val isLoggedIn = loggedIn.get()
                // Because this check runs before every attempt, a cancel or logout takes effect
                // between attempts, not during one already running.
                if (!isLoggedIn || !pendingJobIds.contains(jobId)) {
                    handleNetworkFailure(
                        networkJob, if (!isLoggedIn) {
                            CancellationException("User has logged out. Send message attempt is stopped.", null)
                        } else {
                            SendMessageQueue.UserCancelException()
                        }
                    )
                    return
                }
                val currentAttemptCount = networkJob.attemptCount
                // attemptCount counts attempts already made, so the first pass sees 0 and gets no
                // delay.
                val delay = computeRetryDelay(currentAttemptCount, networkAvailable.get())
                if (delay > 0) {
                    // To handle concurrent scheduling
                    retryScheduler.scheduleRetry(delay)
                    // If scheduleRetry just locked the mutex, this waits for that lock to be
                    // released; if another job already scheduled, it waits on the same lock, so
                    // queued retries share one wait.
                    result = retryScheduler.mutex.withLock { // Force retry task should wait until scheduled task done
                        clientContext.taskQueue.info(TAG, "Invoke action under mutex lock")
                        clientContext.taskQueue.info(
                            TAG,
                            "Handling network request on ${currentAttemptCount + 1} attempt after $delay delay"
                        )
                        networkJob.runJob()
                    }
                } else {
                    clientContext.taskQueue.info(TAG, "Handling network request on ${currentAttemptCount + 1} attempt")
                    result = networkJob.runJob()
                }
                clientContext.taskQueue.info(TAG, "Network request is successful")
                pendingJobIds.remove(jobId)
                networkJob.complete(result)
                return
            } catch (ex: Exception) {
                if (ex is RemoteFetcherException) {
                    val code = ex.errorCode()
                    // Only these two codes lead to a retry; any other exception completes the job
                    // exceptionally below.
                    if (code == -1031 || code == -1014) {
                        // After the first inline attempt the job moves to the retry channel and
                        // the original caller just awaits its deferred; jobs already on the
                        // channel loop here instead.
                        if (networkJob.attemptCount == 1) {
                            clientContext.taskQueue.info(TAG, "Send network request to retry queue")
                            // With an unlimited channel, trySend fails only once the channel is
                            // closed, which start does on logout.
                            if (retryChannel.trySend(networkJob).isFailure) {
                                handleNetworkFailure(
                                    networkJob,
                                    CancellationException("User has logged out. Send message attempt is stopped.", null)
                                )
                            }
                            return
                        } else {
                            // loop again
                            continue
                        }
                    }
                }
                // Unhandled exception
                handleNetworkFailure(networkJob, ex)
                return
            }
        } while (true)
    }

    override fun start() {
        // This flips loggedIn off, clears pending ids and closes the channel. The next
        // getNetworkResult creates a fresh channel and consumer.
        if (loggedIn.compareAndSet(true, false)) {
            // User logout
            clientContext.taskQueue.info(TAG, "User logout")
            pendingJobIds.clear()
            retryChannel.close()
        }
    }

    override fun stop() {
        clientContext.taskQueue.info(TAG, "Network is now available")
        // Releases the scheduler's lock early, so retries suspended in withLock run without
        // waiting out the scheduled delay.
        retryScheduler.unlockMutex()
    }

    override fun stopNetworkRequest(jobUuid: String) {
        if (!loggedIn.get()) {
            return
        }
        scope.launch(clientContext.executor.mainScope) {
            clientContext.taskQueue.info(TAG, "Cancel network job")
            // Only removes the id; the job fails with UserCancelException at its next pre-attempt
            // check, and a running attempt is not interrupted.
            pendingJobIds.remove(jobUuid)
        }
    }

    override suspend fun getNetworkResult(
        jobId: String,
        jobDispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> T
    ): SendMessageQueue.RequestResult<T> {

        clientContext.taskQueue.info(TAG, "NetworkJob created ${Thread.currentThread().name}")
        initIfNeeded()
        val networkJob = NetworkJob(jobId, scope, jobDispatcher, block)
        pendingJobIds.add(networkJob.jobId)
        // Returns after success, failure or hand-off to the retry channel; in the hand-off case
        // the remaining attempts run on the consumer and this caller resumes through awaitResult.
        handleNetworkRequest(networkJob)
        return networkJob.awaitResult()
    }

    /**
     * Example with backoffBase 2.0 and immediateRetryCount 3 on an unavailable network:
     * currentAttemptCount 4 gives attemptCount 5, so 2^(5-3) = 4 seconds = 4000 ms, then clamped
     * to [minDelay, maxDelay]. coerceIn throws if minDelay exceeds maxDelay.
     */
    fun computeRetryDelay(currentAttemptCount: Int, networkAvailable: Boolean): Long {
        val attemptCount = currentAttemptCount + 1
        return if (networkAvailable || config.immediateRetryCount > attemptCount) {
            if (attemptCount == 1) 0 else config.minDelay
        } else {
            TimeUnit.SECONDS.toMillis(
                config.backoffBase.pow((attemptCount - config.immediateRetryCount).toDouble()).toLong()
            ).coerceIn(config.minDelay, config.maxDelay)
        }
    }

    private class NetworkJob<T>(
        val jobId: String,
        private val scope: CoroutineScope,
        private val jobDispatcher: CoroutineDispatcher,
        private val block: suspend CoroutineScope.() -> T
    ) {

        /**
         * Completed once, with either the result or a RequestException; the caller of
         * getNetworkResult suspends on it.
         */
        private val deferred = CompletableDeferred<SendMessageQueue.RequestResult<T>>()
        private val attemptCounter = AtomicInteger(0)

        val attemptCount: Int
            get() = attemptCounter.get()

        suspend fun runJob(): T {
            attemptCounter.incrementAndGet()
            // A LAZY async is started by await; the block runs on jobDispatcher, and anything it
            // throws is rethrown here into handleNetworkRequest's catch.
            return scope.async(jobDispatcher, CoroutineStart.LAZY, block).await()
        }

        suspend fun awaitResult(): SendMessageQueue.RequestResult<T> {
            return deferred.await()
        }

        fun completeExceptionally(ex: SendMessageQueue.RequestException) {
            deferred.completeExceptionally(ex)
        }

        fun complete(result: T) {
            // The reported attempt count includes the successful attempt, since runJob increments
            // before running.
            deferred.complete(SendMessageQueue.RequestResult(result, attemptCount))
        }
    }

    /**
     * The scheduled flag allows at most one locked period and timer task at a time, however many
     * jobs ask for a delay.
     */
    internal class RetryScheduler(private val clientContext: ClientContext) {
        val scheduled = AtomicBoolean(false)
        val mutex = Mutex()
        val timer = Timer()

        suspend fun scheduleRetry(delay: Long) {
            if (scheduled.compareAndSet(false, true)) {
                // The lock stays held until unlockMutex resets the flag; callers then suspend in
                // withLock until that happens.
                mutex.lock() // Only lock on scheduled operation
                timer.schedule(RetryTimerTask(this, delay), delay)
            }
        }

        fun unlockMutex() {
            // Resetting the flag lets the next delayed attempt schedule a new timer; unlocking a
            // Mutex that is not held throws IllegalStateException, which is logged instead of
            // propagated.
            if (scheduled.compareAndSet(true, false)) {
                try {
                    mutex.unlock()
                } catch (ex: Exception) {
                    clientContext.taskQueue.error(TAG, ex.message ?: "Mutex is not locked", ex)
                }
            }
        }
    }

}
