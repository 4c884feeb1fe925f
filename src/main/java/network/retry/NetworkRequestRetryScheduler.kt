package network.retry

import app.common.outcome.Outcome
import app.config.RetryConfiguration
import app.retry.RetryCommand
import app.retry.RetryCommandRegistry
import im.client.ClientContext
import com.bytedance.im.core.proto.CommonRequest
import im.retry.ImRetryRequestStore
import im.retry.RetryRequestWrapper
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import startup.metrics.EventLogger

/**
 * Simple retry scheduler that processes requests one by one with exponential backoff.
 * Pauses automatically when the failure tracker reports too many failures and
 * directly manages the retry queue.
 */
class NetworkRequestRetryScheduler(
    private val clientContext: ClientContext,
    private val networkRequestStorage: ImRetryRequestStore,
    private val retryCommandRegistry: RetryCommandRegistry,
    private val requestOperationDelegate: RequestOperationDelegate,
    private val retryConfig: RetryConfiguration = RetryConfiguration.getDefaultConfig(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val failureTracker: FailureTracker = FailureTracker(
        config = FailureTrackerConfig()
    ) { System.currentTimeMillis() },
) : RetryScheduler {

    companion object {
        private const val MAX_BACKOFF_DELAY_MS = 60000L // 60 seconds max backoff
    }


    // The state is read without the mutex in the loop and in waitForStopCompletion. It is written
    // under the mutex, except in resume's STOPPING branch, which runs while the lock is already
    // held.
    private var state: RetrySchedulerState = RetrySchedulerState.STOPPED
    private val mutex = Mutex()
    
    // Processing job
    private var processingJob: Job? = null
    
    /**
     * Process a single request from the queue with exponential backoff.
     * If the request doesn't complete successfully, move it to the end of the queue
     * and apply exponential backoff before processing the next request.
     * @return true if processing should continue
     */
    private suspend fun processSingleRequestWithBackoff(request: RetryRequestWrapper): Boolean {
        val requestId = request.requestId
        logDebug("Processing request: $requestId (attempt ${request.retryCount + 1})")

        // Execute the request using RequestOperationDelegate
        val success = requestOperationDelegate.executeRequest(requestId, request.request)

        if (success) {
            // Request completed successfully - remove it from storage
            logRequestCompleted(requestId, request )

            logDebug("Request completed successfully: $requestId after ${request.retryCount + 1} attempts")

            // Remove the completed request from storage
            isRequestRemovable(requestId)

            return true
        } else {
            // Request failed - record in failure tracker
            failureTracker.recordFailure()

            // Record the failed attempt and update insertion time to move it to the end of the queue
            networkRequestStorage.recordFailedAttempt(requestId)
            // Resetting insertionTime to now places this request behind the others in storage
            // order. It does not restart its expiry clock, because isExpired is given the
            // createTime and not the insertionTime.
            moveRequestToEnd(requestId)

            // Calculate exponential backoff delay based on retry count
            val retryCount = request.retryCount + 1
            // retryCount here is the attempt just made, so the first failure backs off by
            // requestDelayMs * 2.
            val delayMs = computeBackoffDelay(retryCount)
            logDebug("Request not completed, moved to end of queue: $requestId (attempt $retryCount, delay ${delayMs}ms)")

            // Check if we should stop due to failure tracker reporting (either from this failure or previous ones)
            if (failureTracker.shouldPause()) {
                logError("Auto-pausing due to failure tracker reported")
                return false
            }

            // Apply exponential backoff with jitter
            logDebug("Applying exponential backoff: ${delayMs}ms for request $requestId")
            // delay is cancellable, so cleanUp can interrupt a long backoff. The cancellation
            // surfaces as a CancellationException in the loop.
            delay(delayMs)

            return true
        }
    }

    private fun logRequestCompleted(requestId: String, request: RetryRequestWrapper ) {
        // This uses createTime rather than insertionTime, because insertionTime is reset on every
        // failed attempt and would understate the total time in the queue.
        val queueTime = System.currentTimeMillis() - request.createTime
        // The count is taken before the request is discarded, so one is subtracted for the request
        // that is about to leave.
        val currentQueueLength = networkRequestStorage.getRequestCount() - 1
        val retryCount = request.retryCount + 1 // +1 for initial attempt
        EventLogger.create(clientContext)
            .event( "im_sdk_retry_request_completed")
            .param("time_in_queue", queueTime)
            .param("cmd_type", request.request.cmd)
            .param("current_queue_length", currentQueueLength)
            .param("retry_count", retryCount)
            .param("request_id", requestId)
            .report()
    }

    private fun startProcessingLoop() {
        processingJob = clientContext.scope.launch(dispatcher) {
            try {
                logInfo("Starting single request processing")
                
                // The state is re-read on every pass, so setting any state other than RUNNING ends
                // the loop after the current request.
                while (isActive && state == RetrySchedulerState.RUNNING) {
                    // Get next request to process directly from storage
                    val nextRequest = networkRequestStorage.getNextRetryRequest()
                    if (nextRequest == null) {
                        // No requests available - scheduler will idle and wait for resume() to be called
                        logInfo("No more requests to process, scheduler will idle")
                        // An empty store ends the loop rather than polling, so new requests are
                        // only picked up after another resume() call.
                        break
                    }

                    // Check if request is expired
                    if (isExpired(nextRequest.createTime)) {
                        // Remove expired request
                        logInfo("Removing old request: ${nextRequest.requestId}, age: ${System.currentTimeMillis() - nextRequest.createTime}ms")
                        // The return value is ignored here. If the discard does not remove the
                        // request, the next getNextRetryRequest may return it again.
                        isRequestRemovable(nextRequest.requestId)
                        continue
                    }

                    // Process single request with exponential backoff - directly interact with storage
                    val shouldContinue = processSingleRequestWithBackoff(nextRequest)
                    if (!shouldContinue) {
                        // Pause processing due to failure tracker
                        logInfo("Auto paused, scheduler will idle")
                        break
                    }

                    // Wait before processing the next request using the configured delay
                    delay(retryConfig.requestDelayMs)
                }
                
                logInfo("Request processing loop completed")

            } catch (e: CancellationException) {
                logDebug("Request processing loop cancelled ${e.message}")
            } catch (e: Exception) {
                logError("Unexpected error in request processing loop", e)
                clientContext.storage.reportHandler.reportError("NetworkRequestRetryScheduler: processingLoopError",e)
            } finally {
                // Update state to STOPPED when this loop ends while running and still the current job
                mutex.withLock {
                    if (state == RetrySchedulerState.RUNNING && processingJob === coroutineContext[Job]) {
                        state = RetrySchedulerState.STOPPED
                        logDebug("Processing loop ended naturally, scheduler is now idle")
                    }
                }
            }
        }
    }


    /**
     * Wait for the stop completion if needed.
     */
    private suspend fun waitForStopCompletion() {
        // The wait polls every 100 ms. It stops when the state leaves STOPPING or the job is
        // absent or completed.
        while (state == RetrySchedulerState.STOPPING) {
            delay(100)
            val job = processingJob
            if (job == null || job.isCompleted) {
                break
            }
        }
    }

    /**
     * Resume the scheduler and start processing requests in scope.launch.
     * Clears any existing failure history before starting.
     */
    suspend fun resume() {
        if (!retryConfig.isRetryEnabled) {
            logDebug("resume() called but retry is disabled")
            return
        }

        mutex.withLock {
            when (state) {
                RetrySchedulerState.RUNNING -> {
                    logDebug("resume() called but scheduler is already running")
                    return@withLock
                }

                RetrySchedulerState.STOPPING -> {
                    logDebug("resume() called while stopping, waiting for completion")
                    // This runs while the mutex is held, so other resume and cleanUp calls wait
                    // until it returns. The job's finally block also needs the mutex.
                    waitForStopCompletion()

                    // Clear failure history before starting
                    failureTracker.clearHistory()
                    logDebug("Cleared failure history on resume")

                    state = RetrySchedulerState.RUNNING
                    startProcessingLoop()
                    // This is a non-local return from resume(), which also exits the withLock
                    // block.
                    return
                }

                RetrySchedulerState.STOPPED -> {
                    logInfo("resume() called while stopped, waiting for completion")
                    // Clear failure history before starting
                    failureTracker.clearHistory()
                    logDebug("Cleared failure history on resume")
                    state = RetrySchedulerState.RUNNING
                    startProcessingLoop()
                }
            }
        }
    }

    /**
     * Clean up the scheduler completely.
     */
    override suspend fun cleanUp() {
        if (!retryConfig.isRetryEnabled) {
            return
        }

        mutex.withLock {
            logInfo("Starting scheduler cleanup")

            // Cancel processing job
            processingJob?.cancel("Scheduler cleanup requested")
            // The reference is cleared right after cancel without waiting for the job to finish.
            // Its finally block may still run afterwards, but it sees the STOPPED state and leaves
            // it unchanged.
            processingJob = null

            // Update state
            state = RetrySchedulerState.STOPPED

            // Clear failure history and registered commands
            failureTracker.clearHistory()
            // Registered commands are dropped here, so they must be registered again before
            // retries are handled after cleanup.
            retryCommandRegistry.clear()


            logInfo("Scheduler cleanup completed")
        }
    }

    override suspend fun removeRequests(requestIds: List<String>): Boolean {
        if (!retryConfig.isRetryEnabled) {
            return false
        }

        // An empty list counts as success without touching storage, but only when retry is
        // enabled; otherwise the earlier return gives false.
        if (requestIds.isEmpty()) {
            logDebug("removeRequests called with empty list, returning true")
            return true
        }

        val success = networkRequestStorage.deleteRequests(requestIds)
        logDebug("removeRequests completed: ${if (success) "success" else "failed"} for ${requestIds.size} requests")
        return success
    }

    /**
     * Register a retry command for handling specific CMD types.
     */
    override suspend fun registerRetryCommand(command: RetryCommand) {
        if (!retryConfig.isRetryEnabled) {
            logDebug("registerRetryCommand() called but retry is disabled")
            return
        }

        retryCommandRegistry.register(command)
    }

    /**
     * Execute a network request with automatic retry insertion and removal.
     * Consolidates the pattern of: requestId creation → insert → execute → remove
     * Only removes the request if the result is successful.
     * 
     * @param uniqueId Unique identifier used together with cmd to build the request id
     * @param cmd Command type of the request
     * @param request The network request (common request format)
     * @param networkCall The actual network call to execute
     * @return The result of the network call
     */
    override suspend fun <T : Outcome> executeRequestWithRetry(
        uniqueId: String,
        cmd: Int,
        request: CommonRequest,
        networkCall: suspend (CommonRequest) -> T
    ): T {
        // With retry disabled, the call runs once and nothing is stored.
        if (!retryConfig.isRetryEnabled) {
            return networkCall(request)
        }

        val requestId = buildRequestId(uniqueId, cmd)

        // The request is saved before the call so it can be replayed if the call fails or the
        // process stops mid-call. A failed insert is only logged and does not block the call.
        val networkRequestInserted = insertRequest(requestId, request)
        logDebug( "Inserted request for retry: $requestId, result $networkRequestInserted")
        
        val result = networkCall(request)
        
        // Only remove request if result is successful
        if (result.isSuccess) {
            val removeResult = isRequestRemovable(requestId)
            logDebug( "Removed request from retry scheduler: $requestId, result $removeResult")
        }
        
        return result
    }

    override fun buildRequestId(uniqueId: String, cmd: Int): String {
        // The cmd is part of the id, so the same uniqueId used with different commands gives
        // separate entries. For example, "abc" with cmd 5 becomes "abc_5".
        return "${uniqueId}_${cmd}"
    }

    /**
     * Resume the scheduler if network is available.
     * This method checks network availability before resuming.
     */
    override suspend fun resumeIfNetworkAvailable() {
        if (!retryConfig.isRetryEnabled) {
            logDebug("resumeIfNetworkAvailable() called but retry is disabled")
            return
        }

        // Without a network the scheduler is left in its current state, and no loop is started.
        if (!clientContext.config.isNetworkAvailable()) {
            logDebug("resumeIfNetworkAvailable() called but network is not available")
            return
        }

        resume()
    }

    suspend fun insertRequest(requestId: String, request: CommonRequest): Boolean {
        if (!retryConfig.isRetryEnabled) {
            return false
        }

        // Blank ids are rejected before storage and reported as a failed insert.
        if (requestId.isBlank()) {
            return false
        }
        
        val insertionTime = System.currentTimeMillis()
        return networkRequestStorage.saveRequest(
            requestId = requestId,
            request = request,
            now = insertionTime
        )
    }

    // Despite the name, this deletes the request and reports whether storage discarded it.
    suspend fun isRequestRemovable(requestId: String): Boolean {
        if (!retryConfig.isRetryEnabled) {
            return false
        }

        return networkRequestStorage.discardRequest(requestId)
    }

    /**
     * Calculate exponential backoff delay based on retry count.
     * Retry count should represent the next retry attempt (1, 2, 3...).
     * First retry (retry count 1): delayMs * 2^1 = delayMs * 2
     * Second retry (retry count 2): delayMs * 2^2 = delayMs * 4
     */
    private fun computeBackoffDelay(retryCount: Int): Long {
        // The shift is capped at 10, so the multiplier never exceeds 1024. This keeps the product
        // from overflowing a Long even for large retry counts. For example, with requestDelayMs =
        // 1000 and retryCount = 3, the delay is 8000.
        val exponentialDelay = retryConfig.requestDelayMs * (1L shl minOf(retryCount, 10))
        // The jitter is drawn from [0, exponentialDelay / 3), so at most it adds just under a
        // third of the exponential delay.
        val jitter = if (exponentialDelay / 3 > 0) Random.nextLong(0, exponentialDelay / 3) else 0L // Add up to 33% jitter
        // The cap applies to the base delay only, and the same jitter is added on both sides, so
        // the result can exceed MAX_BACKOFF_DELAY_MS. For example, with requestDelayMs = 1000 and
        // retryCount = 7, the exponential delay is 128000, the jitter is drawn from [0, 42666),
        // and the result is 60000 plus that jitter.
        return minOf(exponentialDelay + jitter, MAX_BACKOFF_DELAY_MS + jitter)
    }

    private fun isExpired(insertionTime: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        // The comparison is strict, so a request whose age equals requestExpiryMs exactly is not
        // yet expired.
        return currentTime - insertionTime > retryConfig.requestExpiryMs
    }

    /**
     * Log debug messages using TaskQueue.
     */
    private fun logDebug(message: String) {
        clientContext.taskQueue.debug("NetworkRequestRetryScheduler", message)
    }

    /**
     * Log error messages using TaskQueue.
     */
    private fun logError(message: String, throwable: Throwable? = null) {
        clientContext.taskQueue.error("NetworkRequestRetryScheduler", message, throwable)
    }

    /**
     * Log info messages using TaskQueue.
     */
    private fun logInfo(message: String) {
        clientContext.taskQueue.info("NetworkRequestRetryScheduler", message)
    }

    /**
     * Move request to end of queue by updating insertion time to current time.
     * This implements a proper "move to back" mechanism for functional queue behavior.
     */
    private fun moveRequestToEnd(requestId: String) {
        val currentTime = System.currentTimeMillis()
        val success = networkRequestStorage.updateInsertionTime(requestId, currentTime)
        
        if (success) {
            logDebug("Successfully moved request to end of queue: $requestId (insertion_time: $currentTime)")
        } else {
            logError("Failed to move request to end of queue: $requestId")
        }
    }
}
