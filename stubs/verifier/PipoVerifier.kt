// Stand-in for the identity verification SDK's verifier (document and face checks): no verification service here, so every verification is refused.
package verifier

import android.app.Activity
import com.bytedance.pipo.verify.result.VerifyErrorDetailCode
import com.bytedance.pipo.verify.result.VerifyResult
import com.bytedance.pipo.verify.result.VerifyResultState
import verifymodel.VerifyParams

class PipoVerifier(private val activity: Activity, private val callback: (VerifyResult) -> Unit) {
    /** Answers at once with an error result for [verifyId]. */
    fun startVerify(verifyId: String, params: VerifyParams) {
        callback(
            VerifyResult(
                code = VerifyResultState.ERROR,
                detailCode = VerifyErrorDetailCode.PIPO_ERROR_UNKNOWN,
                msg = "identity verification is not available",
                verifyId = verifyId,
            )
        )
    }
}
