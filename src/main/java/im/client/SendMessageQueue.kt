/*
 * Declares a queue that runs suspend jobs, keyed by a UUID string, on a given dispatcher and
 * reports each result with its network attempt count. create builds a DefaultSendMessageQueue and
 * shares one default QueueConfig when none is passed. JobFailedException pairs a failure with its
 * attempt count, and CancelledRequestException marks a user-cancelled request.
 */
package im.client

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

interface SendMessageQueue<T> {
  companion object Factory {
    private val DEFAULT_CONFIG = QueueConfig()

    fun <T> create(
      clientContext: ClientContext,
      scope: CoroutineScope,
      config: QueueConfig = DEFAULT_CONFIG,
    ): SendMessageQueue<T> {
      return DefaultSendMessageQueue(clientContext, scope, config)
    }
  }

  suspend fun runJob(
    jobUuid: String,
    jobDispatcher: CoroutineDispatcher,
    block: suspend CoroutineScope.() -> T,
  ): RequestResult<T>

  fun cancelJob(jobUuid: String)

  fun clear()

  class RequestResult<T>(
    val result: T,
    val networkAttemptCount: Int,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is RequestResult<*>) return false

      if (result != other.result) return false
      if (networkAttemptCount != other.networkAttemptCount) return false

      return true
    }

    override fun hashCode(): Int {
      // A null result hashes to 0, so equal RequestResults with null results hash alike.
      var result1 = result?.hashCode() ?: 0
      result1 = 31 * result1 + networkAttemptCount
      return result1
    }

    override fun toString(): String {
      return "RequestResult(result=$result, networkAttemptCount=$networkAttemptCount)"
    }
  }

  class CancelledRequestException : Exception("User cancel request")

  class JobFailedException(
    val exception: Exception,
    val networkAttemptCount: Int,
  ) : Exception()
}
