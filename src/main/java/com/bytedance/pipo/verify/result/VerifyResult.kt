/*
 * Carries one verify outcome: a required state plus optional detail code, message, ID and face
 * data, and identifiers.
 */
package com.bytedance.pipo.verify.result

data class VerifyResult(
    val code: VerifyResultState,
    val detailCode: String? = null,
    val msg: String? = null,
    val idResult: VerifyIDResult? = null,
    val faceResult: VerifyFaceResult? = null,
    val verifyId: String? = null,
    val verifyType: String? = null,
)
