package com.bytedance.i18n.android.magellan.mux.sidebar

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The kit's index side bar beside a list; the screens that bind it set nothing on it. */
class MuxWaveSideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
