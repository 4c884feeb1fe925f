package com.bytedance.helios.statichook

import android.content.ClipData
import android.content.ClipboardManager

/**
 * The clipboard write that the privacy monitor watches; the call token names the caller's
 * certificate, and the write is handed on to the clipboard.
 */
object ClipboardHook {
    @JvmStatic
    fun setPrimaryClip(manager: ClipboardManager, clip: ClipData, token: String?) {
        manager.setPrimaryClip(clip)
    }
}
