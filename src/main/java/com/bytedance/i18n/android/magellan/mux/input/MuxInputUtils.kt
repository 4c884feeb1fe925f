package com.bytedance.i18n.android.magellan.mux.input

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Soft keyboard helpers: show it for an input (after an optional delay), hide it for a window. */
object MuxInputUtils {

    /** Focuses [view] and shows the keyboard for it, [delay] ms later when positive. */
    @JvmStatic
    @JvmOverloads
    fun showKeyboard(view: View?, owner: Any? = null, delay: Long = 0L) {
        view ?: return
        if (delay > 0) view.postDelayed({ showSoftInput(view) }, delay) else showSoftInput(view)
    }

    @JvmStatic
    @JvmOverloads
    fun showKeyboardDelayed(view: View?, owner: Any? = null, delay: Long = DEFAULT_DELAY) = showKeyboard(view, owner, delay)

    @JvmStatic
    @JvmOverloads
    fun bindAutoFocus(view: View?, owner: Any? = null, delay: Long = DEFAULT_DELAY) = showKeyboard(view, owner, delay)

    @JvmStatic
    fun showSoftInput(view: View?) {
        view ?: return
        view.requestFocus()
        imm(view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideSoftInput(view: View?) {
        view ?: return
        imm(view.context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard of [activity]'s window; [clearFocus] also drops the focused view's focus. */
    @JvmStatic
    @JvmOverloads
    fun hideKeyboard(activity: Activity?, clearFocus: Boolean = false) {
        activity ?: return
        val focused = activity.currentFocus ?: activity.window?.decorView
        focused?.let { hideSoftInput(it) }
        if (clearFocus) activity.currentFocus?.clearFocus()
    }

    @JvmStatic
    @JvmOverloads
    fun hideInput(activity: Activity?, clearFocus: Boolean = false) = hideKeyboard(activity, clearFocus)

    @JvmName("showKeyboardOf")
    fun View.showKeyboard() = showSoftInput(this)

    fun View.showInput() = showSoftInput(this)

    fun View.hideKeyboard() = hideSoftInput(this)

    @JvmName("hideKeyboardOf")
    fun Activity.hideKeyboard() = hideKeyboard(this, false)

    private fun imm(context: Context) = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    private const val DEFAULT_DELAY = 300L
}
