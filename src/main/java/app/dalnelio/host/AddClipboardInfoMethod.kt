/*
 * Puts a string received through a bridge call onto the system clipboard as plain text, then
 * answers the caller through the callback. The handler reads the "content" parameter and gets the
 * application context from the service registry. It writes the clip through the privacy hook
 * wrapper instead of calling the clipboard manager directly.
 */
package app.dalnelio.host

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.optString as paramString
import dalnelio.base.BaseStorageMethod
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks
import app.registry.ServiceRegistry
class AddClipboardInfoMethod(
    override val name: String = "x.addClipboardInfo"
) : BaseStorageMethod() {


    override fun handle(
        params: IxdeNex,
        callback: BridgeContext.BridgeCallback,
        type: BridgeType
    ) {
        val content = params.paramString("content")
        val appCtx = ServiceRegistry.get(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getContext()
        // The cast is nullable, so a missing clipboard service leads to the failure branch below
        // instead of throwing.
        val clipboard = appCtx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboard != null) {
            PrivacyApiHooks.setPrimaryClip(
                clipboard,
                ClipData.newPlainText("seller_jsb", content),
                CodePointInfo(
                    "dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oL7kmdWiKnA8ARm75YuXJPNK4isdH7iqJ5bkftLwfywHPt7CwG5OktYXb0QZC+E=",
                    null,
                ),
            )
            // Success carries an empty result map, so the caller learns only that the write
            // happened.
            onSuccess(callback, LinkedHashMap<String, Any?>())
        } else {
            // Failure is reported with code 0, and nothing is written.
            onFailure(callback, 0)
        }
    }
}
