package im.client

/**
 * The status of a send; ClientBridgeBase.EmptySendStatus is the no-op default.
 */
interface SendStatus {
  fun isFinished(): Boolean
  fun retryCount(): Int
  fun resultPair(): Pair<Boolean, Int>
  fun isCancelled(): Boolean
  /**
   * Whether a request asks the server to answer an invalid token as such (buildRequest); no by
   * default.
   */
  fun shouldReturnInvalidToken(): Boolean = false
}
