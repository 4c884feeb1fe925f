/*
 * Hands every toast call to MuxToast and shows nothing itself: calls with a context go to show or
 * showRes, calls without one go to showApp, and duration falls back to Toast.LENGTH_SHORT.
 */
package com.bytedance.i18n.magellan.mux_business.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import app.toast.MuxToast

/** The business layer's toast entry points; they show through MuxToast. */
object ToastUtils {
    @JvmStatic
    @JvmOverloads
    fun show(context: Context?, msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT) = MuxToast.show(context, msg, duration)

    @JvmStatic
    fun show(msg: CharSequence?) = MuxToast.showApp(msg)

    /**
     * An Int id picks showRes, while a CharSequence picks the show overload below.
     */
    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) = MuxToast.showRes(context, resId, duration)

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT) = MuxToast.show(context, msg, duration)
}

/**
 * Top-level twins of the object's methods, with no JvmStatic or JvmOverloads.
 */
fun showToast(msg: CharSequence?) = MuxToast.showApp(msg)

fun showToast(context: Context?, msg: CharSequence?, duration: Int = Toast.LENGTH_SHORT) = MuxToast.show(context, msg, duration)

fun showToast(context: Context?, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) = MuxToast.showRes(context, resId, duration)
