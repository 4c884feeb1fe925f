/*
 * Answers x.showPraisePopup by asking the registered praise-popup judge whether a popup may be
 * shown on the current activity for the given pageName and clickFor. It returns code 1 when a
 * popup may be shown and 0 otherwise. The work runs in a coroutine on the main dispatcher after a
 * 1.5 second delay, so handle returns before the callback fires.
 */
package jsbridge.jalsavan

import app.activity.ActivityTracker
import androidx.fragment.app.FragmentActivity
import app.registry.ServiceRegistry
import dalnelio.base.BaseStorageMethod
import dalnelio.IxdeNex as BridgeParams
import dalnelio.BridgeType
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.optString
import executor.ExecutorDispatchers
import popup2.PopupJudge as IPraisePopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShowPraisePopupMethod(

    override val name: String = "x.showPraisePopup"
) :
    BaseStorageMethod() {

    override fun handle(params: BridgeParams, callback: BridgeCallback, type: BridgeType) {
        CoroutineScope(ExecutorDispatchers.getMainDispatcher()).launch {
            // The current activity is looked up only after this 1500 ms wait, not at the moment of
            // the call.
            delay(1500)
            val activity = ActivityTracker.getCurrentActivity()
            if (activity != null) {
                val activity: FragmentActivity =
                    (activity as? FragmentActivity) ?: run {
                        onFailure(callback, 0)
                        return@launch
                    }

                val pageName: String = params.optString("pageName")
                val clickFor: String = params.optString("clickFor")
                val canShowPopup: Boolean = ServiceRegistry.first(
                    IPraisePopup::class.java,
                    "com/selralin/seller/business/jalsavan/service/IPraisePopup"
                ).canShowPopup(
                    activity, pageName, clickFor
                )
                val data = LinkedHashMap<String, Any?>()
                data["code"] = if (canShowPopup) 1 else 0 // 可以弹出时返回 1，否则返回 0
                // Success is reported in both cases, and the caller tells them apart only through
                // data["code"].
                onSuccess(callback, data)
            } else {
                onFailure(callback, 0)
            }
        }
    }
}
