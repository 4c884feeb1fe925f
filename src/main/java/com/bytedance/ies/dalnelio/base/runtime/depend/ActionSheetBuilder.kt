package com.bytedance.ies.dalnelio.base.runtime.depend

import android.content.Context

/** A page's action sheet as x.showActionSheet hands it to the host: its title, subtitle and actions. */
class ActionSheetBuilder(
    val context: Context,
    val title: String?,
    val subtitle: String?,
    val actions: List<ActionSheetBuilderAction>
)

/** One action of the sheet: its title, subtitle and type. */
class ActionSheetBuilderAction(val title: String?, val subtitle: String?, val type: String?)

/** The answer to a shown action sheet: dismissed, or the index of the action selected. */
interface ShowActionSheetListener {
    fun onDismiss()

    fun onSelect(index: Int)
}
