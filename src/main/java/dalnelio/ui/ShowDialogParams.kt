/*
 * Carries x.showModal's options: parse reads each field from the key of its own name, and
 * provideParamList names the same seven keys in field order.
 */
package dalnelio.ui

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.getBoolean
import dalnelio.getString

/** x.showModal's params: the dialog's texts, its buttons' labels, whether cancel shows and a tap outside cancels. */
class ShowDialogParams : XBaseParamModel() {
    var title: String = ""
    var subtitle: String = ""
    var message: String = ""
    var confirmText: String = ""
    var showCancel: Boolean = false
    var cancelText: String = ""
    var cancelable: Boolean = false

    override fun provideParamList(): List<String> =
        listOf("title", "subtitle", "message", "confirmText", "showCancel", "cancelText", "cancelable")

    companion object {
        // An absent key leaves the field at its default, an empty string or false, so a call
        // without showCancel or cancelable reads as no cancel button and no cancel on a tap
        // outside.
        fun parse(params: IxdeNex): ShowDialogParams = ShowDialogParams().apply {
            title = params.getString("title", "")
            subtitle = params.getString("subtitle", "")
            message = params.getString("message", "")
            confirmText = params.getString("confirmText", "")
            showCancel = params.getBoolean("showCancel", false)
            cancelText = params.getString("cancelText", "")
            cancelable = params.getBoolean("cancelable", false)
        }
    }
}
