/*
 * Defines a coroutine-based queue for sending messages. It can be started and stopped, can cancel
 * a request by its id, and runs each request body in a scope to get back its result with the
 * number of network attempts. Failures come as RequestException, which carries the cause and the
 * attempt count. User cancellation comes as UserCancelException. createInstance builds the default
 * implementation.
 */
package com.bytedance.im.core.client

import im.client.ClientContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.l0_2

/**
 * @brief 消息发送队列发送接口
 */
interface SendMessageQueue<T> {

  /**
   * 启动发送队列
   */
  fun start()

  /**
   * 取消requestId对应的请求
   */
  fun cancel(requestId: String)

  /**
   * 发送请求
   * [requestId] 请求 id
   * [sendRequestImpl] 发送请求的实现方法
   */
  suspend fun sendRequest(
    requestId: String,
    requestScope: l0_2,
    sendRequestImpl: suspend CoroutineScope.() -> T
  ): RequestResult<T>

  /**
   * 停止发送队列
   */
  fun stop()

  /**
   * 请求结果
   */
  data class RequestResult<T>(
    val result: T,
    val networkAttemptCount: Int,
  )

  /**
   * @brief 用户停止发送时抛出的异常
   */
  class UserCancelException : Exception("User cancel request")

  /**
   * @brief 发送失败时抛出的异常
   */
  class RequestException(
    val exception: Exception,
    /**
     * 总共请求的次数
     */
    val networkAttemptCount: Int,
  ) : Exception()

  companion object {
    const val TAG = "SendMessageQueue"

    // 默认配置
    private val DEFAULT_CONFIG = SendMessageQueueConfig()

    /**
     * 创建消息发送队列
     */
    fun <T> createInstance(
      clientContext: ClientContext,
      scope: CoroutineScope,
      config: SendMessageQueueConfig = DEFAULT_CONFIG
    ): SendMessageQueue<T> {
      // Each call makes a new queue; callers that omit config all share the same DEFAULT_CONFIG
      // object.
      return DefaultSendMessageQueue(clientContext, scope, config)
    }
  }
}
