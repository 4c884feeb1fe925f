/*
 * Adapts a bridge storage method named "x.close" with PROTECT access. invoke converts the raw
 * params into CommandParams and calls the subclass's handle. When handle reports through
 * ResultCallback.onSuccess, the result is turned into a map and passed to sendSuccess.
 */
package bridge.command

import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.base.BaseStorageMethod
import dalnelio.result.StorageResult
import commandparams.CommandParams

abstract class BaseCommand : BaseStorageMethod() {


    override val name: String get() = "x.close"

    override fun getAccess(): BridgeContext.AccessLevel = BridgeContext.AccessLevel.PROTECT

    override fun getResultClass(): Class<StorageResult> = StorageResult::class.java

    override fun getParamsClass(): Class<CommandParams> {
        return CommandParams::class.java
    }

    override fun invoke(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        handle(CommandParams.Factory.fromParams(params), object : ResultCallback {
            override fun onSuccess(result: StorageResult, msg: String){
                sendSuccess(callback, StorageResult.toMap(result), msg)
            }
        }, type)
    }

    interface ResultCallback {
        /**
         * The message defaults to an empty string, so callers may pass only the result.
         */
        fun onSuccess(result: StorageResult, msg: String = "")
    }

    abstract fun handle(params: CommandParams, callback: ResultCallback, type: BridgeType)

}
