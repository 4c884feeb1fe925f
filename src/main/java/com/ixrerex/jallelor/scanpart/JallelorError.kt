/*
 * Maps a JalleLorException to a JallelorErrorCode by matching the exception's simple class name to
 * a code's exceptionName; no match, or a null reason, gives GENERIC.
 */
package com.ixrerex.jallelor.scanpart

import com.jallelor.sdk.core.exception.JalleLorException
import ixrerex.jallelor.JallelorErrorCode

internal class JallelorError {
    companion object {
        fun fromJallelorException(exception: JalleLorException): JallelorErrorCode {
            if (exception.reason != null) {
                return JallelorErrorCode.codes.firstOrNull { it.exceptionName == exception.javaClass.simpleName } ?: JallelorErrorCode.GENERIC
            }
            return JallelorErrorCode.GENERIC
        }
    }
}
