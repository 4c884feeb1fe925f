/*
 * Exception that privately keeps a nullable ErrorInfo and sets no message or cause.
 */
package im.client

import com.bytedance.im.core.model.ErrorInfo

class ClientException(private val error: ErrorInfo?) : Exception()
