package com.bytedance.i18n.android.magellan.mux.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The Mux bars' container: start, center and end groups laid over one another, each placed by
 * its layout gravity, so the center stays centered whatever the side groups hold.
 */
open class FlexLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
