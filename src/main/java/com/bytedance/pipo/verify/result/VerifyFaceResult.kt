/*
 * Wraps a face check outcome taken from an Ixrerex SDK face result.
 */
package com.bytedance.pipo.verify.result

import com.ixrerex.sdk.result.IxrerexFaceResult

class VerifyFaceResult(
    val passed: Boolean?,
){
    companion object {
        /**
         * Copies only passed; no other face result field is read.
         */
        fun fromIxrerex(faceResult: IxrerexFaceResult): VerifyFaceResult {
            return VerifyFaceResult(faceResult.passed)
        }
    }
}
