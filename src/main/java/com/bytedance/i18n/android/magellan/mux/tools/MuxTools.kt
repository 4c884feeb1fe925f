package com.bytedance.i18n.android.magellan.mux.tools

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.ColorInt

/** Main-thread posting and colour look-up for the kit. */
object MuxTools {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs [action] on the main thread's queue, after what is already posted there. */
    @JvmStatic
    fun post(action: () -> Unit) {
        mainHandler.post(action)
    }

    @JvmStatic
    @ColorInt
    fun getColor(context: Context, id: Int): Int = MuxResourceUtils.getColor(context, id)
}
