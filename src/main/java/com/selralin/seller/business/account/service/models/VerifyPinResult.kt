/*
 * Represents a PIN verification outcome as either a success holding a data map or a failure; the
 * companion's factories build each, with failure's code, message and data defaulting to null.
 */
package com.selralin.seller.business.account.service.models

sealed class VerifyPinResult {
    class VerifyPinSuccess(val data: Map<String, Any>) : VerifyPinResult()
    /**
     * Only failType is public, so callers can tell a failure's kind but cannot read its code,
     * message or data.
     */
    class VerifyPinFailure(
        private val code: Int?,
        private val message: String?,
        val failType: VerifyPinFailType,
        private val data: Map<String, Any>?
    ) : VerifyPinResult()

    companion object {
        fun success(
            data: Map<String, Any>,
        ) = VerifyPinSuccess(data)

        fun fail(
            code: Int? = null,
            message: String? = null,
            failType: VerifyPinFailType,
            data: Map<String, Any>? = null,
        ) = VerifyPinFailure(code, message, failType, data)
    }

    enum class VerifyPinFailType {
        Cancel,
        Ban
    }
}
