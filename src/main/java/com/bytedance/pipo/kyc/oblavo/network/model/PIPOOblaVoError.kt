/*
 * Holds an error code and message, plus an optional detailed code and message.
 */
package com.bytedance.pipo.kyc.oblavo.network.model

data class PIPOOblaVoError(
    val errorCode: Int,
    val errorMessage: String,
    val detailErrorCode: Int? = null,
    val detailErrorMessage: String? = null
) {
    companion object
}
