package com.bytedance.i18n.android.magellan.mux.button

import android.content.Context
import android.util.AttributeSet

/** The kit's business button: a MuxButton with the same variants, sizes and loading state. */
open class M4BButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : MuxButton(context, attrs, defStyleAttr)
