package com.bytedance.ies.dalnelio.base.runtime.depend

import android.content.Context
import android.content.DialogInterface

/**
 * A page's dialog as x.showDialog hands it to the host: its texts, the confirm button and its
 * listener, the cancel button when shown, and what a tap outside does when it is cancelable.
 */
class DialogBuilder(
    val context: Context,
    val title: String?,
    val subtitle: String?,
    val message: String?,
    val confirmText: String,
    val confirmListener: DialogInterface.OnClickListener,
    val cancelText: String?,
    val cancelListener: DialogInterface.OnClickListener?,
    val maskListener: DialogInterface.OnCancelListener?,
    val cancelable: Boolean
)
