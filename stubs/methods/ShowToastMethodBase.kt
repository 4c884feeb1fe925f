// Stand-in for the bridge kit's x.showToast method base: reads the page's toast params (a bad one is -3) and hands them to the method, answering with its result.
package methods

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.base.BaseStorageMethod
import dalnelio.result.StorageResult
import dalnelio.ui.ToastParams

abstract class ShowToastMethodBase : BaseStorageMethod() {
    override val name: String = "x.showToast"

    interface Callback {
        fun onSuccess(result: StorageResult, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    override fun getParamsClass(): Class<out XBaseParamModel> = ToastParams::class.java

    override fun getResultClass(): Class<StorageResult> = StorageResult::class.java

    abstract fun handle(params: ToastParams, callback: Callback, type: BridgeType)

    /** What the page's container provides of [clazz], if anything. */
    fun <T> resolveDepend(clazz: Class<T>): T? = getService(clazz)

    override fun execute(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val toast = ToastParams.parse(params) ?: return reportFailure(callback, -3)
        handle(toast, object : Callback {
            override fun onSuccess(result: StorageResult, msg: String) =
                reportSuccess(callback, StorageResult.toMap(result), msg)

            override fun onFailure(code: Int, msg: String) = reportFailure(callback, code, msg)
        }, type)
    }
}
