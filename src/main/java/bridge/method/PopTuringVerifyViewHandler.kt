package bridge.method

import app.activity.ActivityTracker
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import dalnelio.BridgeType

/**
 * Pops the risk check's verify view for the decision a page passes. The verify SDKs it names
 * (oec, bdturing) are not in this build, so a valid call is answered as not verified.
 */
class PopTuringVerifyViewHandler : PopTuringVerifyViewMethod() {
    override fun handle(
        params: PopTuringVerifyViewParams,
        callback: CompletionBlock<PopTuringVerifyViewResult>,
        type: BridgeType
    ) {
        val sdk = params.getVerifySdk()
        if (sdk != null && sdk !in VERIFY_SDKS) {
            callback.onFailure(bridgeidl.IdlBridgeMethod.INVALID_PARAM, "verifySdk not support: $sdk")
            return
        }
        if ((getBridgeContext()?.getActivity() ?: ActivityTracker.currentActivity()) == null) {
            callback.onFailure(0, "activity is null")
            return
        }
        callback.onFailure(0, "verify view of ${sdk ?: VERIFY_SDKS[0]} is not available")
    }

    private companion object {
        val VERIFY_SDKS = listOf("oec", "bdturing")
    }
}
