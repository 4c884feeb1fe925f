// Stand-in for the BCM SDK's check error factory: builds the error for one failed param.
package paramerror

import paramcheck.SendMsgException

fun createCheckError(paramName: String, errorType: ErrorType, allowedValues: String? = null, value: Any? = null): SendMsgException =
    SendMsgException(paramName, errorType, allowedValues, value)
