package com.selralin.seller.business.account.impl.v2.code_verify

interface VerifyStrategy {

    suspend fun sendCode(): VerifyResult

    suspend fun verifyCode(code: String): VerifyResult

    /** The email or phone number that the code is sent to. */
    var id: String

    /**
     * The response is held but not exposed; callers see only isSuccess and error.
     */
    class VerifyResult(
        private val success: Boolean,
        private val resp: Any,
        private val err: Throwable?
    ) {
        val isSuccess get() = success
        val error get() = err
    }
}
