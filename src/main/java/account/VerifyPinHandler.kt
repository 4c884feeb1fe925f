package account

import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.base.BaseStorageMethod

class VerifyPinHandler : BaseStorageMethod() {
    override val name = "x.verifyPin"

    /**
     * All verification work and the callback reply are handed to VerifyPinPageStub.
     */
    override fun handle(params: IxdeNex, callback: BridgeCallback, type: BridgeType) {
        VerifyPinPageStub().verifyPin(params, this, callback)
    }
}
