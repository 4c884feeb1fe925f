// Stand-in for the privacy SDK's API invoker: each wrapped clipboard call is handed on to the plain Android call; the call token is not read.
package invoker

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import token.CallToken

object ApiInvoker {
    @JvmStatic
    fun hasText(manager: android.text.ClipboardManager, token: CallToken): Boolean = manager.hasText()

    @JvmStatic
    fun getText(manager: android.text.ClipboardManager, token: CallToken): CharSequence? = manager.text

    @JvmStatic
    fun setText(manager: android.text.ClipboardManager, text: CharSequence, token: CallToken) {
        manager.text = text
    }

    @JvmStatic
    fun hasPrimaryClip(manager: ClipboardManager, token: CallToken): Boolean = manager.hasPrimaryClip()

    @JvmStatic
    fun getPrimaryClipDescription(manager: ClipboardManager, token: CallToken): ClipDescription? = manager.primaryClipDescription

    @JvmStatic
    fun getPrimaryClip(manager: ClipboardManager, token: CallToken): ClipData? = manager.primaryClip

    @JvmStatic
    fun setPrimaryClip(manager: ClipboardManager, clipData: ClipData, token: CallToken) = manager.setPrimaryClip(clipData)

    @JvmStatic
    fun clearPrimaryClip(manager: ClipboardManager, token: CallToken) = manager.clearPrimaryClip()

    @JvmStatic
    fun addPrimaryClipChangedListener(
        manager: ClipboardManager, listener: ClipboardManager.OnPrimaryClipChangedListener, token: CallToken,
    ) = manager.addPrimaryClipChangedListener(listener)

    @JvmStatic
    fun removePrimaryClipChangedListener(
        manager: ClipboardManager, listener: ClipboardManager.OnPrimaryClipChangedListener, token: CallToken,
    ) = manager.removePrimaryClipChangedListener(listener)
}
