/*
 * Holds back a batch of waiting requests for up to a fixed window, sleeping in steps no longer
 * than checkStep and returning early once the waiting list is empty. A new request cancels the
 * current step's delay job through onNewRequestArrive, which wakes debounce so it re-reads the
 * list and the time left before sleeping again. mDebounceJob is the state the two methods share.
 */
package com.bytedance.tts.pigeon.taskpool.debounce

import android.os.SystemClock
import logging.Logger2
import policy.DebouncePolicy
import com.bytedance.tts.pigeon.taskpool.RequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import service.PigeonService
import util.TooltipBundle
import kotlin.coroutines.coroutineContext

class SmartDebouncePolicy<K, V>(
  /**
   * 防抖窗口时间
   */
  windowMs: Long = 0L,

  /**
   * 每次防抖时间 take window / checkStep 次数
   */
  private var checkStep: Long = 100,

  /**
   * 等待请求数上限
   */
  private val maxSize: Int = Int.MAX_VALUE
) : DebouncePolicy<K, V> {
  private val mWindowMs = windowMs

  /**
   * Delay job of the step in progress; debounce sets it and clears it on exit, so a cancel after
   * debounce has returned finds null.
   */
  private var mDebounceJob: Job? = null

  init {
    // With a window of 500 and checkStep 1000, checkStep becomes 500. With a zero window checkStep
    // is left as given, since debounce then returns at once.
    if (mWindowMs > 0) {
      /**
       * 检查步长不超过窗口时间
       */
      checkStep = checkStep.coerceAtMost(mWindowMs)
      // A checkStep of 0 or below is replaced by the whole window, so each step still waits a
      // positive time.
      if (checkStep <= 0) {
        Logger2.d(TAG, "checkStep = $checkStep <= 0")
        checkStep = mWindowMs
      }
    }
  }

  override suspend fun debounce(manager: RequestManager<K, V>) {
    try {
      if (mWindowMs > 0) {
        val start = SystemClock.elapsedRealtime()
        var lastSize = 0

        while (true) {
          // Time left is measured on the monotonic clock from entry, so a window of 500 with
          // checkStep 100 sleeps about five steps unless it is woken or stops early.
          val leftMs = mWindowMs - (SystemClock.elapsedRealtime() - start)
          if (leftMs <= 0) {
            break
          }
          if (manager.getWaitingList().isEmpty()) {
            Logger2.i(manager.getLogTag(), "SmartDebouncePolicy waitingList is empty")
            return
          }
          val waitingSize = manager.getWaitingList().size
          if (waitingSize >= maxSize && TooltipBundle.isDebug(
              PigeonService.getInstance().getPigeonDepend().getApplicationContext()
            )
          ) {
            Logger2.i(manager.getLogTag(), "SmartDebouncePolicy over max")
            return
          }
          // lastSize starts at 0 and an empty list has already returned, so this can only match
          // from the second pass on, when no request arrived during the last step.
          if (waitingSize == lastSize && TooltipBundle.isDebug(
              PigeonService.getInstance().getPigeonDepend().getApplicationContext()
            )
          ) {
            Logger2.i(
              manager.getLogTag(),
              "SmartDebouncePolicy no more requests, size = $waitingSize"
            )
            return
          }
          lastSize = waitingSize
          // The delay job is launched in a scope built on the caller's context, which makes it a
          // child of the caller's job.
          val coroutine = CoroutineScope(coroutineContext)
          suspendCancellableCoroutine<Unit> { cont ->
            val deferred = coroutine.launch {
              delay(leftMs.coerceAtMost(checkStep))
            }
            // This runs whether the delay finishes or is cancelled, so a cancel from
            // onNewRequestArrive ends the step early and the loop checks again.
            deferred.invokeOnCompletion {
              cont.resume(Unit, null)
            }
            mDebounceJob = deferred
          }
        }
      }
    } finally {
      mDebounceJob = null
    }
  }

  override suspend fun onNewRequestArrive() {
    Logger2.i(TAG, "onNewRequestArrive()")
    mDebounceJob?.cancel()
    mDebounceJob = null
  }

  companion object {

    private const val TAG = "SmartDebouncePolicy"
  }

}
