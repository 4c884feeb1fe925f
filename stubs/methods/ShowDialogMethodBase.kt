// Stand-in for the bridge kit's x.showModal method base: reads the page's dialog params and hands them to the method, answering with the button the user took (confirm, cancel or mask).
package methods

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.base.BaseStorageMethod
import dalnelio.ui.ActionResult
import dalnelio.ui.ShowDialogParams

abstract class ShowDialogMethodBase : BaseStorageMethod() {
    override val name: String = "x.showModal"

    interface Callback {
        fun onSuccess(result: ActionResult, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    override fun getParamsClass(): Class<out XBaseParamModel> = ShowDialogParams::class.java

    override fun getResultClass(): Class<ActionResult> = ActionResult::class.java

    abstract fun handle(params: ShowDialogParams, callback: Callback, type: BridgeType)

    /** What the page's container provides of [clazz], if anything. */
    fun <T> resolveDepend(clazz: Class<T>): T? = getService(clazz)

    override fun execute(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        handle(ShowDialogParams.parse(params), object : Callback {
            override fun onSuccess(result: ActionResult, msg: String) {
                val data = ActionResult.toMap(result) ?: return reportFailure(callback, -5)
                reportSuccess(callback, data, msg)
            }

            override fun onFailure(code: Int, msg: String) = reportFailure(callback, code, msg)
        }, type)
    }
}
