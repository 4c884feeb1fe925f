package dalnelio.device

import android.content.ClipboardManager
import android.content.Context
import codepoint.CodePointInfo
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.base.BaseStorageMethod
import privacy.PrivacyApiHooks

/**
 * x.getClipboardData: the text on the system clipboard (read through the privacy hooks, as
 * x.addClipboardInfo writes it), empty when it holds none.
 */
class ReadClipboardMethod(override val name: String = "x.getClipboardData") : BaseStorageMethod() {

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val clipboard = getContext()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            ?: return sendFailure(callback, 0, "clipboard not available")
        val clip = PrivacyApiHooks.getPrimaryClip(clipboard, CodePointInfo("x.getClipboardData", null))
        val text = if (clip != null && clip.itemCount > 0) clip.getItemAt(0).text?.toString().orEmpty() else ""
        sendResult(callback, mapOf("content" to text))
    }
}
