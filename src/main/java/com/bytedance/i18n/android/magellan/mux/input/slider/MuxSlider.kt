package com.bytedance.i18n.android.magellan.mux.input.slider

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/** The kit's slider: a compat seek bar; callers set its progress and listen through OnSeekBarChangeListener. */
open class MuxSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr)
