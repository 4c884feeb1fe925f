package com.bytedance.ies.dalnelio.base.runtime.depend

import android.content.Context

/** A page's toast as x.showToast hands it to the host: its text, icon or type, and timing in ms. */
class ToastBuilder(
    val context: Context,
    val message: String,
    val type: String?,
    val customIcon: String?,
    val duration: Int?,
    val delay: Int?
)
