// Stand-in for the bridge kit's x.showActionSheet method base: reads the page's sheet params (no actions is -3) and hands them to the method, answering with the action the user took.
package methods

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.base.BaseStorageMethod
import dalnelio.ui.ActionSheetParams
import dalnelio.ui.ModalResult

abstract class ShowActionSheetMethodBase : BaseStorageMethod() {
    override val name: String = "x.showActionSheet"

    interface Callback {
        fun onSuccess(result: ModalResult, msg: String = "")
        fun onFailure(code: Int, msg: String = "")
    }

    override fun getParamsClass(): Class<out XBaseParamModel> = ActionSheetParams::class.java

    override fun getResultClass(): Class<ModalResult> = ModalResult::class.java

    abstract fun handle(params: ActionSheetParams, callback: Callback, type: BridgeType)

    /** What the page's container provides of [clazz], if anything. */
    fun <T> resolveDepend(clazz: Class<T>): T? = getService(clazz)

    override fun execute(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val sheet = ActionSheetParams.parse(params) ?: return reportFailure(callback, -3)
        handle(sheet, object : Callback {
            override fun onSuccess(result: ModalResult, msg: String) {
                val data = ModalResult.toMap(result) ?: return reportFailure(callback, -5)
                reportSuccess(callback, data, msg)
            }

            override fun onFailure(code: Int, msg: String) = reportFailure(callback, code, msg)
        }, type)
    }
}
