/*
 * Small View and Context extensions. bindItems reuses a ViewGroup's children as a list of rows,
 * findActivity climbs wrapper Contexts, setBackgroundAttr applies a theme attribute color, and
 * copyToClipboard writes text through PrivacyApiHooks.
 */
package ui.touch

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks

fun <T, V : View> ViewGroup.bindItems(
    items: List<T>?,
    createView: (index: Int) -> V,
    bindView: V.(item: T, index: Int) -> Unit
) {
    isGone = items.isNullOrEmpty()
    // Work is skipped when the tag already equals items. A null list hides the group and stores
    // null in the tag.
    if (tag == items || items == null) {
        tag = items
        return
    }
    items.forEachIndexed { index, item ->
        val child = getChildAt(index)
        if (child == null) {
            val view = createView(index)
            addView(view)
            view.bindView(item, index)
        } else {
            child.isVisible = true
            bindView(child as V, item, index)
        }
    }
    // Surplus children are hidden, not removed, so a later, longer list reuses them. Every child
    // must be a V built by createView for the cast above to hold.
    if (childCount > items.size) {
        (items.size until childCount).forEach {
            getChildAt(it).isGone = true
        }
    }
}

fun Context.findActivity(): FragmentActivity? {
    var context = this
    // Returns null when the base-context chain ends before a FragmentActivity, for example for an
    // application Context.
    while (context is ContextWrapper) {
        if (context is FragmentActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * to set view's background color with attr color resource
 */
fun View.setBackgroundAttr(@AttrRes backgroundAttr: Int) {
    val resolveAttrColor = MuxResourceUtils.resolveAttrColor(context, backgroundAttr)
    // A missing attribute color gives 0, which is a transparent background.
    setBackgroundColor(resolveAttrColor ?: 0)
}


fun Context.copyToClipboard(text: String, label: String = "app text copy") {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, text)
    PrivacyApiHooks.setPrimaryClip(
        clipboard,
        clip,
        CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKDhgPhopGr1pPbgISeX+qguT9mjxZKNlSQ=", null)
    )
}
