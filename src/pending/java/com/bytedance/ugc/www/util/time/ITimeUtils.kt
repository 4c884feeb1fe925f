/*
 * Creates a countdown by passing total time, interval and listener unchanged to the
 * SendMsgException constructor.
 */
package com.bytedance.ugc.www.util.time

import cr0.CountDownListener
import d91.SendMsgException

interface ITimeUtils {
    companion object : ITimeUtils {
        fun createCountDownTimer(totalTime: Long, interval: Long, listener: CountDownListener): SendMsgException {
            return SendMsgException(totalTime, interval, listener)
        }
    }
}
